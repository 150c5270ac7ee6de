/*
 * Draws the standard refresh icon at a small fixed size. It uses a fixed content description and
 * the scheme's muted onSurfaceVariant tint.
 */
package com.alrebex.ui.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RefreshIcon(nc: NuclearColorScheme) {
    Icon(
        Icons.Default.Refresh, "刷新",
        modifier = Modifier.size(15.dp),
        tint = nc.material.onSurfaceVariant
    )
}
