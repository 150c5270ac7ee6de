/*
 * Turns a tool call's parameter map into a directory listing. It picks the path, runs a
 * ListDirectoryAction, and maps the AppResult either to listing text or to the failure's
 * human-readable message. Each step logs under the same tag.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.common.toFileSizeString
import com.alrebex.tools.docgen.FileOperations

/**
 * Tool that lists the entries of a directory.
 * Defaults to the current directory when no "path" is given.
 */
class ListDirectoryTool(
    private val fileOps: FileOperations,
) {
    suspend operator fun invoke(params: Map<String, String>): ToolResult {
        // A missing "path" key falls back to "." instead of failing.
        val path = params["path"] ?: "."

        Log.e("AlreBex", "[DI] list_directory — path=$path")

        val result = ListDirectoryAction(fileOps, path).invoke()

        return when (result) {
            is AppResult.Success -> {
                val files = result.data
                // Each entry becomes one line: a folder or file icon, the name, two spaces, then
                // the formatted size. An empty directory gives an empty string, but the result is
                // still a success.
                val listing = files.joinToString("\n") {
                    val type = if (it.isDirectory) "📁" else "📄"
                    "$type ${it.name}  ${it.size.toFileSizeString()}"
                }
                Log.e("AlreBex", "[DI] list_directory SUCCESS — entries=${files.size}")
                ToolResult(
                    success = true,
                    output = listing,
                )
            }
            is AppResult.Failure -> {
                Log.e("AlreBex", "[DI] list_directory FAILED — ${result.error.humanMessage}")
                ToolResult(
                    success = false,
                    errorMessage = result.error.humanMessage
                )
            }
        }
    }
}
