package com.alrebex.api.deepseek

import com.alrebex.common.ModelTier
import com.alrebex.common.ThinkingMode

/** 决策结果：应当使用什么模型档位、思考模式、以及为什么这么分配。 */
data class RouteDecision(
    val modelTier: ModelTier,
    val thinkingMode: ThinkingMode,
    val reason: String,
)
