/*
 * Defines the dark green palette as constants, a scheme holder that pairs a Material ColorScheme
 * with the app's own colors for chat bubbles, code blocks, the thinking dot and the token bar, and
 * a Monospace typography. Screens read colors through NuclearColorScheme, whose isDark flag lets
 * them branch on light or dark.
 */
package com.alrebex.ui.chat

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** 核弹绿配色：近黑底、荧光绿主色，文字保持可读，成功/警告/错误各有区分。 */
object NuclearColors {
    /**
     * Each value is ARGB hex; a leading FF means fully opaque.
     */
    val primary = Color(0xFF39FF14)
    /**
     * Same value as background, so content on the primary green uses the page's near-black.
     */
    val onPrimary = Color(0xFF0A0C0F)
    val primaryContainer = Color(0xFF0F3D0A)
    val onPrimaryContainer = Color(0xFFB9FFB0)
    val secondary = Color(0xFF00E5FF)
    val secondaryContainer = Color(0xFF06343B)
    val background = Color(0xFF0A0C0F)
    val onBackground = Color(0xFFD8F5D0)
    val onBackgroundMuted = Color(0xFF8FA38A)
    val surface = Color(0xFF12151B)
    val surfaceOverlay = Color(0xFF1A1E26)
    val error = Color(0xFFFF5252)
    val onError = Color(0xFF1A0000)
    val errorContainer = Color(0xFF4A1212)
    val onErrorContainer = Color(0xFFFFB4AB)
    val userBubble = Color(0xFF173D12)
    val userBubbleText = Color(0xFFE4FFDC)
    val assistantBubble = Color(0xFF151922)
    val assistantBubbleBorder = Color(0xFF2E7D32)
    /**
     * Same RGB as primary, with alpha 0x66 (102 of 255, about 40%) so the shadow is a translucent
     * green.
     */
    val assistantBubbleShadow = Color(0x6639FF14)
    val systemBubble = Color(0xFF1E1A10)
    val codeBlockBackground = Color(0xFF07090B)
    val codeBlockBorder = Color(0xFF24402A)
    val thinkingDot = Color(0xFF76FF03)
    val tokenBarBg = Color(0xFF0E1114)
    val success = Color(0xFF00E676)
    val successContainer = Color(0xFF0B3B22)
    val warning = Color(0xFFFFC107)
}

/** hackerColorScheme() 填写的配色：Material 部分加气泡、代码块等应用自己的颜色。 */
data class NuclearColorScheme(
    val material: ColorScheme,
    val userBubble: Color,
    val userBubbleText: Color,
    val assistantBubble: Color,
    val assistantBorder: Color,
    val assistantShadow: Color,
    val systemBubble: Color,
    val codeBlockBg: Color,
    val codeBlockBorder: Color,
    val thinkingDot: Color,
    val tokenBarBg: Color,
    val success: Color,
    val successContainer: Color,
    val warning: Color,
    val isDark: Boolean,
)

/** 偏等宽的字体：正文、标签和标题都用 Monospace。 */
object NuclearTypography {
    /**
     * Starts from Material's default Typography and replaces only fontFamily in the seven styles
     * listed; display, headline, titleSmall and labelMedium keep their defaults.
     */
    val typography: Typography = Typography().run {
        copy(
            titleLarge = titleLarge.copy(fontFamily = FontFamily.Monospace),
            titleMedium = titleMedium.copy(fontFamily = FontFamily.Monospace),
            bodyLarge = bodyLarge.copy(fontFamily = FontFamily.Monospace),
            bodyMedium = bodyMedium.copy(fontFamily = FontFamily.Monospace),
            bodySmall = bodySmall.copy(fontFamily = FontFamily.Monospace),
            labelLarge = labelLarge.copy(fontFamily = FontFamily.Monospace),
            labelSmall = labelSmall.copy(fontFamily = FontFamily.Monospace),
        )
    }
}
