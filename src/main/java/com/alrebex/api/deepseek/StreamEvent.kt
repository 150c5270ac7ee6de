/*
 * Events on the stream between the API client and AgentEngine. streamChat emits Content,
 * ToolCallDelta and Complete, and AgentEngine ends the turn when an Error passes through.
 */
package com.alrebex.api.deepseek

import com.alrebex.common.AppError

/** DeepSeekApiClient.streamChat 发出的流事件。 */
internal sealed class StreamEvent {
    data class Thinking(val message: String) : StreamEvent()

    /**
     * isReasoning is true for reasoning_content text and false for answer text.
     */
    data class Content(val text: String, val isReasoning: Boolean = false) : StreamEvent()

    data class ToolCallRequest(val toolCalls: List<ToolCallDto>) : StreamEvent()

    /**
     * Each event holds only fragments; whole calls come from merging them by index.
     */
    data class ToolCallDelta(val deltas: List<ToolCallDeltaDto>) : StreamEvent()

    data class Complete(val usage: UsageDto) : StreamEvent()

    data class Error(val appError: AppError, val technicalDetail: String? = null) : StreamEvent()
}
