/*
 * Provides a single instance of each file, Python, settings, API, memory and agent service for the
 * whole app. ToolRegistry is filled with the file and Python tools when it is first provided.
 * SkillManager adds run_skill to the same registry and links skills appearing or disappearing to
 * registering or removing their own tools. Every tool argument is a string described by schema,
 * which matches the Map<String, String> that parseArguments builds.
 */
package com.alrebex.app.di

import android.content.Context
import com.alrebex.agent.AgentEngine
import com.alrebex.agent.ToolDefinition
import com.alrebex.agent.ToolRegistry
import com.alrebex.api.deepseek.ApiKeyManager
import com.alrebex.api.deepseek.ContextWindowManager
import com.alrebex.api.deepseek.DeepSeekApiClient
import com.alrebex.api.deepseek.TokenTracker
import com.alrebex.memory.MemoryStore
import com.alrebex.python.PythonSandbox
import com.alrebex.skills.SkillManager
import com.alrebex.tools.docgen.FileOperations
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides @Singleton
    fun provideFileOperations(@ApplicationContext context: Context): FileOperations = FileOperations(context.filesDir)

    @Provides @Singleton
    fun providePythonSandbox(): PythonSandbox = PythonSandbox()

    @Provides @Singleton
    fun provideApiKeyManager(@ApplicationContext context: Context): ApiKeyManager = ApiKeyManager(context)

    @Provides @Singleton
    fun provideTokenTracker(): TokenTracker = TokenTracker()

    @Provides @Singleton
    fun provideContextWindowManager(): ContextWindowManager = ContextWindowManager()

    @Provides @Singleton
    fun provideDeepSeekApiClient(apiKeyManager: ApiKeyManager, tokenTracker: TokenTracker): DeepSeekApiClient =
        DeepSeekApiClient(apiKeyManager, tokenTracker)

    @Provides @Singleton
    fun provideMemoryStore(@ApplicationContext context: Context): MemoryStore = MemoryStore(context)

    /** 登记文件与 Python 工具；技能工具由 provideSkillManager 登记。 */
    @Provides @Singleton
    fun provideToolRegistry(fileOperations: FileOperations, pythonSandbox: PythonSandbox): ToolRegistry {
        val registry = ToolRegistry()
        registry.register(ToolDefinition("create_project", "创建新项目，可指定技术栈（逗号分隔）",
            schema("name" to "项目名称", "tech_stack" to "技术栈，如 Kotlin,Compose", required = listOf("name"))) {
            // Each call builds a new tool object; only fileOperations is shared between calls.
            CreateProjectTool(fileOperations)(it)
        })
        registry.register(ToolDefinition("list_directory", "列出项目中某个目录的文件",
            schema("path" to "相对项目根目录的路径，默认 .", required = emptyList())) {
            ListDirectoryTool(fileOperations)(it)
        })
        registry.register(ToolDefinition("read_file", "读取项目中的文本文件",
            schema("path" to "相对项目根目录的文件路径", required = listOf("path"))) {
            ReadFileTool(fileOperations)(it)
        })
        registry.register(ToolDefinition("write_file", "写入项目中的文件（自动创建目录）",
            schema("path" to "相对项目根目录的文件路径", "content" to "文件内容", required = listOf("path", "content"))) {
            WriteFileTool(fileOperations)(it)
        })
        registry.register(ToolDefinition("search_files", "按文件名查找项目中的文件",
            schema("path" to "文件名中包含的文字", required = listOf("path"))) {
            SearchFilesTool(fileOperations)(it)
        })
        registry.register(ToolDefinition("run_python", "运行一段 Python 脚本",
            schema("path" to "Python 脚本文本", "workingDir" to "工作目录，默认项目根目录", required = listOf("path"))) {
            PythonExecutorHandler(fileOperations, pythonSandbox)("run_python", it)
        })
        return registry
    }

    /**
     * 技能脚本经 PythonScriptRun 在沙箱中运行；登记 run_skill，并让技能的出现与消失登记或注销 skill_<name> 工具。
     */
    @Provides @Singleton
    fun provideSkillManager(fileOperations: FileOperations, pythonSandbox: PythonSandbox, registry: ToolRegistry): SkillManager {
        // Each script gets its own coroutineScope, which returns only after the work launched in
        // it has finished.
        val skillManager = SkillManager(fileOperations) { script -> coroutineScope { PythonScriptRun(pythonSandbox, script)(this) } }
        registry.register(ToolDefinition("run_skill", "运行项目中的一个技能",
            schema("name" to "技能名称", required = listOf("name"))) {
            // A missing name becomes an empty string, and the other arguments are passed on
            // without it.
            SkillsExecutorHandler(skillManager)(it["name"].orEmpty(), it - "name")
        })
        // The hooks are set before the instance is handed to anyone who injects it.
        skillManager.onRegister = { RegisterSkillTool(registry, it.name, it.description, skillManager)() }
        skillManager.onUnregister = { UnregisterSkillTool(registry, it)() }
        return skillManager
    }

    /**
     * AgentEngine depends only on ToolRegistry, so run_skill is in the registry only once
     * SkillManager has been provided.
     */
    @Provides @Singleton
    fun provideAgentEngine(
        apiClient: DeepSeekApiClient,
        tokenTracker: TokenTracker,
        toolRegistry: ToolRegistry,
        contextManager: ContextWindowManager,
        memoryStore: MemoryStore,
    ): AgentEngine = AgentEngine(apiClient, tokenTracker, toolRegistry, contextManager, memoryStore)

    /**
     * schema("path" to "x", required = listOf("path")) gives
     * {"type":"object","properties":{"path":{"type":"string","description":"x"}},"required":["path"]}.
     */
    private fun schema(vararg properties: Pair<String, String>, required: List<String>): JsonObject = buildJsonObject {
        put("type", "object")
        putJsonObject("properties") {
            properties.forEach { (key, description) ->
                putJsonObject(key) { put("type", "string"); put("description", description) }
            }
        }
        putJsonArray("required") { required.forEach { add(it) } }
    }
}
