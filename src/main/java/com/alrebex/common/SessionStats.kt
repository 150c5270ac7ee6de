/*
 * Plain data holders for run and reply statistics and tool-call states. No logic lives here.
 */
package com.alrebex.common

/** 一次 Agent 运行的统计。 */
data class SessionStats(
    val rounds: Int,
    val toolCalls: Int,
    val totalTokens: Long,
    val estimatedCostUsd: Double,
)

/** 一次 API 回复的 token 用量。 */
data class TokenUsage(
    val promptTokens: Long,
    val completionTokens: Long,
    val totalTokens: Long,
    val cachedTokens: Long,
    val reasoningTokens: Long,
    val estimatedCostUsd: Double,
)

enum class ToolCallStatus { RUNNING, SUCCESS, FAILED }
