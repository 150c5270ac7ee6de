/*
 * Decodes one streamed chunk; every field has a default, so a chunk without choices, delta or
 * usage still decodes.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** SSE 中一个 `data:` 块。 */
@Serializable
internal data class ChatChunkDto(
    val choices: List<ChunkChoiceDto> = emptyList(),
    val usage: UsageDto? = null,
)

@Serializable
internal data class ChunkChoiceDto(val delta: ChunkDeltaDto? = null)

/**
 * reasoning_content carries the thinking text separately from content, and tool_calls carries
 * fragments to be merged by index.
 */
@Serializable
internal data class ChunkDeltaDto(
    val content: String? = null,
    @SerialName("reasoning_content") val reasoningContent: String? = null,
    @SerialName("tool_calls") val toolCalls: List<ToolCallDeltaDto>? = null,
)
