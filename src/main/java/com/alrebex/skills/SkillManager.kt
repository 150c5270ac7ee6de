/*
 * Scans the current project's skills folder, keeps the loaded list, and on each reload compares
 * names with the previous list to fire the register and unregister callbacks. executeSkill builds
 * a small Python wrapper around a skill's main.py and passes it to runScript. Exit code 0 becomes
 * a Success holding stdout; anything else becomes a Failure holding stderr.
 */
package com.alrebex.skills

import android.util.Log
import com.alrebex.common.AppError
import com.alrebex.common.AppResult
import com.alrebex.common.SkillInfo
import com.alrebex.python.PythonResult
import com.alrebex.tools.docgen.FileOperations
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.File

/**
 * 技能管理：加载当前项目 skills/<name>/ 下的 skill.json 与 main.py，
 * 新技能经 onRegister 登记、消失的经 onUnregister 注销，并在沙箱内运行技能脚本。
 */
class SkillManager(
    private val fileOperations: FileOperations,
    private val runScript: suspend (String) -> PythonResult,
) {
    /**
     * These fire only for names that appear or vanish between reloads, so they must be assigned
     * before the first reload to hear about skills already present.
     */
    var onRegister: suspend (SkillInfo) -> Unit = {}
    var onUnregister: suspend (String) -> Unit = {}

    /**
     * Volatile, so executeSkill on another thread sees the last list assigned by reload. The list
     * is only ever replaced whole.
     */
    @Volatile
    var skills: List<SkillInfo> = emptyList()
        private set

    private val json = Json { ignoreUnknownKeys = true }

    suspend fun reload() {
        val root = fileOperations.currentProject.value?.rootPath
        // With no open project or no skills folder, the result is empty, and every previously
        // loaded skill is unregistered. Folders are sorted by name.
        val loaded = root?.let { File(it, "skills").listFiles { f -> f.isDirectory } }.orEmpty()
            .sortedBy { it.name }.mapNotNull { load(it) }
        val before = skills.map { it.name }.toSet()
        val after = loaded.map { it.name }.toSet()
        // The list is replaced before callbacks run, so they see the new state. A skill whose
        // manifest changed but kept its name is not registered again.
        skills = loaded
        loaded.filter { it.name !in before }.forEach { onRegister(it) }
        before.filter { it !in after }.forEach { onUnregister(it) }
        Log.e("AlreBex", "[Skills] reload — ${after.size} skills: $after")
    }

    private fun load(dir: File): SkillInfo? {
        val manifest = File(dir, "skill.json")
        // A folder must contain both skill.json and main.py; otherwise it is skipped without a
        // log.
        if (!manifest.isFile || !File(dir, "main.py").isFile) return null
        return try {
            // Unknown JSON keys are ignored, and path is always replaced with the folder's
            // absolute path, whatever the file says.
            json.decodeFromString(SkillInfo.serializer(), manifest.readText()).copy(path = dir.absolutePath)
        } catch (e: Exception) {
            Log.e("AlreBex", "[Skills] bad skill.json in ${dir.name}: ${e.message}")
            null
        }
    }

    /** 运行技能的 main.py；参数以 JSON 对象放在 sys.argv[1]，工作目录为项目根目录。 */
    suspend fun executeSkill(name: String, args: Map<String, String>): AppResult<String> {
        val skill = skills.find { it.name == name }
            ?: return AppResult.Failure(AppError.Operation("未找到技能: $name"))
        // Refused before any script is built, so nothing runs for such a skill.
        if (!skill.permissions.isSandboxed()) {
            Log.e("AlreBex", "[Skills] refused $name: not sandboxed")
            return AppResult.Failure(AppError.Operation("技能 '$name' 请求了沙箱外的权限，已拒绝执行"))
        }
        val mainPy = File(skill.path, "main.py").absolutePath
        // JSON string encoding gives a double-quoted, escaped literal that Python also reads as a
        // string, so quotes and backslashes in paths and arguments survive.
        val quote = { s: String -> Json.encodeToString(String.serializer(), s) }
        // For example, args {"q":"x"} arrive as sys.argv[1] == '{"q":"x"}'. The working directory
        // is projectRoot(), which is the projects folder when no project is open. Running as
        // "__main__" makes the script's main guard execute.
        val script = """
            |import os, runpy, sys
            |os.chdir(${quote(fileOperations.projectRoot().absolutePath)})
            |sys.argv = [${quote(mainPy)}, ${quote(Json.encodeToString(argsSerializer, args))}]
            |runpy.run_path(sys.argv[0], run_name="__main__")
            """.trimMargin()
        val result = runScript(script)
        Log.e("AlreBex", "[Skills] $name exit=${result.exitCode}")
        // Stdout is returned untrimmed; only stderr is trimmed for the failure text.
        return if (result.exitCode == 0) AppResult.Success(result.stdout)
        else AppResult.Failure(AppError.Operation("技能 '$name' 执行失败: ${result.stderr.trim()}"))
    }

    private companion object {
        val argsSerializer = MapSerializer(String.serializer(), String.serializer())
    }
}
