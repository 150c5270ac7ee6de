/*
 * Adds a tool named "skill_" plus the skill name to ToolRegistry. The tool's executor hands its
 * arguments to SkillManager.executeSkill and turns the AppResult into a ToolResult.
 */
package com.alrebex.app.di

import com.alrebex.agent.ToolDefinition
import com.alrebex.agent.ToolRegistry
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.skills.SkillManager

internal class RegisterSkillTool(
    private val registry: ToolRegistry,
    private val name: String,
    private val desc: String,
    private val skillManager: SkillManager
) {
    suspend operator fun invoke() {
                    // For name "pdf" the tool is "skill_pdf". UnregisterSkillTool builds the same
                    // prefix, so the two must match.
                    val toolName = "skill_$name"
                    // Success always reports the fixed output "OK". Failure reports empty output
                    // with the error's humanMessage as stderr.
                    registry.register(ToolDefinition(
                        name = toolName,
                        description = desc,
                        executor = { args ->
                            val result = skillManager.executeSkill(name, args)
                            when (result) {
                                is AppResult.Success ->
                                    ToolResult(success = true, output = "OK")
                                is AppResult.Failure ->
                                    ToolResult(success = false, output = "", stderr = result.error.humanMessage)
                            }
                        }
                    ))
    }
}
