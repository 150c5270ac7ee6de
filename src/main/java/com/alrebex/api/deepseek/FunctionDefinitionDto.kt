/*
 * Serializable function definition; parameters defaults to null, so decoding accepts input that
 * lacks that field.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class FunctionDefinitionDto(
    val name: String,
    val description: String,
    val parameters: JsonObject? = null,
)
