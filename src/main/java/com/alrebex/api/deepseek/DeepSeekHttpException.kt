package com.alrebex.api.deepseek

import java.io.IOException

/**
 * HTTP error from the API. Keeps the HTTP [code] and the `error.type` of the
 * response body, if any, in [errorType].
 */
class DeepSeekHttpException(
    val code: Int,
    message: String,
    val errorType: String?,
) : IOException(message)
