package com.alrebex.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color

/**
 * BubbleAppearance — computed visual properties for a message bubble.
 */
internal data class BubbleAppearance(
    val alignment: Arrangement.Horizontal,
    val bubbleColor: Color,
    val textColor: Color,
    val cornerShape: RoundedCornerShape,
)
