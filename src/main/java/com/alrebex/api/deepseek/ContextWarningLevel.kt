/*
 * Warning levels, each pairing a display label with a color value stored as a Long.
 */
package com.alrebex.api.deepseek

/** 警告级别 */
enum class ContextWarningLevel(val label: String, val colorHex: Long) {
    OK("正常", 0xFF4CAF50),

    /**
     * Uses the same color as OK, so only the label tells the two apart.
     */
    GREEN("良好", 0xFF4CAF50),

    YELLOW("注意", 0xFFFFC107),

    RED("危险", 0xFFFF5252),
}
