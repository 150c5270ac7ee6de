package com.alrebex.agent

import com.alrebex.api.deepseek.ContextWarningLevel
import com.alrebex.common.AppError
import com.alrebex.common.ChatMessage
import com.alrebex.common.FileChange
import com.alrebex.common.SessionStats
import com.alrebex.common.TokenUsage
import com.alrebex.common.ToolCallStatus

/**
 * Agent 事件 — Agent 运行过程中通知 UI 的事件
 */
sealed class AgentEvent {
    /** 正在思考 */
    data class Thinking(val message: String) : AgentEvent()

    /** 流式文本（增量） */
    data class StreamContent(val text: String) : AgentEvent()

    /** 工具调用执行状态 */
    data class ToolExecution(
        val toolName: String,
        val status: ToolCallStatus,
        val toolCallId: String = ""
    ) : AgentEvent()

    /** 工具执行结果 */
    data class ToolResultEvent(
        val toolName: String,
        val result: ToolResult,
        val toolCallId: String = ""
    ) : AgentEvent()

    /** 文件变更通知 */
    data class FileChanged(val changes: List<FileChange>) : AgentEvent()

    /** Agent 回复（完整） */
    data class Response(val message: ChatMessage) : AgentEvent()

    /** Agent 完成 */
    data class Complete(val stats: SessionStats) : AgentEvent()

    /** Token 用量更新 */
    data class TokenUpdate(val usage: TokenUsage) : AgentEvent()

    /** 错误 */
    data class Error(val error: AppError, val detail: String? = null) : AgentEvent()

    /** 上下文警告 */
    data class ContextWarning(val level: ContextWarningLevel, val message: String) : AgentEvent()

    /** 正在重试 */
    data class Retrying(val attempt: Int, val reason: String) : AgentEvent()
}
