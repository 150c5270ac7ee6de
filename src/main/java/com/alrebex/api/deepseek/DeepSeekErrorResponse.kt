/*
 * Top-level API error body; error stays null when the key is absent.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

@Serializable
data class DeepSeekErrorResponse(val error: DeepSeekErrorDetail? = null)
