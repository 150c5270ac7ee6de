/*
 * Holds the tools by name. AgentEngine lists them for every request and executes calls by name,
 * and skill tools can be added or removed while the app runs.
 */
package com.alrebex.agent

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** 工具注册表：按名称登记、查找和执行工具。 */
class ToolRegistry {
    /**
     * A concurrent map lets registration from skill callbacks run alongside lookups.
     */
    private val tools = ConcurrentHashMap<String, ToolDefinition>()

    fun register(tool: ToolDefinition) {
        Log.e("AlreBex", "[ToolRegistry] register ${tool.name}")
        // Registering a name that already exists replaces the earlier tool.
        tools[tool.name] = tool
    }

    fun unregister(name: String) {
        Log.e("AlreBex", "[ToolRegistry] unregister $name")
        tools.remove(name)
    }

    fun get(name: String): ToolDefinition? = tools[name]

    /**
     * Sorting by name keeps the tool list in the same order for every request.
     */
    fun all(): List<ToolDefinition> = tools.values.sortedBy { it.name }

    suspend fun execute(name: String, args: Map<String, String>): ToolResult {
        // An unknown name gives a failed result instead of throwing; exceptions from the executor
        // are not caught here.
        val tool = tools[name] ?: return ToolResult(success = false, errorMessage = "未知工具: $name")
        return tool.executor(args)
    }
}
