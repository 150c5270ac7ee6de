/*
 * Up-arrow icon for moving to the parent folder. Its tint shows whether there is a level above the
 * current browse directory.
 */
package com.alrebex.ui.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun UpDirectoryIcon(browseDir: String, nc: NuclearColorScheme) {
    Icon(
        Icons.Default.KeyboardArrowUp, "上级目录",
        modifier = Modifier.size(20.dp),
        tint = if (browseDir != ".") nc.material.primary
               else nc.material.onSurfaceVariant.copy(alpha = 0.3f)
    )
}
