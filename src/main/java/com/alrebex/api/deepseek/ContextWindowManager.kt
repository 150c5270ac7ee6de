/*
 * Estimates prompt size from the character count and grades it against a fixed limit of one
 * million tokens. AgentEngine calls this every round and emits a warning only for YELLOW and RED.
 */
package com.alrebex.api.deepseek

/** 上下文用量；ratio = used / max。 */
data class ContextBudget(
    val usedTokens: Long,
    val maxTokens: Long,
    val level: ContextWarningLevel,
) {
    val ratio: Float get() = usedTokens.toFloat() / maxTokens
}

/** 粗略估算上下文大小（约 3 个字符一个 token），按占用比例给出警告级别。 */
class ContextWindowManager {
    /**
     * The division rounds up: 10 characters give (10 + 2) / 3 = 4, and an empty string gives 0.
     */
    fun estimateTokens(text: String): Long = (text.length + 2) / 3L

    /** 例：上限 1M 时，200k 为 GREEN，700k 为 YELLOW，900k 为 RED。 */
    fun budget(usedTokens: Long): ContextBudget {
        val ratio = usedTokens.toFloat() / MAX_TOKENS
        // Each bound belongs to the next level: 300k tokens give a ratio of 0.3, which is OK, not
        // GREEN, and 600k is YELLOW.
        val level = when {
            ratio < 0.3f -> ContextWarningLevel.GREEN
            ratio < 0.6f -> ContextWarningLevel.OK
            ratio < 0.85f -> ContextWarningLevel.YELLOW
            else -> ContextWarningLevel.RED
        }
        return ContextBudget(usedTokens, MAX_TOKENS, level)
    }

    private companion object {
        const val MAX_TOKENS = 1_000_000L
    }
}
