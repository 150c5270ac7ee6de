/*
 * Holds the chat of one open project as Compose snapshot state and drives one agent run per sent
 * message. send keeps the earlier history, appends the user message and resets the per-turn state.
 * In viewModelScope it then reloads skills, lists the project root, routes to a model tier and
 * thinking mode, and collects the engine's event flow into onEvent. onEvent folds each event into
 * streaming text, reasoning, steps, file changes, error or the final message. open cancels the
 * held job and clears everything; project stays null until open is called.
 */
package com.alrebex.ui.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrebex.agent.AgentEngine
import com.alrebex.agent.AgentEvent
import com.alrebex.agent.ProjectContext
import com.alrebex.api.deepseek.ApiKeyManager
import com.alrebex.app.di.ListDirectoryAction
import com.alrebex.api.deepseek.ContextBudget
import com.alrebex.api.deepseek.ContextWindowManager
import com.alrebex.api.deepseek.ModelRouter
import com.alrebex.api.deepseek.TokenSnapshot
import com.alrebex.api.deepseek.TokenTracker
import com.alrebex.common.AppResult
import com.alrebex.common.ChatMessage
import com.alrebex.common.FileChange
import com.alrebex.common.FileInfo
import com.alrebex.common.Project
import com.alrebex.common.ToolCallStatus
import com.alrebex.common.UserProfile
import com.alrebex.skills.SkillManager
import com.alrebex.tools.docgen.FileOperations
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/** 打开的项目的对话：消息、流式回答与思考、工具步骤、文件变更、错误和运行状态。 */
class ChatViewModel @Inject constructor(
    private val agentEngine: AgentEngine,
    tokenTracker: TokenTracker,
    private val contextManager: ContextWindowManager,
    private val apiKeyManager: ApiKeyManager,
    private val fileOperations: FileOperations,
    private val skillManager: SkillManager,
) : ViewModel() {
    /**
     * Set only by open; send passes it into ProjectContext as it stands, null included.
     */
    var project by mutableStateOf<Project?>(null); private set
    val messages = mutableStateListOf<ChatMessage>()
    var streaming by mutableStateOf(""); private set
    var reasoning by mutableStateOf(""); private set
    /** 本轮的工具步骤、上下文警告和重试记录，每条一行。 */
    val steps = mutableStateListOf<String>()
    val fileChanges = mutableStateListOf<FileChange>()
    var error by mutableStateOf<String?>(null); private set
    var running by mutableStateOf(false); private set
    /**
     * Read straight from the tracker, so open does not reset it and counts carry across projects.
     */
    val tokens: StateFlow<TokenSnapshot> = tokenTracker.snapshot
    /**
     * Holds the job of the latest send so open can cancel it.
     */
    private var job: Job? = null

    /** 对话已用的上下文（按消息文本估算）。 */
    val budget: ContextBudget
        get() = contextManager.budget(messages.sumOf { contextManager.estimateTokens(it.content) })

    /** 打开项目时清空上一段对话。 */
    fun open(p: Project) {
        // Cancelling first keeps a previous project's run from appending events into the lists
        // cleared below.
        job?.cancel()
        project = p
        messages.clear(); steps.clear(); fileChanges.clear()
        streaming = ""; reasoning = ""; error = null; running = false
    }

    /**
     * Any non-Success result from ListDirectoryAction becomes an empty list instead of an error;
     * send and ProjectFilePanel both list through here.
     */
    suspend fun listFiles(dir: String): List<FileInfo> =
        (ListDirectoryAction(fileOperations, dir)() as? AppResult.Success)?.data.orEmpty()

    fun send(text: String) {
        // The history is copied before the new message is added, so the engine gets the earlier
        // turns and the new text separately: with two messages shown, history has two and messages
        // then has three.
        val history = messages.toList()
        messages += ChatMessage("user", text)
        // Only per-turn state is reset; earlier messages stay.
        steps.clear(); fileChanges.clear()
        streaming = ""; reasoning = ""; error = null; running = true
        job = viewModelScope.launch {
            // Reloading before skills is read lets skill folders added or removed since the last
            // turn count for this one.
            skillManager.reload()
            val files = listFiles(".")
            // Routing uses the message, the number of entries at the project root, the estimated
            // tokens of all message text (the new user message included) and the current key
            // settings.
            val decision = ModelRouter.route(text, files.size, budget.usedTokens, apiKeyManager.state.value)
            val context = ProjectContext(project, files, UserProfile(), skillManager.skills)
            // onCompletion runs on normal end, on error and on cancellation, so running always
            // returns to false once the flow stops.
            agentEngine.run(text, history, context, decision.modelTier, decision.thinkingMode)
                .onCompletion { running = false }
                .collect(::onEvent)
        }
    }

    /**
     * Thinking and StreamContent append deltas to the live buffers until Response moves the
     * finished message into messages and empties them. Only the RUNNING status of a tool adds a
     * step. A failed result shows errorMessage, or stderr when that is null. TokenUpdate and
     * Complete change nothing here, since counts come from the tracker.
     */
    private fun onEvent(e: AgentEvent) {
        when (e) {
            is AgentEvent.Thinking -> reasoning += e.message
            is AgentEvent.StreamContent -> streaming += e.text
            is AgentEvent.ToolExecution -> if (e.status == ToolCallStatus.RUNNING) steps += "⚙ ${e.toolName} …"
            is AgentEvent.ToolResultEvent -> steps += if (e.result.success) "✓ ${e.toolName}"
                else "✗ ${e.toolName}: ${e.result.errorMessage ?: e.result.stderr}"
            is AgentEvent.FileChanged -> fileChanges += e.changes
            is AgentEvent.Response -> { messages += e.message; streaming = ""; reasoning = "" }
            is AgentEvent.Error -> error = e.error.humanMessage
            is AgentEvent.ContextWarning -> steps += "⚠ ${e.message}"
            is AgentEvent.Retrying -> steps += "↻ 重试 ${e.attempt}: ${e.reason}"
            is AgentEvent.TokenUpdate, is AgentEvent.Complete -> Unit
        }
    }
}
