package com.alrebex.api.deepseek

import kotlinx.serialization.Serializable

/** The `error` object of an API error body: {"error":{"message":"...","type":"...","code":"..."}}. */
@Serializable
data class DeepSeekErrorDetail(
    val message: String,
    val type: String? = null,
    val code: String? = null,
)
