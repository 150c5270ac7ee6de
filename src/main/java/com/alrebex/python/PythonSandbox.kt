/*
 * Runs script text with "python -c" in the given directory on the IO dispatcher. Two threads drain
 * stdout and stderr while the caller waits, and the outputs are returned with the exit code.
 */
package com.alrebex.python

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** 一次 Python 执行的结果。 */
data class PythonResult(val exitCode: Int, val stdout: String, val stderr: String)

/**
 * 在子进程中用本机的 python3 执行脚本文本；超时即结束进程并以非零退出码报告。
 */
class PythonSandbox(private val python: String = "python3") {
    suspend fun execute(script: String, workingDir: String, timeoutMs: Long = 30_000L): PythonResult =
        withContext(Dispatchers.IO) {
            val process = ProcessBuilder(python, "-c", script).directory(File(workingDir)).start()
            // Closing stdin means a script that reads input sees end of file instead of waiting.
            process.outputStream.close()
            var stdout = ""
            var stderr = ""
            // Both pipes are read at once, so a full output buffer cannot stall the process while
            // waitFor is pending.
            val readers = listOf(
                thread { stdout = process.inputStream.bufferedReader().readText() },
                thread { stderr = process.errorStream.bufferedReader().readText() },
            )
            if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                // Killing the process closes its pipes, so the reader threads finish and join
                // returns. The result carries -1 and has the timeout note appended directly to
                // stderr.
                process.destroyForcibly().waitFor()
                readers.forEach { it.join() }
                Log.e("AlreBex", "[Python] timeout after ${timeoutMs}ms")
                return@withContext PythonResult(-1, stdout, stderr + "执行超时 (${timeoutMs}ms)")
            }
            // Joining before reading stdout and stderr makes the threads' assignments visible
            // here.
            readers.forEach { it.join() }
            PythonResult(process.exitValue(), stdout, stderr)
        }
}
