/*
 * Looks up files by a query string through FileOperations and turns the result into a ToolResult
 * with one line per match, passing failures on as the error's humanMessage.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.tools.docgen.FileOperations

/**
 * [SearchFilesTool] — 文件搜索工具
 *
 * 搜索项目中的文件，查询词取自 path 或 query 参数。
 */
class SearchFilesTool(
    private val fileOps: FileOperations
) {
    suspend operator fun invoke(params: Map<String, String>): ToolResult {
        // If both keys are given, path wins over query. Only a missing key, not an empty value,
        // triggers the error.
        val query = params["path"] ?: params["query"]
            ?: return ToolResult(
                success = false,
                errorMessage = "缺少 path 参数。示例：path=\"README\""
            )

        Log.e("AlreBex", "[DI] search_files — query=$query")

        val result = fileOps.searchFiles(query)

        return when (result) {
            is AppResult.Success -> {
                val list = result.data.joinToString("\n") { "📄 ${it.path}" }
                Log.e("AlreBex", "[DI] search_files SUCCESS — found=${result.data.size}")
                // An empty match list joins to an empty string, so ifEmpty substitutes the
                // not-found message and the call still reports success.
                ToolResult(success = true, output = list.ifEmpty { "未找到匹配的文件" })
            }
            is AppResult.Failure -> {
                Log.e("AlreBex", "[DI] search_files FAILED — ${result.error.humanMessage}")
                ToolResult(success = false, errorMessage = result.error.humanMessage)
            }
        }
    }
}
