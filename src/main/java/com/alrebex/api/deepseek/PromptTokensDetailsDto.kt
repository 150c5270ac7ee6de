/*
 * Decodes a JSON object's cached_tokens count into cachedTokens.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key yields 0, but an explicit JSON null stays null.
 */
@Serializable
data class PromptTokensDetailsDto(@SerialName("cached_tokens") val cachedTokens: Long? = 0L)
