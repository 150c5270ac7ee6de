/*
 * Serializable function call: a name plus its arguments held as one plain string.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

@Serializable
data class FunctionCallDto(
    val name: String,
    val arguments: String,
)
