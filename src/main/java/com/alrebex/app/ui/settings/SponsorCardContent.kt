/*
 * Lays out a sponsorship card body inside a padded, centred column: a bold title, a wrapped
 * description, a row of three priced tier buttons and a closing line. The only state it touches is
 * the caller's showSponsorDialog flag, which any tier button sets to true and
 * SponsorDialogDismissButton sets back to false. The ColumnScope receiver means it can only be
 * called from within a Column's content.
 */
package com.alrebex.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.SponsorCardContent(showSponsorDialog: MutableState<Boolean>) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            style = MaterialTheme.typography.titleMedium,
            text = "☢️ 核弹男孩 · 为爱发电", fontWeight = FontWeight.Bold
        )
        // Vertical gaps grow down the card: 4dp under the title, 16dp before the buttons and 12dp
        // before the closing line.
        Spacer(Modifier.height(4.dp))
        Text(
            text = "我是 nightowl，一名普通的开发者。\n这款 App 永久免费开源，为所有同学打造。\n如果它帮到了你，可以请我喝杯奶茶 ☕",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 20.sp,
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(16.dp))
        // Each button has weight 1f, so after the two 8dp gaps the three share the row width
        // equally, and Top alignment lines up their tops if their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every tier opens the same sponsor dialog
            SponsorTierButton(
                emoji = "🍫", label = "一块脆脆鲨", price = "¥1",
                modifier = Modifier.weight(1f),
                onClick = remember { { showSponsorDialog.value = true } },
            )
            // Wrapping the lambda in remember keeps the same onClick instance across
            // recompositions, so the tier buttons receive an unchanged parameter.
            SponsorTierButton(
                emoji = "🧋", label = "一杯奶茶", price = "¥6",
                modifier = Modifier.weight(1f),
                onClick = remember { { showSponsorDialog.value = true } },
            )
            SponsorTierButton(
                emoji = "🍜", label = "一顿午饭", price = "¥15",
                modifier = Modifier.weight(1f),
                onClick = remember { { showSponsorDialog.value = true } },
            )
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = "每一份支持都是我继续开发的动力 💪",
            color = Color(0xFF00E676),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
