/*
 * Request body for a chat completion. apiJson sets encodeDefaults, so stream and stream_options
 * are always written, and turns explicitNulls off, so tools is left out when it is null.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** POST /chat/completions 的请求体（总是流式，并要求最后一块带用量）。 */
@Serializable
internal data class ChatRequestDto(
    val model: String,
    val messages: List<MessageDto>,
    val tools: List<ToolDefinitionDto>?,
    val thinking: ThinkingConfigDto,
    val stream: Boolean = true,
    @SerialName("stream_options") val streamOptions: StreamOptionsDto = StreamOptionsDto(),
)

/**
 * include_usage asks for a usage chunk, which DeepSeekApiClient records in TokenTracker.
 */
@Serializable
internal data class StreamOptionsDto(@SerialName("include_usage") val includeUsage: Boolean = true)
