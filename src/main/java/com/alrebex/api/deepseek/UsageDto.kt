package com.alrebex.api.deepseek

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 一次回复的 token 用量（流的最后一块带出）。 */
@Serializable
data class UsageDto(
    @SerialName("prompt_tokens") val promptTokens: Long,
    @SerialName("completion_tokens") val completionTokens: Long,
    @SerialName("total_tokens") val totalTokens: Long,
    @SerialName("prompt_tokens_details") val promptTokensDetails: PromptTokensDetailsDto? = null,
    @SerialName("completion_tokens_details") val completionTokensDetails: CompletionTokensDetailsDto? = null,
)
