/*
 * Runs a named skill through SkillManager and maps its AppResult to a ToolResult, logging the call
 * and its outcome.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.common.AppResult
import com.alrebex.skills.SkillManager

internal class SkillsExecutorHandler(
    private val skillManager: SkillManager
) {
    suspend operator fun invoke(name: String, args: Map<String, String>): ToolResult {
                        Log.e("AlreBex", "[DI] skillsExecutor called — skillName=$name, params=$args")
                        // The mapping matches RegisterSkillTool's executor: "OK" on success, or
                        // empty output with humanMessage as stderr on failure.
                        return when (val r = skillManager.executeSkill(name, args)) {
                            is AppResult.Success -> {
                                Log.e("AlreBex", "[DI] skillsExecutor — skill '$name' OK")
                                ToolResult(success = true, output = "OK")
                            }
                            is AppResult.Failure -> {
                                Log.e("AlreBex", "[DI] skillsExecutor — skill '$name' FAILED: ${r.error.humanMessage}")
                                ToolResult(success = false, output = "", stderr = r.error.humanMessage)
                            }
                        }
    }
}
