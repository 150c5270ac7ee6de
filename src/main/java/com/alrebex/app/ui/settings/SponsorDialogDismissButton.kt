/*
 * Renders the sponsor dialog's text button, which closes the dialog by setting the shared
 * showSponsorDialog flag back to false.
 */
package com.alrebex.app.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun SponsorDialogDismissButton(showSponsorDialog: MutableState<Boolean>) {
    TextButton(
        onClick = remember { { showSponsorDialog.value = false } },
        content = { Text("知道了") },
    )
}
