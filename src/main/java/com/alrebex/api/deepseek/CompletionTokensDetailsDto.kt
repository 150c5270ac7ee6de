/*
 * Maps the JSON field reasoning_tokens to a nullable count that defaults to 0 when the field is
 * absent.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompletionTokensDetailsDto(
    @SerialName("reasoning_tokens") val reasoningTokens: Long? = 0L,
)
