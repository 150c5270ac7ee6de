/*
 * Reads a file for a tool call. It resolves the path from up to three keys, delegates to
 * ReadFileAction, and converts the AppResult into a ToolResult carrying either the file text or
 * the failure's message.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.tools.docgen.FileOperations

/**
 * Tool that reads a file and returns its text content.
 * Accepts the file location as "path", "filePath" or "filename".
 */
class ReadFileTool(
    private val fileOps: FileOperations,
) {
    suspend operator fun invoke(params: Map<String, String>): ToolResult {
        // Keys are tried in the order path, filePath, filename, and the first one present wins. If
        // none is present, the call returns a failure before ReadFileAction is ever created.
        val path = params["path"] ?: params["filePath"] ?: params["filename"]
            ?: return ToolResult(
                success = false,
                errorMessage = "缺少 path 参数。如 path=\"README.md\""
            )

        Log.e("AlreBex", "[DI] read_file — path=$path")

        val result = ReadFileAction(fileOps, path).invoke()

        return when (result) {
            is AppResult.Success -> {
                val output = result.data.content
                Log.e("AlreBex", "[DI] read_file SUCCESS — outputLen=${output?.length ?: 0}")
                ToolResult(
                    success = true,
                    output = output ?: "(空文件)",
                )
            }
            is AppResult.Failure -> {
                Log.e("AlreBex", "[DI] read_file FAILED — ${result.error.humanMessage}")
                ToolResult(
                    success = false,
                    errorMessage = result.error.humanMessage
                )
            }
        }
    }
}
