/*
 * Runs a script through PythonSandbox for a tool call and wraps the sandbox result in a
 * ToolResult. The script comes from the "path" argument, or from "script" if "path" is absent. The
 * working directory comes from "workingDir", or from the project root. Success means the sandbox
 * exit code is zero.
 */
package com.alrebex.app.di

import android.util.Log
import com.alrebex.agent.ToolResult
import com.alrebex.python.PythonSandbox
import com.alrebex.tools.docgen.FileOperations

internal class PythonExecutorHandler(
    private val fileOperations: FileOperations,
    private val pythonSandbox: PythonSandbox
) {
    suspend operator fun invoke(name: String, args: Map<String, String>): ToolResult {
                                // When both keys are present, "path" wins. Its value goes straight
                                // to execute as the script argument.
                                val script = args["path"] ?: args["script"]
                                Log.e("AlreBex", "[DI] pythonExecutor called — scriptLen=${script?.length ?: 0}, workingDir=${args["workingDir"]}, keys=${args.keys}")
                                // With no script, the sandbox never runs and a failure with empty
                                // output is returned.
                                return if (script == null) {
                                    ToolResult(
                                        success = false,
                                        output = "",
                                        stderr = "缺少 path 参数。示例：path=\"print('hello')\""
                                    )
                                } else {
                                    // A missing working directory or "." falls back to the project root
                                    val wd = args["workingDir"]?.takeIf { it != "." }
                                        ?: fileOperations.projectRoot().absolutePath
                                    val r = pythonSandbox.execute(script, wd)
                                    Log.e("AlreBex", "[DI] pythonExecutor result — exitCode=${r.exitCode}, stdoutLen=${r.stdout.length}, stderrLen=${r.stderr.length}")
                                    // Exit code 1 gives success=false but stdout is still kept. A
                                    // stderr that is blank, such as "  ", becomes null.
                                    ToolResult(
                                        success = r.exitCode == 0,
                                        output = r.stdout,
                                        stderr = r.stderr.takeIf { it.isNotBlank() }
                                    )
                                }
    }
}
