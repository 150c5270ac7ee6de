/*
 * Lists the model tiers with their request ids and USD prices, plus the two thinking-mode values.
 */
package com.alrebex.common

/** 模型档位；价格为每百万 token 的美元数。 */
enum class ModelTier(
    val displayName: String,
    val modelId: String,
    val inputUsdPerMillion: Double,
    val outputUsdPerMillion: Double,
) {
    V4_PRO("V4 Pro", "deepseek-v4-pro", 0.55, 2.19),
    V4_FLASH("V4 Flash", "deepseek-v4-flash", 0.14, 0.28),
}

/** 思考模式；apiType 是请求 thinking.type 的取值。 */
enum class ThinkingMode(val apiType: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
}
