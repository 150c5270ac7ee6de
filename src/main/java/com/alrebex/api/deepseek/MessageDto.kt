package com.alrebex.api.deepseek

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 请求中的一条消息；role 为 system / user / assistant / tool。 */
@Serializable
internal data class MessageDto(
    val role: String,
    val content: String? = null,
    @SerialName("reasoning_content") val reasoningContent: String? = null,
    @SerialName("tool_calls") val toolCalls: List<ToolCallDto>? = null,
    @SerialName("tool_call_id") val toolCallId: String? = null,
)
