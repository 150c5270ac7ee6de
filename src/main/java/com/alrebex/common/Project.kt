package com.alrebex.common

import com.alrebex.skills.SkillPermissions
import kotlinx.serialization.Serializable

/** 项目：应用存储中的一个文件夹。 */
data class Project(
    val id: String,
    val name: String,
    val rootPath: String,
    val techStack: List<String> = emptyList(),
)

/** 项目 skills/<name>/ 下的一个技能，读自其 skill.json；path 为技能目录。 */
@Serializable
data class SkillInfo(
    val name: String,
    val description: String = "",
    val permissions: SkillPermissions = SkillPermissions(),
    val path: String = "",
)

/** 用户画像：从记忆中得到的偏好条目。 */
data class UserProfile(val entries: Map<String, String> = emptyMap())
