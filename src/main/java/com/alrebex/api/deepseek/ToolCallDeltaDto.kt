/*
 * Streamed tool-call fragment; index has no default and must be present, while the other fields
 * may be missing in any fragment.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

/** 流式块中工具调用的一段；同一 index 的各段合成一次调用。 */
@Serializable
data class ToolCallDeltaDto(
    val index: Int,
    val id: String? = null,
    val type: String? = null,
    val function: FunctionCallDeltaDto? = null,
)

@Serializable
data class FunctionCallDeltaDto(
    val name: String? = null,
    val arguments: String? = null,
)
