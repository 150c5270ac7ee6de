/*
 * Themed button that shares the file currently shown in the preview, passing its path to
 * shareFile.
 */
package com.alrebex.ui.chat

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.alrebex.common.FileInfo

@Composable
internal fun ShareButton(context: Context, nc: NuclearColorScheme, previewFile: MutableState<FileInfo?>) {
    Button(
        onClick = { shareFile(context, previewFile.value!!.path) },
        colors = ButtonDefaults.buttonColors(containerColor = nc.material.primary)
    ) { shareButtonLabel() }
}
