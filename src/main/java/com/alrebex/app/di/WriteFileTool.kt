/*
 * Writes text to a file for a tool call. The parameter map must hold both path and content;
 * WriteFileAction then does the write, and its AppResult becomes a ToolResult.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.common.ChangeType
import com.alrebex.common.FileChange
import com.alrebex.tools.docgen.FileOperations

/**
 * Tool that writes the given content to a file.
 * Requires both "path" and "content" parameters.
 */
class WriteFileTool(
    private val fileOps: FileOperations,
) {
    suspend operator fun invoke(params: Map<String, String>): ToolResult {
        // Path is checked before content, so when both are missing only the path error is
        // returned.
        val path = params["path"]
            ?: return ToolResult(
                success = false,
                errorMessage = "缺少 path 参数"
            )
        val content = params["content"]
            ?: return ToolResult(
                success = false,
                errorMessage = "缺少 content 参数"
            )

        Log.e("AlreBex", "[DI] write_file — path=$path, contentLen=${content.length}")

        // The result is bound in the when subject so the Failure branch can read its error.
        return when (val result = WriteFileAction(fileOps, path, content).invoke()) {
            is AppResult.Success -> {
                Log.e("AlreBex", "[DI] write_file SUCCESS — path=$path")
                ToolResult(
                    success = true,
                    output = "文件已写入: $path",
                    fileChanges = listOf(FileChange(path, ChangeType.MODIFIED, null))
                )
            }
            is AppResult.Failure -> {
                Log.e("AlreBex", "[DI] write_file FAILED — ${result.error.humanMessage}")
                ToolResult(
                    success = false,
                    errorMessage = result.error.humanMessage
                )
            }
        }
    }
}
