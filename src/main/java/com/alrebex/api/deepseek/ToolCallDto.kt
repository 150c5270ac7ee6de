/*
 * Holds one tool call's id, type and function payload for serialization.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

/**
 * A missing type field decodes as "function".
 */
@Serializable
internal data class ToolCallDto(
    val id: String,
    val type: String = "function",
    val function: FunctionCallDto
)
