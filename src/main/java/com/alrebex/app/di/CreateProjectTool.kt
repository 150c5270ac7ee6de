/*
 * Turns a string parameter map into a project-creation call on FileOperations and wraps the
 * AppResult as a ToolResult, so a missing name or a failed creation comes back as an unsuccessful
 * result rather than an exception.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.tools.docgen.FileOperations

/**
 * [CreateProjectTool] — 项目创建工具
 *
 * 创建新项目，支持指定技术栈。
 * 支持格式：name="my-project" tech_stack="Kotlin,Compose,Room,Hilt"
 */
class CreateProjectTool(
    private val fileOps: FileOperations
) {
    suspend operator fun invoke(params: Map<String, String>): ToolResult {
        // The name comes from the first key present among name, path and projectName, and an empty
        // string still counts as present.
        val name = params["name"] ?: params["path"] ?: params["projectName"]
            ?: return ToolResult(
                success = false,
                errorMessage = "缺少 name 参数。请提供项目名称，如 name=\"my-project\""
            )

        // Example: " Kotlin, ,Room " yields [Kotlin, Room] because blank entries are dropped, and
        // a missing key gives an empty list.
        val techStack = params["tech_stack"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        Log.e("AlreBex", "[DI] create_project — name=$name, techStack=$techStack")

        val result = fileOps.createProject(name, techStack)

        return when (result) {
            is AppResult.Success -> {
                Log.e("AlreBex", "[DI] create_project SUCCESS — id=${result.data.id}, name=${result.data.name}")
                // The reply uses the name and rootPath from the returned data, not the requested
                // name.
                ToolResult(success = true, output = "项目 '${result.data.name}' 创建成功！路径: ${result.data.rootPath}")
            }
            is AppResult.Failure -> {
                Log.e("AlreBex", "[DI] create_project FAILED — ${result.error.humanMessage}")
                ToolResult(success = false, errorMessage = result.error.humanMessage)
            }
        }
    }
}
