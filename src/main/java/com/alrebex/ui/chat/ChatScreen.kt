/*
 * Shows one project's chat with a header (back and a files toggle), the message list followed by a
 * live run item, a token and context bar, and an input row. All data comes from ChatViewModel.
 * Opening the project and the optional first send happen in one effect, sends go through vm.send,
 * and messages, streamed text, steps, file changes, errors and token usage are read from its
 * state. The live item is always the last list entry, and scrolling follows it whenever the
 * message count, streamed text, step count or error changes.
 */
package com.alrebex.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrebex.common.ChatMessage
import com.alrebex.common.Project
import com.alrebex.ui.workspace.ProjectListSendIcon
import java.util.Locale

/** 一个项目的对话；firstMessage 非空时打开后立即发送。 */
@Composable
fun ChatScreen(project: Project, firstMessage: String?, onBack: () -> Unit, vm: ChatViewModel = viewModel()) {
    val scheme = LocalNuclearColorScheme.current
    // Keyed on project, so the first message is sent once for each project shown, not again on
    // recomposition. Open runs before send so the message lands in this project's chat.
    LaunchedEffect(project) { vm.open(project); firstMessage?.let(vm::send) }
    var showFiles by remember { mutableStateOf(false) }
    var input by remember { mutableStateOf("") }
    // Copied once per composition, so the item count and messages[i] read the same snapshot.
    val messages = vm.messages.toList()
    val listState = rememberLazyListState()
    // Index messages.size is the live run item after the last message, so with 3 messages it
    // scrolls to item 3. Keying on streamed text makes each new chunk scroll again.
    LaunchedEffect(messages.size, vm.streaming, vm.steps.size, vm.error) { listState.scrollToItem(messages.size) }
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
            Text(project.name, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium,
                color = scheme.material.primary, fontWeight = FontWeight.Bold, maxLines = 1)
            TextButton(onClick = { showFiles = !showFiles }) { Text("文件") }
        }
        if (showFiles) ProjectFilePanel(vm, project, scheme)
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            // Keys come from message ids through KeyAtIndex. ChatMessage ids default to a random
            // UUID, so two messages with equal text still get distinct keys.
            items(messages.size, key = KeyAtIndex({ m: ChatMessage -> m.id }, messages),
                contentType = ContentTypeAtIndex(NullContentType, messages)) { i -> Bubble(messages[i], scheme) }
            // Added even when idle, so scrollToItem(messages.size) always has a target.
            item { RunState(vm, scheme) }
        }
        val tokens by vm.tokens.collectAsState()
        val budget = vm.budget
        // For example, a ratio of 0.123 shows "12.3%", and cost shows four decimals, such as
        // "$0.0042". The text color comes from the budget level.
        Text(
            String.format(Locale.ROOT, "Token: %d · $%.4f · 上下文 %.1f%% %s",
                tokens.totalTokens, tokens.estimatedCostUsd, budget.ratio * 100, budget.level.label),
            Modifier.fillMaxWidth().background(scheme.tokenBarBg).padding(horizontal = 10.dp, vertical = 3.dp),
            color = Color(budget.level.colorHex), fontSize = 11.sp,
        )
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(input, { input = it }, Modifier.weight(1f), maxLines = 4,
                placeholder = { Text("继续对话…") })
            // Sending is disabled while a run is in progress or the input is blank.
            val canSend = input.isNotBlank() && !vm.running
            // The input is cleared right after handing the untrimmed text to vm.send.
            IconButton(
                onClick = { vm.send(input); input = "" }, enabled = canSend,
                modifier = Modifier.clip(CircleShape).background(if (canSend) scheme.material.primary else Color.Transparent),
            ) { ProjectListSendIcon(canSend, scheme) }
        }
    }
}

@Composable
private fun Bubble(m: ChatMessage, scheme: NuclearColorScheme) {
    // Only the role "user" aligns right; every other role, including "assistant", aligns left with
    // mirrored corners.
    val a = if (m.role == "user") {
        BubbleAppearance(Arrangement.End, scheme.userBubble, scheme.userBubbleText, RoundedCornerShape(12.dp, 2.dp, 12.dp, 12.dp))
    } else {
        BubbleAppearance(Arrangement.Start, scheme.assistantBubble, scheme.material.onSurface, RoundedCornerShape(2.dp, 12.dp, 12.dp, 12.dp))
    }
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), horizontalArrangement = a.alignment) {
        // Bubbles are capped at 300 dp wide. A user bubble's border matches its fill, so only
        // assistant bubbles show a distinct outline.
        Column(
            Modifier.widthIn(max = 300.dp).background(a.bubbleColor, a.cornerShape)
                .border(1.dp, if (m.role == "user") a.bubbleColor else scheme.assistantBorder, a.cornerShape)
                .padding(10.dp)
        ) {
            // Reasoning is shown in smaller muted text above the answer, and only when it is not
            // blank.
            if (!m.reasoning.isNullOrBlank()) {
                Text("💭 ${m.reasoning}", color = scheme.material.onSurfaceVariant, fontSize = 12.sp)
            }
            Text(m.content, color = a.textColor)
        }
    }
}

/** 正在进行的一轮：流式思考和回答、工具步骤、文件变更、错误。 */
@Composable
private fun RunState(vm: ChatViewModel, scheme: NuclearColorScheme) {
    Column {
        // The live bubble shows while a run is going or streamed text remains, with a "运行中…"
        // placeholder until the first chunk arrives.
        if (vm.running || vm.streaming.isNotEmpty()) {
            Bubble(ChatMessage("assistant", vm.streaming.ifEmpty { "运行中…" }, vm.reasoning), scheme)
        }
        val muted = Modifier.padding(horizontal = 12.dp, vertical = 2.dp)
        // Steps, then file changes, then the error are listed under the live bubble, for example
        // "✎ CREATED src/a.kt".
        vm.steps.forEach { Text(it, muted, color = scheme.material.secondary, fontSize = 12.sp) }
        vm.fileChanges.forEach { Text("✎ ${it.type} ${it.path}", muted, color = scheme.success, fontSize = 12.sp) }
        vm.error?.let { Text("⚠ $it", muted, color = scheme.material.error) }
    }
}
