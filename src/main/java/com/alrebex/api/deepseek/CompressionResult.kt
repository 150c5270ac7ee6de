package com.alrebex.api.deepseek

/** 简单压缩结果 */
data class CompressionResult(
    val tokensSaved: Long,
    val newBudget: ContextBudget,
    val message: String,
)
