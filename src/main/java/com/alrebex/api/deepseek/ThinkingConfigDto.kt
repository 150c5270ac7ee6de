/*
 * Wraps one type string as a kotlinx-serializable object with a single field.
 */
package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

/**
 * The property name is the serialized key, so renaming it changes the encoded form.
 */
@Serializable
internal data class ThinkingConfigDto(
    val type: String,
)
