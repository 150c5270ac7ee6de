/*
 * Checks which tier and thinking mode ModelRouter.route picks, with 12 files and 0 used tokens, as
 * the auto-switch and flash settings vary. complex is a long restructuring request (one clause
 * repeated 20 times); "你好" is the short case.
 */
package com.alrebex.api.deepseek

import com.alrebex.common.ModelTier
import com.alrebex.common.ThinkingMode
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelRouterTest {
    private val complex = "请帮我重构整个项目的架构，" + "把网络层、数据层和界面层拆开并说明理由。".repeat(20)

    private fun route(message: String, auto: Boolean = true, flash: Boolean = true) =
        ModelRouter.route(message, 12, 0, ApiKeyManager.ApiKeyState(autoSwitchEnabled = auto, simpleTasksUseFlash = flash))
            .let { it.modelTier to it.thinkingMode }

    @Test fun routesBySettingsAndComplexity() {
        // With auto-switch off, even the complex request gets PRO without thinking. A short
        // message goes to FLASH only while flash is allowed, and the complex one gets PRO with
        // thinking on.
        assertEquals(ModelTier.V4_PRO to ThinkingMode.DISABLED, route(complex, auto = false))
        assertEquals(ModelTier.V4_FLASH to ThinkingMode.DISABLED, route("你好"))
        assertEquals(ModelTier.V4_PRO to ThinkingMode.DISABLED, route("你好", flash = false))
        assertEquals(ModelTier.V4_PRO to ThinkingMode.ENABLED, route(complex))
    }
}
