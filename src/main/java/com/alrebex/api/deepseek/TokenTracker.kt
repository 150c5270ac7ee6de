/*
 * Adds up usage over every recorded reply and prices it by model tier. DeepSeekApiClient records
 * each usage chunk, and AgentEngine compares snapshots taken before and after a turn.
 */
package com.alrebex.api.deepseek

import com.alrebex.common.ModelTier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** 累计的 token 用量和按档位价格估算的费用（美元）。 */
data class TokenSnapshot(
    val promptTokens: Long = 0,
    val completionTokens: Long = 0,
    val totalTokens: Long = 0,
    val estimatedCostUsd: Double = 0.0,
)

class TokenTracker {
    private val _snapshot = MutableStateFlow(TokenSnapshot())
    val snapshot: StateFlow<TokenSnapshot> = _snapshot

    fun record(usage: UsageDto, tier: ModelTier) {
        // With prices of 1 and 2 per million, 1,000,000 prompt tokens and 500,000 completion
        // tokens give (1,000,000 + 1,000,000) / 1,000,000 = 2.
        val cost = (usage.promptTokens * tier.inputUsdPerMillion + usage.completionTokens * tier.outputUsdPerMillion) / 1_000_000
        // update retries when the value changed in the meantime, so two records made at the same
        // moment both count. totalTokens adds the API's total rather than summing prompt and
        // completion.
        _snapshot.update {
            TokenSnapshot(
                promptTokens = it.promptTokens + usage.promptTokens,
                completionTokens = it.completionTokens + usage.completionTokens,
                totalTokens = it.totalTokens + usage.totalTokens,
                estimatedCostUsd = it.estimatedCostUsd + cost,
            )
        }
    }
}
