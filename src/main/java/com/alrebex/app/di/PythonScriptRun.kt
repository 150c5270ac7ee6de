package com.alrebex.app.di

import com.alrebex.python.PythonResult
import com.alrebex.python.PythonSandbox
import kotlinx.coroutines.CoroutineScope

/**
 * Holds one fixed script, and every invocation runs that same script again.
 */
class PythonScriptRun(
    private val sandbox: PythonSandbox,
    private val script: String
) {
    // Runs the script in the current directory with the sandbox's default timeout
    suspend operator fun invoke(scope: CoroutineScope): PythonResult = sandbox.execute(script, ".")
}
