/*
 * Supplies the share and close button labels and sends a file to other apps through an ACTION_SEND
 * chooser.
 */
package com.alrebex.ui.chat

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import java.io.File

@Composable
internal fun shareButtonLabel() = Text("分享")

@Composable
internal fun previewCloseLabel() = Text("关闭")

/** 通过 FileProvider 分享文件；MIME 类型按扩展名猜测，猜不出时用通配类型。 */
fun shareFile(context: Context, path: String) {
    val file = File(path)
    // The authority must match the FileProvider declared for this package; getUriForFile throws
    // IllegalArgumentException for a file outside its configured paths.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    // Lowercasing lets "LOGO.PNG" map like "logo.png".
    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
    // The read grant lets the receiving app open the content URI.
    val send = Intent(Intent.ACTION_SEND).setType(mime)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, "分享"))
}
