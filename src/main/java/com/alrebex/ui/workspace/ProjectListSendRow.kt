/*
 * Draws a terminal-style input row made of a ">" marker, a text field without a visible border,
 * and a round send button. The typed text lives in a MutableState owned by the caller, which this
 * row both reads and writes. Pressing send with non-blank text saves the text, empties the field,
 * drops focus and then hands the saved text to onAutoCreateProject.
 */
package com.alrebex.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrebex.ui.chat.NuclearColorScheme

/**
 * The caller keeps quickInput, so it can read or preset the same text that this row edits and
 * later clears.
 */
@Composable
fun ProjectListSendRow(
    scheme: NuclearColorScheme,
    focusManager: FocusManager,
    onAutoCreateProject: (String) -> Unit,
    quickInput: MutableState<String>,
) {
    // navigationBarsPadding keeps the row above the system navigation bar inset, and the field's
    // weight(1f) fills whatever width the marker and the 36dp button leave.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ">" prompt marker
        Text(
            text = ">",
            color = scheme.material.primary,
            fontSize = 16.sp,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.width(6.dp))

        // Borderless input field
        OutlinedTextField(
            value = quickInput.value,
            onValueChange = { quickInput.value = it },
            modifier = Modifier.weight(1f),
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = scheme.material.onSurface,
                fontSize = 13.sp,
                fontFamily = FontFamily.Monospace,
            ),
            placeholder = { ProjectListInputHint(scheme) },
            singleLine = false,
            maxLines = 2,
            shape = RoundedCornerShape(0.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = scheme.material.primary,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
            ),
        )

        // Send button; only acts when there is non-blank input
        val canSend = quickInput.value.isNotBlank()
        // canSend is recomputed on each recomposition triggered by a change to quickInput, so the
        // click lambda and the colours always see the current text. For whitespace-only input such
        // as "   ", the button still takes clicks but does nothing.
        IconButton(
            onClick = {
                if (canSend) {
                    // The text must be read before the next line clears the state, or the callback
                    // would receive an empty string.
                    val text = quickInput.value
                    quickInput.value = ""
                    focusManager.clearFocus()
                    // The text is passed untrimmed, so "  demo " reaches the callback with its
                    // spaces.
                    onAutoCreateProject(text)
                }
            },
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(
                    if (canSend) scheme.material.primary
                    else Color.Transparent
                )
                .border(
                    width = 2.dp,
                    color = if (canSend) scheme.material.primary
                            else scheme.material.outline.copy(alpha = 0.3f),
                    shape = CircleShape,
                ),
        ) {
            // The icon gets the same canSend flag as the button's fill and border, so all three
            // change together.
            ProjectListSendIcon(canSend, scheme)
        }
    }
}
