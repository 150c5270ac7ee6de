/*
 * Browses project files through ChatViewModel.listFiles, with browseDir a path relative to the
 * project root and "." the root itself. One effect re-lists whenever browseDir or the refresh
 * counter changes. Another reloads the preview whenever the selected file or the preview flag
 * changes. The panel shows either the preview (name, share, close, content) or the scrollable
 * list, never both. FileClickAction decides for each entry whether to descend into it or open it,
 * writing the three preview states that the helper composables share.
 */
package com.alrebex.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrebex.common.FileInfo
import com.alrebex.common.Project
import com.alrebex.common.toFileSizeString

/** 项目文件面板：浏览目录（"." 为项目根）、预览、分享。 */
@Composable
internal fun ProjectFilePanel(vm: ChatViewModel, project: Project, scheme: NuclearColorScheme) {
    // Segments are joined with "/", never prefixed with "./".
    var browseDir by remember { mutableStateOf(".") }
    // Incrementing this re-keys the listing effect so the same directory is read again after files
    // change on disk.
    var refresh by remember { mutableIntStateOf(0) }
    var files by remember { mutableStateOf(emptyList<FileInfo>()) }
    // Kept as MutableState objects rather than delegated properties so helpers can read and write
    // the same state.
    val previewContent = remember { mutableStateOf<String?>(null) }
    val previewFile = remember { mutableStateOf<FileInfo?>(null) }
    val showPreview = remember { mutableStateOf(false) }
    // A change to either key cancels a listing still in progress and starts a new one.
    LaunchedEffect(browseDir, refresh) { files = vm.listFiles(browseDir) }
    LaunchedEffect(previewFile.value, showPreview.value) { loadPreview(project.rootPath, previewFile, previewContent) }
    Column(Modifier.fillMaxWidth().heightIn(max = 320.dp).background(scheme.material.surface).padding(horizontal = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Goes up one level: "docs/inner" becomes "docs", and "docs" has no '/', so
            // substringBeforeLast falls back to "." (the root). At the root the click does
            // nothing.
            IconButton(onClick = { if (browseDir != ".") browseDir = browseDir.substringBeforeLast('/', ".") }) {
                UpDirectoryIcon(browseDir, scheme)
            }
            Text(browseDir, Modifier.weight(1f), fontFamily = FontFamily.Monospace, fontSize = 12.sp)
            IconButton(onClick = { refresh++ }) { RefreshIcon(scheme) }
        }
        // The preview needs both the flag and a selected file; otherwise the list is shown.
        if (showPreview.value && previewFile.value != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) { PreviewFileName(scheme, previewFile) }
                ShareButton(LocalContext.current, scheme, previewFile)
                PreviewCloseButton(showPreview, previewContent)
            }
            ProjectFilePanelContent(scheme, previewContent, previewFile)
        } else {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Descending appends the entry's name: at the root "docs" becomes "docs", inside
                // "docs" the entry "inner" becomes "docs/inner".
                files.forEach { f ->
                    val open = FileClickAction(f, { browseDir = if (browseDir == ".") it else "$browseDir/$it" },
                        previewContent, previewFile, showPreview)
                    Row(Modifier.fillMaxWidth().clickable(onClick = open).padding(vertical = 6.dp)) {
                        Text(if (f.isDirectory) "📁 " else "📄 ")
                        Text(f.name, Modifier.weight(1f), fontFamily = FontFamily.Monospace, fontSize = 13.sp)
                        // Sizes are shown for files only, e.g. 1536 bytes as "1.5 KB".
                        if (!f.isDirectory) Text(f.size.toFileSizeString(), color = scheme.material.onSurfaceVariant, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}
