/*
 * Exercises project skills, semantic memory and permission rules. The skill test writes skill
 * folders (skill.json plus main.py) into a project, opens it and reloads skills so each becomes a
 * tool named skill_<name>. It runs them through the registry, then deletes one and reloads. The
 * memory test stores two semantic memories and searches them. The permission test checks
 * isSandboxed and isHostAllowed on small permission objects.
 */
package com.alrebex.skills

import com.alrebex.app.di.AppModule
import com.alrebex.common.AppResult
import com.alrebex.memory.searchRelevantMemories
import com.alrebex.memory.storeSemanticMemory
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SkillsAndMemoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun projectSkillsBecomeToolsRunSandboxedAndGoAway() = runBlocking {
        val fileOps = AppModule.provideFileOperations(app)
        val sandbox = AppModule.providePythonSandbox()
        val registry = AppModule.provideToolRegistry(fileOps, sandbox)
        val skills = AppModule.provideSkillManager(fileOps, sandbox, registry)
        val project = (fileOps.createProject("s", emptyList()) as AppResult.Success).data
        // Writes skills/<name>/skill.json with the given permissions JSON and main.py with the
        // script.
        fun skill(name: String, permissions: String, main: String) = File(project.rootPath, "skills/$name").run {
            mkdirs()
            File(this, "skill.json").writeText("""{"name":"$name","description":"d","permissions":$permissions}""")
            File(this, "main.py").writeText(main)
        }
        // echo may write only in the workspace; it reads its arguments as JSON from argv[1] and
        // writes text into the file named by out.
        skill("echo", """{"filesystem":{"write":["workspace"]}}""",
            "import json, sys\na = json.loads(sys.argv[1])\nopen(a['out'], 'w').write(a['text'])\n")
        // sh asks for the shell, which running refuses with a stderr message containing "拒绝".
        skill("sh", """{"shell":{"allowed":true}}""", "print('x')\n")

        // Skills are read from the open project, so it is opened before reload.
        fileOps.openProject(project)
        skills.reload()
        assertNotNull(registry.get("skill_echo"))
        // The caller's thread stays free while the skill runs: a coroutine queued on it gets to run.
        var callerRan = false
        // A single-thread dispatcher stands in for the caller; the queued launch can only run if
        // execute suspends instead of blocking that thread, and use closes the dispatcher
        // afterwards.
        val ok = Executors.newSingleThreadExecutor().asCoroutineDispatcher().use { caller ->
            withContext(caller) {
                launch { callerRan = true }
                registry.execute("skill_echo", mapOf("out" to "out.txt", "text" to "你好")).also { assertTrue(callerRan) }
            }
        }
        // The skill's output is "OK" and out.txt lands at the project root.
        assertEquals("OK", ok.output)
        assertEquals("你好", File(project.rootPath, "out.txt").readText())
        assertTrue(registry.execute("run_skill", mapOf("name" to "sh")).stderr!!.contains("拒绝"))
        // sh stays registered as a tool, but running it fails, and so does run_skill with an
        // unknown name.
        assertFalse(registry.execute("skill_sh", emptyMap()).success)
        assertFalse(registry.execute("run_skill", mapOf("name" to "nope")).success)

        File(project.rootPath, "skills/echo").deleteRecursively()
        skills.reload()
        // After echo's folder is deleted, reload removes its tool and keeps the others.
        assertNull(registry.get("skill_echo"))
        assertNotNull(registry.get("skill_sh"))
    }

    @Test
    fun memoriesAreStoredAndSearched() = runBlocking {
        val store = AppModule.provideMemoryStore(app)
        store.storeSemanticMemory("用户: 用 Compose 写界面", "Compose 界面", "chat", true)
        store.storeSemanticMemory("用户: 配置 Gradle", "Gradle 构建", "chat", false)
        // Searching "Compose" with no project and a limit of 5 returns only the matching summary,
        // with its embedding stored as a JSON array.
        val found = (store.searchRelevantMemories(null, "Compose", 5) as AppResult.Success).data
        assertEquals(listOf("Compose 界面"), found.semanticMemories.map { it.summary })
        assertTrue(found.semanticMemories[0].embeddingJson!!.startsWith("["))
        assertTrue(found.projectMemories.isEmpty())
        assertTrue(found.userProfile.isEmpty())
    }

    @Test
    fun permissionRules() {
        // Default permissions and reads under workspace count as sandboxed; writing outside it or
        // any network access do not.
        assertTrue(SkillPermissions().isSandboxed())
        assertTrue(SkillPermissions(filesystem = FilesystemPermissions(read = listOf("workspace/src"))).isSandboxed())
        assertFalse(SkillPermissions(filesystem = FilesystemPermissions(write = listOf("/sdcard"))).isSandboxed())
        assertFalse(SkillPermissions(network = NetworkPermission(allowed = true)).isSandboxed())
        // allowed with no host list accepts any host; "*.example.org" matches a subdomain; an
        // explicit host list restricts even when allowed is true.
        assertTrue(NetworkPermission(allowed = true).isHostAllowed("any.host"))
        assertTrue(NetworkPermission(allowedHosts = listOf("*.example.org")).isHostAllowed("api.example.org"))
        assertFalse(NetworkPermission(allowed = true, allowedHosts = listOf("a.org")).isHostAllowed("b.org"))
    }
}
