/*
 * Shows the loaded preview text in small monospace type, and the text scrolls vertically when it
 * is too long to fit.
 */
package com.alrebex.ui.chat

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

@Composable
internal fun PreviewContentText(nc: NuclearColorScheme, previewContent: MutableState<String?>) {
    // The !! means callers must compose this only while previewContent holds text. If it is null
    // at composition time, the app crashes with a NullPointerException.
    Text(
        previewContent.value!!,
        modifier = Modifier.verticalScroll(rememberScrollState()),
        color = nc.material.onSurface, fontSize = 12.sp, fontFamily = FontFamily.Monospace
    )
}
