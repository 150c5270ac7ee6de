/*
 * Button that closes the file preview. It hides the dialog and clears the loaded text, so the next
 * preview starts with empty content.
 */
package com.alrebex.ui.chat

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PreviewCloseButton(showPreview: MutableState<Boolean>, previewContent: MutableState<String?>) {
    TextButton(onClick = { showPreview.value = false; previewContent.value = null }) {
        previewCloseLabel()
    }
}
