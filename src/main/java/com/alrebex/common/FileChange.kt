/*
 * ChatScreen prints the enum name, for example "✎ MODIFIED a.kt".
 */
package com.alrebex.common

enum class ChangeType { CREATED, MODIFIED, DELETED }

/** 一次文件变更；diff 为空表示没有差异文本。 */
data class FileChange(
    val path: String,
    val type: ChangeType,
    val diff: String?,
)
