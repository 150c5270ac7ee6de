/*
 * Failure is AppResult<Nothing>, so it fits any expected result type.
 */
package com.alrebex.common

sealed class AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>()

    data class Failure(val error: AppError, val message: String = error.humanMessage) : AppResult<Nothing>()
}
