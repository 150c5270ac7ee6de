package com.alrebex.skills

import kotlinx.serialization.Serializable

/**
 * Paths the skill reads and writes; omitted lists deserialize as empty.
 */
@Serializable
data class FilesystemPermissions(
    val read: List<String> = emptyList(),
    val write: List<String> = emptyList()
)
