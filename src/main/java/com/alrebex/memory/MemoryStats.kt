/*
 * Holds counts of three memory kinds and derives their total, a health flag and a one-line display
 * string from them.
 */
package com.alrebex.memory

/**
 * 记忆统计信息。
 */
data class MemoryStats(
    val projectMemoryCount: Int,
    val userProfileCount: Int,
    val semanticMemoryCount: Int
) {
    val totalMemories: Int get() = projectMemoryCount + userProfileCount + semanticMemoryCount

    /**
     * The comparison is strict, so a total of exactly 10000 already counts as unhealthy.
     */
    val isHealthy: Boolean get() = totalMemories < 10000 // 健康阈值

    val summary: String get() = "项目记忆: $projectMemoryCount | 用户配置: $userProfileCount | 语义记忆: $semanticMemoryCount"
}
