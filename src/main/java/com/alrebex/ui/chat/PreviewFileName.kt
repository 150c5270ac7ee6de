/*
 * Shows the name of the file being previewed as a monospace heading in the scheme's onSurface
 * colour.
 */
package com.alrebex.ui.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.alrebex.common.FileInfo

@Composable
internal fun PreviewFileName(nc: NuclearColorScheme, previewFile: MutableState<FileInfo?>) {
    // This requires previewFile to be non-null whenever it is composed, because the !! throws on
    // null.
    Text(
        previewFile.value!!.name,
        color = nc.material.onSurface, fontSize = 16.sp, fontFamily = FontFamily.Monospace
    )
}
