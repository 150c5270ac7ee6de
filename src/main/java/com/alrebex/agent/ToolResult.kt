package com.alrebex.agent

import com.alrebex.common.FileChange

/** 工具执行结果。 */
data class ToolResult(
    val success: Boolean,
    val output: String = "",
    val errorMessage: String? = null,
    val stderr: String? = null,
    val fileChanges: List<FileChange> = emptyList(),
)
