/*
 * Keeps the project list and the one-shot created value as Compose state for the list screen,
 * reading and creating folders through FileOperations. Opening a project sets it as
 * FileOperations' current project, then reloads skills in the background so SkillManager reads the
 * new project's skills folder.
 */
package com.alrebex.app.ui.projects

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrebex.common.AppResult
import com.alrebex.common.Project
import com.alrebex.skills.SkillManager
import com.alrebex.tools.docgen.FileOperations
import javax.inject.Inject
import kotlinx.coroutines.launch

class ProjectViewModel @Inject constructor(
    private val fileOperations: FileOperations,
    private val skillManager: SkillManager,
) : ViewModel() {
    var projects by mutableStateOf(emptyList<Project>()); private set
    /** 新建的项目和要作为第一条消息发送的需求；界面打开其对话后置回 null。 */
    var created by mutableStateOf<Pair<Project, String>?>(null)

    /** 项目名取需求的第一行（最多 24 字，'/' 换成 '_'），重名时加 -2、-3…… */
    fun onAutoCreateProject(text: String) {
        // For example, "  fix/login bug\nmore" gives "fix_login bug". Empty text gives an empty
        // base, which createProject rejects, so only a log line results.
        val base = text.trim().lines().first().trim().take(24).replace('/', '_')
        val taken = fileOperations.listProjects().map { it.name }.toSet()
        // If "notes" and "notes-2" are taken, the first free name is "notes-3".
        val name = (sequenceOf(base) + generateSequence(2) { it + 1 }.map { "$base-$it" }).first { it !in taken }
        viewModelScope.launch {
            when (val r = fileOperations.createProject(name, emptyList())) {
                is AppResult.Success -> {
                    open(r.data)
                    refresh()
                    // Set last, after open and refresh, so the screen's effect finds the project
                    // already current and listed. The skill reload started by open may still be
                    // running.
                    created = r.data to text
                }
                is AppResult.Failure -> Log.e("AlreBex", "[Projects] create failed: ${r.message}")
            }
        }
    }

    /** 重新读取项目列表（Agent 的 create_project 也会新建项目）。 */
    fun refresh() { projects = fileOperations.listProjects() }

    fun open(project: Project) {
        fileOperations.openProject(project)
        // The reload is not awaited, so callers continue before the skills change.
        viewModelScope.launch { skillManager.reload() }
    }
}
