/*
 * Runs one user turn as a loop of model calls. It builds the system prompt from the project
 * context and recalled memories, adds the history and the new user message, and then streams a
 * reply each round. Reasoning, answer text and tool-call fragments from the stream collect into
 * builders and a ToolCallAccumulator that all rounds share. When the model asks for tools, each
 * one runs through ToolRegistry and its result is appended as a tool message before the next
 * round. The flow ends in one of three ways: Response and Complete, a stream error, or an Error
 * after MAX_ROUNDS rounds.
 */
package com.alrebex.agent

import android.util.Log
import com.alrebex.api.deepseek.DeepSeekApiClient
import com.alrebex.api.deepseek.DeepSeekHttpException
import com.alrebex.api.deepseek.ContextWarningLevel
import com.alrebex.api.deepseek.ContextWindowManager
import com.alrebex.api.deepseek.FunctionDefinitionDto
import com.alrebex.api.deepseek.MessageDto
import com.alrebex.api.deepseek.StreamEvent
import com.alrebex.api.deepseek.TokenTracker
import com.alrebex.api.deepseek.ToolDefinitionDto
import com.alrebex.common.AppError
import com.alrebex.common.AppResult
import com.alrebex.common.ChatMessage
import com.alrebex.common.ModelTier
import com.alrebex.common.SessionStats
import com.alrebex.common.ThinkingMode
import com.alrebex.common.ToolCallStatus
import com.alrebex.memory.MemoryStore
import com.alrebex.memory.searchRelevantMemories
import com.alrebex.memory.storeSemanticMemory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Agent 主循环：组装消息、流式调用模型、执行工具调用并把结果送回，直到模型给出回答。
 */
