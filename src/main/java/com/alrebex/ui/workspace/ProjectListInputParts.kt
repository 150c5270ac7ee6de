/*
 * Two small pieces of the project list's input row: the placeholder hint and the send icon.
 */
package com.alrebex.ui.workspace

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.alrebex.ui.chat.NuclearColorScheme

@Composable
fun ProjectListInputHint(scheme: NuclearColorScheme) {
    Text(
        "输入需求，自动创建项目…",
        color = scheme.material.onSurfaceVariant,
        fontSize = 13.sp,
        fontFamily = FontFamily.Monospace,
    )
}

/** canSend 时按钮填充主色，图标用 onPrimary；否则图标是暗淡的轮廓色。 */
@Composable
fun ProjectListSendIcon(canSend: Boolean, scheme: NuclearColorScheme) {
    // The content description "发送" is the label ScreensTest clicks to send.
    Icon(
        Icons.AutoMirrored.Filled.Send, "发送",
        tint = if (canSend) scheme.material.onPrimary else scheme.material.outline,
    )
}
