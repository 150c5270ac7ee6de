/*
 * Builds a single dark color scheme that pairs a Material 3 scheme with chat-specific colors, and
 * exposes it two ways: as the default of a static composition local, and through AlreBexTheme,
 * which provides it to that local and passes its Material part to MaterialTheme. Every color comes
 * from NuclearColors except a few fixed values, so both paths yield the same colors.
 */
package com.alrebex.ui.chat

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The default builds the same scheme, so reading this outside AlreBexTheme yields these colors
 * instead of throwing.
 */
val LocalNuclearColorScheme: ProvidableCompositionLocal<NuclearColorScheme> =
    staticCompositionLocalOf { hackerColorScheme() }

/**
 * Takes no input, so every call returns the same colors, flagged isDark = true.
 */
fun hackerColorScheme(): NuclearColorScheme {
    // Several roles reuse other colors: onSurface reuses onBackground, onSecondaryContainer reuses
    // secondary, and outline reuses the assistant bubble border.
    val md3 = darkColorScheme(
        primary                = NuclearColors.primary,
        onPrimary              = NuclearColors.onPrimary,
        primaryContainer       = NuclearColors.primaryContainer,
        onPrimaryContainer     = NuclearColors.onPrimaryContainer,
        secondary              = NuclearColors.secondary,
        onSecondary            = Color.White,
        secondaryContainer     = NuclearColors.secondaryContainer,
        onSecondaryContainer   = NuclearColors.secondary,
        background             = NuclearColors.background,
        onBackground           = NuclearColors.onBackground,
        surface                = NuclearColors.surface,
        onSurface              = NuclearColors.onBackground,
        surfaceVariant         = NuclearColors.surfaceOverlay,
        onSurfaceVariant       = NuclearColors.onBackgroundMuted,
        error                  = NuclearColors.error,
        onError                = NuclearColors.onError,
        errorContainer         = NuclearColors.errorContainer,
        onErrorContainer       = NuclearColors.onErrorContainer,
        outline                = NuclearColors.assistantBubbleBorder,
        outlineVariant         = Color(0xFF2A2D35),
    )
    return NuclearColorScheme(
        material           = md3,
        userBubble         = NuclearColors.userBubble,
        userBubbleText     = NuclearColors.userBubbleText,
        assistantBubble    = NuclearColors.assistantBubble,
        assistantBorder    = NuclearColors.assistantBubbleBorder,
        assistantShadow    = NuclearColors.assistantBubbleShadow,
        systemBubble       = NuclearColors.systemBubble,
        codeBlockBg        = NuclearColors.codeBlockBackground,
        codeBlockBorder    = NuclearColors.codeBlockBorder,
        thinkingDot        = NuclearColors.thinkingDot,
        tokenBarBg         = NuclearColors.tokenBarBg,
        success            = NuclearColors.success,
        successContainer   = NuclearColors.successContainer,
        warning            = NuclearColors.warning,
        isDark             = true,
    )
}

@Composable
fun AlreBexTheme(
    @Suppress("UNUSED_PARAMETER") darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    // darkTheme is ignored, so the dark scheme applies whichever value is passed; the scheme is
    // built anew each time this function runs, as it is not remembered.
    val nuclearColors = hackerColorScheme()
    // Wraps MaterialTheme so the content can read both LocalNuclearColorScheme and
    // MaterialTheme.colorScheme, which come from this one instance.
    CompositionLocalProvider(
        LocalNuclearColorScheme provides nuclearColors,
    ) {
        MaterialTheme(
            colorScheme = nuclearColors.material,
            typography  = NuclearTypography.typography,
            content     = content,
        )
    }
}