class AgentEngine(
    internal val apiClient: DeepSeekApiClient,
    internal val tokenTracker: TokenTracker,
    private val toolRegistry: ToolRegistry,
    private val contextManager: ContextWindowManager,
    private val memoryStore: MemoryStore,
) {
    fun run(
        userMessage: String,
        history: List<ChatMessage>,
        context: ProjectContext,
        modelTier: ModelTier,
        thinkingMode: ThinkingMode,
    ): Flow<AgentEvent> = flow {
        Log.e("AlreBex", "[AgentEngine] run() ENTRY history=${history.size} modelTier=$modelTier thinkingMode=$thinkingMode")
        // This is the usage before the turn. Complete reports the difference between this snapshot
        // and the one taken at the end, so the stats cover only this turn's tokens and cost.
        val start = tokenTracker.snapshot.value
        // Message order is fixed: the system prompt first, then the history in its given order,
        // then the new user message last.
        val messages = mutableListOf(MessageDto("system", systemPrompt(context, userMessage)))
        history.mapTo(messages) { MessageDto(it.role, it.content) }
        messages += MessageDto("user", userMessage)
        // An empty registry gives null, and apiJson then leaves the tools field out of the request
        // instead of sending an empty array.
        val tools = toolRegistry.all()
            .map { ToolDefinitionDto(function = FunctionDefinitionDto(it.name, it.description, it.parameters)) }
            .ifEmpty { null }
        val accumulator = ToolCallAccumulator()
        var toolCalls = 0

        for (round in 1..MAX_ROUNDS) {
            // Only message content is estimated; reasoning and tool-call arguments are not
            // counted. For example, 3,000 characters give 1,000 tokens, a ratio of 0.001 and
            // GREEN, so no warning is emitted.
            val budget = contextManager.budget(messages.sumOf { contextManager.estimateTokens(it.content.orEmpty()) })
            if (budget.level == ContextWarningLevel.YELLOW || budget.level == ContextWarningLevel.RED) {
                emit(AgentEvent.ContextWarning(budget.level, "上下文已用 ${(budget.ratio * 100).toInt()}%（${budget.level.label}）"))
            }
            val reasoning = StringBuilder()
            val response = StringBuilder()
            val toolCallsDetected = Ref.BooleanRef()
            var failed = false
            // messages.toList() gives the request a copy of the list, so the assistant and tool
            // messages appended later in this round are not part of the request.
            flow<StreamEvent> { CallApiStreamingBlock(messages.toList(), modelTier, thinkingMode, tools, accumulator, this@AgentEngine, reasoning, response).invoke(this) }
                .onEach { if (it is StreamEvent.Error) failed = true }
                .collect(RunStreamCollector(this, Ref.IntRef(), reasoning, response, toolCallsDetected, this@AgentEngine))
            // The Error event has already been passed on by RunStreamCollector.
            if (failed) return@flow

            val calls = accumulator.calls()
            // The turn ends with the streamed text as the answer when no tool calls were flagged,
            // or when they were flagged but the accumulator holds none.
            if (!toolCallsDetected.element || calls.isEmpty()) {
                val text = response.toString()
                emit(AgentEvent.Response(ChatMessage("assistant", text, reasoning.toString().ifEmpty { null })))
                // Only the user message and the final answer are stored; the messages of the tool
                // rounds are not.
                memoryStore.storeSemanticMemory("用户: $userMessage\n助手: $text", userMessage.take(200), "chat", true)
                val now = tokenTracker.snapshot.value
                Log.e("AlreBex", "[AgentEngine] run() EXIT rounds=$round toolCalls=$toolCalls")
                emit(AgentEvent.Complete(SessionStats(round, toolCalls, now.totalTokens - start.totalTokens, now.estimatedCostUsd - start.estimatedCostUsd)))
                return@flow
            }

            // The assistant message that carries the calls must come before their tool messages,
            // and each tool message carries the matching call.id so that results can be paired
            // with calls.
            messages += MessageDto("assistant", response.toString(), reasoning.toString().ifEmpty { null }, calls)
            for (call in calls) {
                toolCalls++
                val name = call.function.name
                emit(AgentEvent.ToolExecution(name, ToolCallStatus.RUNNING, call.id))
                // An unknown tool name gives a failed result from the registry, and arguments that
                // cannot be parsed give an empty map.
                val result = toolRegistry.execute(name, parseArguments(call.function.arguments))
                Log.e("AlreBex", "[AgentEngine] run() tool=$name success=${result.success}")
                emit(AgentEvent.ToolResultEvent(name, result, call.id))
                if (result.fileChanges.isNotEmpty()) emit(AgentEvent.FileChanged(result.fileChanges))
                // RUNNING is followed by SUCCESS or FAILED with the same call.id, so a listener
                // can update one entry for each call.
                emit(AgentEvent.ToolExecution(name, if (result.success) ToolCallStatus.SUCCESS else ToolCallStatus.FAILED, call.id))
                // On failure the model sees errorMessage and stderr joined by a newline, with
                // nulls dropped. If both are null, it gets an empty string.
                val content = if (result.success) result.output else listOfNotNull(result.errorMessage, result.stderr).joinToString("\n")
                messages += MessageDto("tool", content, toolCallId = call.id)
            }
        }
        // This is reached only when all eight rounds asked for tools. The results of the last
        // round's tools are appended but never sent to the model.
        Log.e("AlreBex", "[AgentEngine] run() stopped after $MAX_ROUNDS rounds")
        emit(AgentEvent.Error(AppError.Unknown, "工具调用超过 $MAX_ROUNDS 轮，已停止"))
    }

    /**
     * HTTP exceptions are checked first: 401 maps to ApiKey and 402 to Balance. Any other
     * IOException maps to Network, and everything else to Unknown.
     */
    fun classifyException(e: Exception): AppError = when {
        e is DeepSeekHttpException && e.code == 401 -> AppError.ApiKey
        e is DeepSeekHttpException && e.code == 402 -> AppError.Balance
        e is IOException -> AppError.Network
        else -> AppError.Unknown
    }

    /**
     * This function suspends because memory recall does. If recall fails, the memory lines are
     * left out and the rest of the prompt is still built.
     */
    private suspend fun systemPrompt(context: ProjectContext, userMessage: String): String = buildString {
        appendLine("你是 AlreBex，手机上的编程助手。用中文回答；需要时调用工具读写项目文件、运行 Python 或技能，工具中的路径相对于项目根目录。")
        context.project?.let { appendLine("当前项目: ${it.name}，根目录: ${it.rootPath}，技术栈: ${it.techStack.joinToString()}") }
        if (context.currentFiles.isNotEmpty()) {
            appendLine("当前文件: " + context.currentFiles.joinToString { if (it.isDirectory) it.name + "/" else it.name })
        }
        context.userProfile.entries.forEach { (k, v) -> appendLine("用户偏好 $k: $v") }
        context.activeSkills.forEach { appendLine("技能 ${it.name}: ${it.description}") }
        val recalled = memoryStore.searchRelevantMemories(context.project?.id, userMessage, 3)
        if (recalled is AppResult.Success) {
            recalled.data.projectMemories.forEach { appendLine("项目记忆 ${it.key}: ${it.value}") }
            recalled.data.userProfile.forEach { appendLine("用户画像 ${it.key}: ${it.value}") }
            // Each recalled semantic memory is cut to its first 500 characters.
            recalled.data.semanticMemories.forEach { appendLine("相关记忆: ${it.content.take(500)}") }
        }
    }

    /** 参数 JSON 对象 -> Map；非字符串值取其 JSON 文本。无法解析时为空 Map，由工具报告缺少参数。 */
    private fun parseArguments(arguments: String): Map<String, String> =
        (runCatching { Json.parseToJsonElement(arguments) }.getOrNull() as? JsonObject)
            ?.mapValues { (_, v) -> if (v is JsonPrimitive && v.isString) v.content else v.toString() }
            ?: emptyMap()

    private companion object {
        // This is the number of model requests per turn, with tool execution between them.
        const val MAX_ROUNDS = 8
    }
}
