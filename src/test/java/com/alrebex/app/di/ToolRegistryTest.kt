/*
 * Builds file operations and the tool registry exactly as AppModule provides them and calls tools
 * by name through execute with string arguments, as the engine does. openProject creates and opens
 * "demo" so path tools resolve against its root. The tests cover create_project, the file tools,
 * run_python on success and failure, each tool's own missing-parameter message, an unknown tool
 * name and size formatting.
 */
package com.alrebex.app.di

import com.alrebex.common.AppResult
import com.alrebex.common.toFileSizeString
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The tools as AppModule registers them, called by name as the engine calls them. */
@RunWith(RobolectricTestRunner::class)
class ToolRegistryTest {
    private val fileOps = AppModule.provideFileOperations(RuntimeEnvironment.getApplication())
    private val registry = AppModule.provideToolRegistry(fileOps, AppModule.providePythonSandbox())

    /**
     * Pairs become the argument map; runBlocking is needed because execute suspends.
     */
    private fun call(tool: String, vararg args: Pair<String, String>) = runBlocking { registry.execute(tool, mapOf(*args)) }

    private fun openProject() = runBlocking {
        fileOps.openProject((fileOps.createProject("demo", emptyList()) as AppResult.Success).data)
    }

    @Test
    fun createProjectToolMakesProjects() {
        // tech_stack is split on commas with blank entries dropped, so "Kotlin, ,Compose" gives
        // [Kotlin, Compose], as checked below.
        assertTrue(call("create_project", "name" to "app", "tech_stack" to "Kotlin, ,Compose").success)
        assertTrue(call("create_project", "name" to "web").success)
        assertEquals(listOf("app", "web"), fileOps.listProjects().map { it.name })
        assertEquals(listOf("Kotlin", "Compose"), fileOps.listProjects()[0].techStack)
        // A second project with an existing name fails.
        assertFalse(call("create_project", "name" to "web").success)
    }

    @Test
    fun fileToolsWriteListReadAndSearch() {
        openProject()
        val written = call("write_file", "path" to "docs/notes.md", "content" to "# 笔记")
        assertTrue(written.success)
        assertTrue(File(fileOps.projectRoot(), "docs/notes.md").isFile)
        // Listings mark directories with 📁 and files with 📄.
        assertTrue(call("list_directory").output.contains("📁 docs"))
        assertTrue(call("list_directory", "path" to "docs").output.startsWith("📄 notes.md"))
        assertEquals("# 笔记", call("read_file", "path" to "docs/notes.md").output)
        // search_files takes its term under query or path and matches paths case-insensitively:
        // "NOTES" finds docs/notes.md, while "zzz" gives the no-match text.
        assertTrue(call("search_files", "query" to "NOTES").output.endsWith("docs/notes.md"))
        assertEquals("未找到匹配的文件", call("search_files", "path" to "zzz").output)
        assertFalse(call("read_file", "path" to "missing.txt").success)
    }

    @Test
    fun runPythonReportsOutputAndFailures() {
        openProject()
        // run_python accepts the code under path or script; print(1+1) prints "2" plus a newline,
        // hence trim.
        val ok = call("run_python", "path" to "print(1+1)")
        assertTrue(ok.success)
        assertEquals("2", ok.output.trim())
        val failed = call("run_python", "script" to "1/0")
        assertFalse(failed.success)
        // A Python exception fails the call and its traceback reaches stderr.
        assertTrue(failed.stderr!!.contains("ZeroDivisionError"))
    }

    @Test
    fun missingParametersGiveTheToolsOwnMessages() {
        // Each tool words its own message; run_python reports the missing parameter in stderr, not
        // errorMessage.
        assertEquals("缺少 path 参数。如 path=\"README.md\"", call("read_file").errorMessage)
        assertEquals("缺少 content 参数", call("write_file", "path" to "a.txt").errorMessage)
        assertEquals("缺少 path 参数。示例：path=\"README\"", call("search_files").errorMessage)
        assertTrue(call("create_project").errorMessage!!.startsWith("缺少 name 参数"))
        assertTrue(call("run_python").stderr!!.startsWith("缺少 path 参数"))
    }

    @Test
    fun rules() {
        assertEquals("未知工具: nope", call("nope").errorMessage)
        // Below 1024 bytes sizes are in B; 1536 / 1024 gives "1.5 KB" with one decimal, and 3 ×
        // 1024 × 1024 gives "3.0 MB".
        assertEquals("512 B", 512L.toFileSizeString())
        assertEquals("1.5 KB", 1536L.toFileSizeString())
        assertEquals("3.0 MB", (3L * 1024 * 1024).toFileSizeString())
    }
}
