/*
 * Removes the tool RegisterSkillTool added, using the same "skill_" prefix.
 */
package com.alrebex.app.di

import com.alrebex.agent.ToolRegistry

internal class UnregisterSkillTool(
    private val registry: ToolRegistry,
    private val name: String
) {
    suspend operator fun invoke() {
                    registry.unregister("skill_$name")
    }
}
