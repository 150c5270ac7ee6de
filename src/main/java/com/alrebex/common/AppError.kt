/*
 * Each fixed variant carries a set message. Operation takes its message from the caller, and
 * AppResult.Failure copies humanMessage by default.
 */
package com.alrebex.common

/**
 * 应用错误 — 每种错误带一条给用户看的说明。
 */
sealed class AppError {
    abstract val humanMessage: String

    /** 网络不通或连接中断 */
    data object Network : AppError() {
        override val humanMessage = "网络连接失败，请检查网络或 API 地址"
    }

    /** API Key 缺失或无效（HTTP 401） */
    data object ApiKey : AppError() {
        override val humanMessage = "API Key 无效或未设置，请在设置中检查"
    }

    /** 账户余额不足（HTTP 402） */
    data object Balance : AppError() {
        override val humanMessage = "账户余额不足，请充值后重试"
    }

    /**
     * Used as a fallback with a generic message.
     */
    data object Unknown : AppError() {
        override val humanMessage = "未知错误，请稍后重试"
    }

    /** 文件、项目或技能操作失败，说明由调用方给出 */
    data class Operation(override val humanMessage: String) : AppError()
}
