/*
 * Reads the selected preview file as text into previewContent, but only for a fixed set of
 * text-like extensions. The file path is tried first as given and then under the project root.
 */
package com.alrebex.ui.chat

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alrebex.common.FileInfo
import java.io.File

internal fun loadPreview(
    projectRoot: String,
    previewFile: MutableState<FileInfo?>,
    previewContent: MutableState<String?>,
) {
    // With no file selected it returns at once and leaves previewContent as it was.
    val file = previewFile.value ?: return
    val ext = file.extension.lowercase()
    val textExts = setOf("md", "txt", "py", "kt", "java", "js", "ts", "json", "xml",
        "yaml", "yml", "gradle", "properties", "csv", "html", "css", "sh", "bat",
        "ps1", "sql", "toml", "cfg", "ini", "log")
    // The match ignores case, so "README.MD" counts as text. Other extensions leave previewContent
    // unchanged, which after a file click is still null.
    if (ext in textExts) {
        try {
            previewContent.value = File(file.path).readText()
        } catch (e: Exception) {
            // Fall back to a path relative to the project root
            try {
                // For example, projectRoot "/data/proj" and path "src/a.kt" give
                // "/data/proj/src/a.kt". If both reads fail, content is set to null.
                previewContent.value = File(projectRoot + "/" + file.path).readText()
            } catch (e2: Exception) {
                Log.e("AlreBex", "[ChatScreen] preview read error: " + e2.message)
                previewContent.value = null
            }
        }
    }
}
