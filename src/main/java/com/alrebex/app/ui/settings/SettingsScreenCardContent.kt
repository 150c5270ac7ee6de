/*
 * Renders the body of a settings card: two text lines naming the default model tier and the tier
 * used for simple tasks, then two checkboxes for automatic model selection and for sending simple
 * tasks to Flash. Each checkbox keeps its own local state, seeded from the API key state, and
 * every toggle updates that local state before passing the new value to the view model.
 */
package com.alrebex.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.alrebex.api.deepseek.ApiKeyManager
import com.alrebex.common.ModelTier

internal class SettingsScreenCardContent(
    private val apiKeyState: State<ApiKeyManager.ApiKeyState>,
    private val viewModel: SettingsViewModel
) {

    @Composable
    fun Content(cardScope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "默认模型: ${ModelTier.V4_PRO.displayName}",
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                "说明: 简单任务自动用 ${ModelTier.V4_FLASH.displayName} 省钱",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The initial value is read from apiKeyState only when this is first remembered, so a
            // later change to apiKeyState does not reset the checkbox while it stays in
            // composition.
            var autoSwitch by remember {
                mutableStateOf(apiKeyState.value.autoSwitchEnabled)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = autoSwitch,
                    onCheckedChange = remember(viewModel) { { v: Boolean ->
                        autoSwitch = v; viewModel.setAutoSwitch(v)
                    } }
                )
                Text("自动选择模型", style = MaterialTheme.typography.bodyMedium)
            }

            // Same one-time seeding as autoSwitch, here from simpleTasksUseFlash.
            var simpleFlash by remember {
                mutableStateOf(apiKeyState.value.simpleTasksUseFlash)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = simpleFlash,
                    onCheckedChange = remember(viewModel) { { v: Boolean ->
                        simpleFlash = v; viewModel.setSimpleTasksUseFlash(v)
                    } }
                )
                Text("简单任务用 Flash", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
