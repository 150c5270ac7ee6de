/*
 * Scores how complex a request is by adding points from message length, file count, an
 * architecture flag, conversation size and keywords, then clamping the sum to 0..10.
 */
package com.alrebex.api.deepseek

/**
 * 0-10 的复杂度评分。
 *
 * 评分维度：
 * - user message 长度（>=1000 字符 +3）
 * - 涉及文件数（仅当消息长度 >=50 时计入；>10 +2）
 * - 架构级任务（isArchitecture +2）
 * - 上下文长度（>=150k +2）
 * - 复杂度关键词（消息长度 >30 且命中时 +1）
 */
internal object ComplexityEvaluator {

    fun evaluate(
        userMessage: String,
        fileCount: Int,
        isArchitecture: Boolean,
        conversationSize: Long,
    ): Int {
        var score = 0

        // 消息长度
        score += when {
            userMessage.length < 50 -> 0
            userMessage.length < 300 -> 1
            userMessage.length < 1000 -> 2
            else -> 3
        }

        // 文件数
        if (userMessage.length >= 50) {
            // The file count only adds points when the message has at least 50 characters, so a
            // short prompt that touches many files scores 0 here.
            score += when {
                fileCount <= 3 -> 0
                fileCount <= 10 -> 1
                else -> 2
            }
        }

        // 架构级
        if (isArchitecture) score += 2

        // 上下文长度
        score += when {
            conversationSize < 50_000L -> 0
            conversationSize < 150_000L -> 1
            else -> 2
        }

        // 关键词复杂度
        val keywords = listOf(
            "架构", "设计", "重构", "分析", "优化", "debug", "调试",
            "architecture", "design", "refactor", "analyze", "optimize", "review", "审查",
        )
        // Lowercasing lets the English keywords match in any case, and at most one point is added
        // however many keywords match.
        if (userMessage.length > 30 && keywords.any { userMessage.lowercase().contains(it) }) {
            score += 1
        }

        // For example, a 1200-character message touching 12 files, flagged as architecture, with
        // size 200000 and a keyword scores 3+2+2+2+1=10.
        return score.coerceIn(0, 10)
    }
}
