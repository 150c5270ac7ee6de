/*
 * Chooses the model tier and thinking mode for a message and returns the reason as text.
 * ComplexityEvaluator computes the score from the message, the file count, the conversation size
 * and whether the message mentions architecture.
 */
package com.alrebex.api.deepseek

import com.alrebex.common.ModelTier
import com.alrebex.common.ThinkingMode

/**
 * 按设置和 [ComplexityEvaluator] 的评分选择模型档位与思考模式。
 * 自动选择关闭时总用默认的 V4 Pro、不思考；开启时评分 <= 2 为简单任务（可用 Flash），>= 5 开启思考。
 */
object ModelRouter {
    fun route(
        userMessage: String,
        fileCount: Int,
        conversationSize: Long,
        state: ApiKeyManager.ApiKeyState,
    ): RouteDecision {
        if (!state.autoSwitchEnabled) {
            return RouteDecision(ModelTier.V4_PRO, ThinkingMode.DISABLED, "自动选择已关闭，使用默认模型 ${ModelTier.V4_PRO.displayName}")
        }
        // Lowercasing makes the English word match in any case, so "Architecture review" counts.
        val isArchitecture = listOf("架构", "architecture").any { userMessage.lowercase().contains(it) }
        val score = ComplexityEvaluator.evaluate(userMessage, fileCount, isArchitecture, conversationSize)
        // Branch order matters. A score of 2 with Flash turned off falls to the last branch, V4
        // Pro without thinking, as do scores of 3 and 4. A score of 5 or more turns thinking on.
        return when {
            score <= 2 && state.simpleTasksUseFlash ->
                RouteDecision(ModelTier.V4_FLASH, ThinkingMode.DISABLED, "简单任务（评分 $score），使用 ${ModelTier.V4_FLASH.displayName} 省钱")
            score >= 5 ->
                RouteDecision(ModelTier.V4_PRO, ThinkingMode.ENABLED, "复杂任务（评分 $score），使用 ${ModelTier.V4_PRO.displayName} 并开启思考")
            else ->
                RouteDecision(ModelTier.V4_PRO, ThinkingMode.DISABLED, "一般任务（评分 $score），使用 ${ModelTier.V4_PRO.displayName}")
        }
    }
}
