/*
 * Thin view model that exposes ApiKeyManager's state flow and passes every setter straight
 * through, so nothing is cached or checked here.
 */
package com.alrebex.app.ui.settings

import androidx.lifecycle.ViewModel
import com.alrebex.api.deepseek.ApiKeyManager
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class SettingsViewModel @Inject constructor(private val apiKeyManager: ApiKeyManager) : ViewModel() {
    val apiKeyState: StateFlow<ApiKeyManager.ApiKeyState> = apiKeyManager.state
    fun setAutoSwitch(enabled: Boolean) = apiKeyManager.setAutoSwitch(enabled)
    fun setSimpleTasksUseFlash(enabled: Boolean) = apiKeyManager.setSimpleTasksUseFlash(enabled)
    fun setApiKey(key: String) = apiKeyManager.setApiKey(key)
    fun setBaseUrl(url: String) = apiKeyManager.setBaseUrl(url)
}
