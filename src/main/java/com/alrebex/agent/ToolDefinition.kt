package com.alrebex.agent

import kotlinx.serialization.json.JsonObject

/** 一个可供模型调用的工具；parameters 为 JSON Schema。 */
data class ToolDefinition(
    val name: String,
    val description: String,
    val parameters: JsonObject? = null,
    val executor: suspend (Map<String, String>) -> ToolResult,
)
