/*
 * Click handler for one file-list entry: a directory passes its name to the navigation callback,
 * and any other file opens the preview by updating the three shared preview states.
 */
package com.alrebex.ui.chat

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alrebex.common.FileInfo

internal class FileClickAction(
    private val file: FileInfo,
    private val onNavigateTo: (String) -> Unit,
    private val previewContent: MutableState<String?>,
    private val previewFile: MutableState<FileInfo?>,
    private val showPreview: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (file.isDirectory) {
            onNavigateTo(file.name)
        } else {
            Log.e("AlreBex", "[ChatScreen] preview file: " + file.name)
            // Clears text left from an earlier preview, so the new file shows no content until its
            // text is loaded.
            previewContent.value = null
            previewFile.value = file
            showPreview.value = true
        }
    }
}
