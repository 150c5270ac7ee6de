package com.alrebex.agent

import com.alrebex.common.FileInfo
import com.alrebex.common.Project
import com.alrebex.common.SkillInfo
import com.alrebex.common.UserProfile

/**
 * Agent 上下文 — Agent 运行时需要的项目上下文信息
 */
data class ProjectContext(
    val project: Project?,
    val currentFiles: List<FileInfo>,
    val userProfile: UserProfile,
    val activeSkills: List<SkillInfo>
)
