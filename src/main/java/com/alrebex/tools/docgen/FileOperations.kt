/*
 * Keeps the open project in a StateFlow, which SkillManager reads, and maps relative paths onto
 * that project's folder. Listing and creating projects work on the projects folder directly.
 * Reading, writing, listing and searching go through resolve or projectRoot, and these fall back
 * to the projects folder itself when no project is open. Project objects are rebuilt from their
 * folders on every listing rather than cached.
 */
package com.alrebex.tools.docgen

import android.util.Log
import com.alrebex.common.AppError
import com.alrebex.common.AppResult
import com.alrebex.common.FileInfo
import com.alrebex.common.Project
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/**
 * 项目文件操作：每个项目是 baseDir/projects 下的一个文件夹，技术栈存于其中的 .techstack 文件（逗号分隔）。
 * 文件路径相对于当前打开项目的根目录。
 */
class FileOperations(baseDir: File) {
    /**
     * Created on construction so that listing works on first start.
     */
    private val projectsDir = File(baseDir, "projects").apply { mkdirs() }
    private val _currentProject = MutableStateFlow<Project?>(null)
    val currentProject: StateFlow<Project?> = _currentProject

    fun listProjects(): List<Project> =
        projectsDir.listFiles { f -> f.isDirectory }.orEmpty().sortedBy { it.name }.map { it.toProject() }

    fun openProject(project: Project) {
        Log.e("AlreBex", "[FileOps] open project ${project.name}")
        _currentProject.value = project
    }

    fun projectRoot(): File = _currentProject.value?.let { File(it.rootPath) } ?: projectsDir

    suspend fun createProject(name: String, techStack: List<String>): AppResult<Project> {
        val dirName = name.trim()
        // The trimmed name is checked. Empty names, any '/', and a leading dot are rejected, which
        // covers ".", ".." and hidden names like the tech-stack file.
        if (dirName.isEmpty() || dirName.contains('/') || dirName.startsWith(".")) {
            return failure("项目名称无效: $name")
        }
        val dir = File(projectsDir, dirName)
        // The existence check comes before mkdirs, so a duplicate name fails with its own message.
        if (dir.exists()) return failure("项目已存在: $dirName")
        if (!dir.mkdirs()) return failure("无法创建项目目录: ${dir.path}")
        // Entries are joined without escaping, so an entry containing a comma reads back as two.
        // An empty list writes no file.
        if (techStack.isNotEmpty()) File(dir, TECH_STACK_FILE).writeText(techStack.joinToString(","))
        Log.e("AlreBex", "[FileOps] created project $dirName")
        return AppResult.Success(dir.toProject())
    }

    suspend fun listDirectory(path: String): AppResult<List<FileInfo>> {
        val dir = resolve(path)
        if (!dir.isDirectory) return failure("目录不存在: $path")
        // The tech-stack file is hidden at every level. Folders come first, then names in order,
        // for example [src, a.txt, b.txt].
        val entries = dir.listFiles().orEmpty().filter { it.name != TECH_STACK_FILE }
            .sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        return AppResult.Success(entries.map { it.toInfo() })
    }

    suspend fun readFile(path: String): AppResult<FileInfo> {
        val file = resolve(path)
        if (!file.isFile) return failure("文件不存在: $path")
        // The whole file is read into memory as text.
        return AppResult.Success(file.toInfo().copy(content = file.readText()))
    }

    suspend fun writeFile(path: String, content: String): AppResult<FileInfo> {
        val file = resolve(path)
        return try {
            // Missing parent folders are created, and an existing file is overwritten. Any
            // exception becomes a Failure.
            file.parentFile?.mkdirs()
            file.writeText(content)
            AppResult.Success(file.toInfo())
        } catch (e: Exception) {
            Log.e("AlreBex", "[FileOps] write failed: ${e.message}")
            failure("写入失败: $path (${e.message})")
        }
    }

    /** 在整个项目树中查找名称包含 query 的文件（不区分大小写）。 */
    suspend fun searchFiles(query: String): AppResult<List<FileInfo>> {
        val root = projectRoot()
        // Walks every subfolder, including hidden ones. An empty query matches every file, and
        // results are sorted by full path.
        val found = root.walkTopDown().filter { it.isFile && it.name.contains(query, ignoreCase = true) }
            .sortedBy { it.path }.map { it.toInfo() }.toList()
        return AppResult.Success(found)
    }

    /**
     * "." and "" mean the root; any other path is joined under it.
     */
    private fun resolve(path: String): File = if (path == "." || path.isEmpty()) projectRoot() else File(projectRoot(), path)

    private fun failure(message: String) = AppResult.Failure(AppError.Operation(message))

    /**
     * Directories report size 0.
     */
    private fun File.toInfo() = FileInfo(name, absolutePath, isDirectory, if (isFile) length() else 0L)

    private fun File.toProject(): Project {
        // A missing file gives an empty list. "a,b" gives [a, b], and spaces are kept, so "a, b"
        // gives "a" and " b".
        val stack = File(this, TECH_STACK_FILE).takeIf { it.isFile }?.readText()?.split(",").orEmpty()
        return Project(id = name, name = name, rootPath = absolutePath, techStack = stack)
    }

    private companion object {
        const val TECH_STACK_FILE = ".techstack"
    }
}
