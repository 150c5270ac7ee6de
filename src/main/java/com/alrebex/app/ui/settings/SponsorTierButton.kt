/*
 * Draws one sponsor tier as a clickable outlined card. Width and placement come from the caller's
 * modifier. Inside, the column fills that width and adds only vertical padding, so tiers in a row
 * size evenly when given equal weights.
 */
package com.alrebex.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 赞助档位：可点的小卡片，依次是表情、名称和价格。 */
@Composable
internal fun SponsorTierButton(emoji: String, label: String, price: String, modifier: Modifier, onClick: () -> Unit) {
    OutlinedCard(onClick = onClick, modifier = modifier) {
        Column(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(emoji, fontSize = 22.sp)
            Text(label, style = MaterialTheme.typography.labelSmall)
            // The price uses MaterialTheme's primary color, not a custom scheme, so it follows the
            // app theme.
            Text(price, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        }
    }
}
