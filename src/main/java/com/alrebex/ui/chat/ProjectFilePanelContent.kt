/*
 * Renders a project file panel's body, capped at 400 dp tall. If previewContent holds text, it
 * shows that text as selectable; otherwise it shows a centered placeholder with the file's type
 * and size. The composable only reads the two states passed in, so the caller sets them and
 * Compose redraws the panel when their values change.
 */
package com.alrebex.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrebex.common.FileInfo
import com.alrebex.common.toFileSizeString

/**
 * Callers must keep previewFile non-null whenever previewContent is null, because the placeholder
 * branch reads it with !! and would throw.
 */
@Composable
internal fun ProjectFilePanelContent(
    scheme: NuclearColorScheme,
    previewContent: MutableState<String?>,
    previewFile: MutableState<FileInfo?>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 400.dp)
    ) {
        // Content preview
        if (previewContent.value != null) {
            // Draw selectable preview
            SelectionContainer {
                // Wrapping the preview in SelectionContainer lets the user select and copy its
                // text.
                PreviewContentText(nc = scheme, previewContent = previewContent)
            }
        } else {
            // The fallback branch is chosen only by the null check on previewContent, not by any
            // property of the file.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "📄",
                        fontSize = 32.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "无法预览此文件类型",
                        color = scheme.material.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(Modifier.height(4.dp))
                    // Shows the upper-cased extension, then the size from toFileSizeString. For
                    // example, extension "kt" starts the line with "KT · ".
                    Text(
                        "${previewFile.value!!.extension.uppercase()} · ${previewFile.value!!.size.toFileSizeString()}",
                        color = scheme.material.onSurfaceVariant.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelSmall,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
        }
    }
}
