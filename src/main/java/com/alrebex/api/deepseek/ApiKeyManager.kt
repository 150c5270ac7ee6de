/*
 * Stores the API key, base URL and two routing switches in SharedPreferences and mirrors them in a
 * StateFlow. The values are read once when the manager is constructed. Each setter writes the
 * preference and then replaces the state with a copy, so anything that reads state.value, such as
 * DeepSeekApiClient at request time, sees the change at once.
 */
package com.alrebex.api.deepseek

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * API Key、API 地址和模型选择开关，保存在 SharedPreferences 中。
 */
class ApiKeyManager(context: Context) {
    private val prefs = context.getSharedPreferences("alrebex_settings", Context.MODE_PRIVATE)

    data class ApiKeyState(
        val apiKey: String = "",
        val baseUrl: String = BuildConfig.DEEPSEEK_BASE_URL,
        val autoSwitchEnabled: Boolean = true,
        val simpleTasksUseFlash: Boolean = true,
    )

    /**
     * A missing preference falls back to the same default that ApiKeyState declares. getString
     * returns a nullable value, so the key falls back to an empty string.
     */
    private val _state = MutableStateFlow(
        ApiKeyState(
            apiKey = prefs.getString(KEY_API_KEY, "") ?: "",
            baseUrl = prefs.getString(KEY_BASE_URL, null) ?: BuildConfig.DEEPSEEK_BASE_URL,
            autoSwitchEnabled = prefs.getBoolean(KEY_AUTO_SWITCH, true),
            simpleTasksUseFlash = prefs.getBoolean(KEY_SIMPLE_FLASH, true),
        )
    )
    val state: StateFlow<ApiKeyState> = _state

    fun setApiKey(key: String) {
        // apply() writes to disk in the background, and the state changes without waiting for it.
        // The key is trimmed in both places, so the stored and in-memory values match.
        prefs.edit().putString(KEY_API_KEY, key.trim()).apply()
        _state.value = _state.value.copy(apiKey = key.trim())
    }

    /** 空地址恢复默认地址。 */
    fun setBaseUrl(url: String) {
        // Trailing slashes are removed because the client appends "/chat/completions". For
        // example, "host/v1/" becomes "host/v1", and an input of only spaces becomes the default.
        val value = url.trim().trimEnd('/').ifEmpty { BuildConfig.DEEPSEEK_BASE_URL }
        prefs.edit().putString(KEY_BASE_URL, value).apply()
        _state.value = _state.value.copy(baseUrl = value)
    }

    fun setAutoSwitch(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_AUTO_SWITCH, enabled).apply()
        _state.value = _state.value.copy(autoSwitchEnabled = enabled)
    }

    fun setSimpleTasksUseFlash(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_SIMPLE_FLASH, enabled).apply()
        _state.value = _state.value.copy(simpleTasksUseFlash = enabled)
    }

    /**
     * These strings are the preference names. Renaming one leaves the user's stored value unread.
     */
    private companion object {
        const val KEY_API_KEY = "api_key"
        const val KEY_BASE_URL = "base_url"
        const val KEY_AUTO_SWITCH = "auto_switch"
        const val KEY_SIMPLE_FLASH = "simple_tasks_use_flash"
    }
}
