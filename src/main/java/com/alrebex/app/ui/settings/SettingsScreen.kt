/*
 * Lays out the settings page as one scrolling column: a back row, two saved fields for the API key
 * and address, a card driven by the view model, and a sponsor card. Values come from
 * SettingsViewModel.apiKeyState as collected state, and each field writes back only when its Save
 * button is pressed. The thank-you dialog is controlled by one boolean state that is shared with
 * the sponsor card and the dialog's dismiss button. It is drawn outside the column, so it overlays
 * the page.
 */
package com.alrebex.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun SettingsScreen(onBack: () -> Unit, viewModel: SettingsViewModel = viewModel()) {
    // Kept as a State object rather than a plain value, because the card content receives the
    // State itself along with the view model.
    val apiKeyState = viewModel.apiKeyState.collectAsState()
    // Remembered here so both the sponsor card and the dialog read and write the same flag.
    val showSponsorDialog = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
            Text("设置", style = MaterialTheme.typography.titleLarge)
        }
        SavedField("API Key", apiKeyState.value.apiKey, viewModel::setApiKey)
        SavedField("API 地址", apiKeyState.value.baseUrl, viewModel::setBaseUrl)
        Card(Modifier.fillMaxWidth()) { SettingsScreenCardContent(apiKeyState, viewModel).Content(this) }
        Card(Modifier.fillMaxWidth()) { SponsorCardContent(showSponsorDialog) }
    }
    // Tapping outside the dialog also clears the flag.
    if (showSponsorDialog.value) {
        AlertDialog(
            onDismissRequest = { showSponsorDialog.value = false },
            confirmButton = { SponsorDialogDismissButton(showSponsorDialog) },
            title = { Text("谢谢你的支持 ❤️") },
            text = { Text("心意已收到！AlreBex 会一直免费开源，继续努力把它做得更好。") },
        )
    }
}

/** 一个设置项：输入框加"保存"，保存后的值回填到输入框。 */
@Composable
private fun SavedField(label: String, saved: String, onSave: (String) -> Unit) {
    // Remember is keyed on saved, so when the stored value changes the field resets to it and
    // drops any unsaved edit. Otherwise typed text stays local until Save.
    var value by remember(saved) { mutableStateOf(saved) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(value, { value = it }, Modifier.weight(1f), label = { Text(label) }, singleLine = true)
        // The text is passed as typed, without trimming.
        TextButton(onClick = { onSave(value) }) { Text("保存") }
    }
}
