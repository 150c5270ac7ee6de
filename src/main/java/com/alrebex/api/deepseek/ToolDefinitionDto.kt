package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

/** Tool 定义 */
@Serializable
internal data class ToolDefinitionDto(
    val type: String = "function",
    val function: FunctionDefinitionDto
)
