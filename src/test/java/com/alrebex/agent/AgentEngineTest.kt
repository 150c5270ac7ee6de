/*
 * Runs the real AgentEngine against MockWebServer under Robolectric. The mock returns
 * server-sent-event bodies built by sse. chat wires a key manager pointed at the server, a token
 * tracker, the API client, a registry holding only write_file, a context manager and a memory
 * store. It then runs one turn and lets each test choose how the event flow is collected. The
 * tests cover a streamed answer with reasoning, a collector that stops early, a tool-call round
 * trip and the mapping of HTTP 401.
 */
package com.alrebex.agent

import com.alrebex.api.deepseek.ApiKeyManager
import com.alrebex.api.deepseek.ContextWindowManager
import com.alrebex.api.deepseek.DeepSeekApiClient
import com.alrebex.api.deepseek.TokenTracker
import com.alrebex.app.di.WriteFileTool
import com.alrebex.common.AppError
import com.alrebex.common.ModelTier
import com.alrebex.common.ThinkingMode
import com.alrebex.common.UserProfile
import com.alrebex.memory.MemoryStore
import com.alrebex.tools.docgen.FileOperations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AgentEngineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val files = FileOperations(app.filesDir)
    /**
     * Only write_file is registered, bound to files under app.filesDir, so the tool-call test can
     * read the written file from disk.
     */
    private val registry = ToolRegistry().apply {
        register(ToolDefinition("write_file", "写文件") { WriteFileTool(files)(it) })
    }

    @After fun stop() = server.shutdown()

    /**
     * Each delta string becomes choices[0].delta of one event ending in a blank line. After these,
     * a chunk with empty choices carries usage (10 prompt + 5 completion = 15), followed by the
     * [DONE] marker.
     */
    private fun sse(vararg deltas: String) = MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
        deltas.joinToString("") { "data: {\"choices\":[{\"index\":0,\"delta\":$it}]}\n\n" } +
            "data: {\"choices\":[],\"usage\":{\"prompt_tokens\":10,\"completion_tokens\":5,\"total_tokens\":15}}\n\ndata: [DONE]\n\n",
    )

    /**
     * The collect parameter lets a test cut the flow short; by default every event is gathered.
     */
    private fun chat(
        key: String = "sk-test",
        thinking: ThinkingMode = ThinkingMode.DISABLED,
        collect: suspend (Flow<AgentEvent>) -> List<AgentEvent> = { it.toList() },
    ): List<AgentEvent> {
        // The key and base URL go through ApiKeyManager, so the client addresses the mock server.
        val keys = ApiKeyManager(app).apply { setApiKey(key); setBaseUrl(server.url("/").toString()) }
        val tracker = TokenTracker()
        val engine = AgentEngine(DeepSeekApiClient(keys, tracker), tracker, registry, ContextWindowManager(), MemoryStore(app))
        val context = ProjectContext(null, emptyList(), UserProfile(), emptyList())
        // Every turn sends the same prompt with empty history and tier V4_PRO.
        return runBlocking { collect(engine.run("写 a.txt", emptyList(), context, ModelTier.V4_PRO, thinking)) }
    }

    @Test fun plainAnswerStreams() {
        // One reasoning delta, then two content deltas.
        server.enqueue(sse("""{"reasoning_content":"想一想"}""", """{"content":"你"}""", """{"content":"好"}"""))
        val events = chat(thinking = ThinkingMode.ENABLED)

        // Content arrives as one StreamContent per delta, "你" then "好", while the reasoning ends
        // up on the final message.
        assertEquals("你好", events.filterIsInstance<AgentEvent.StreamContent>().joinToString("") { it.text })
        val answer = events.filterIsInstance<AgentEvent.Response>().single().message
        assertEquals("你好" to "想一想", answer.content to answer.reasoning)
        val usage = events.filterIsInstance<AgentEvent.TokenUpdate>().single().usage
        // The usage chunk's 15 tokens reach a single TokenUpdate, and its cost estimate must be
        // positive.
        assertTrue(usage.totalTokens == 15L && usage.estimatedCostUsd > 0)
        assertTrue(events.last() is AgentEvent.Complete)
        val request = server.takeRequest()
        assertEquals("Bearer sk-test", request.getHeader("Authorization"))
        val body = request.body.readUtf8()
        // The request must name the deepseek-v4-pro model, turn thinking on and ask for a stream.
        assertTrue(body, "\"model\":\"deepseek-v4-pro\"" in body && "\"thinking\":{\"type\":\"enabled\"}" in body && "\"stream\":true" in body)
    }

    @Test fun collectorThatStopsEarlyEndsTheStreamWithoutAnError() {
        server.enqueue(sse("""{"content":"你"}""", """{"content":"好"}"""))
        // take(1) cancels collection after the first event; runBlocking must return that event
        // without throwing.
        assertEquals(listOf(AgentEvent.StreamContent("你")), chat { it.take(1).toList() })
    }

    @Test fun toolCallRoundRunsToolAndSendsResultBack() {
        // The arguments of call c1 are split over two chunks with index 0; only the first carries
        // id and name. Joined, they give {"path":"a.txt","content":"hi"}.
        server.enqueue(sse(
            """{"tool_calls":[{"index":0,"id":"c1","type":"function","function":{"name":"write_file","arguments":"{\"path\":\"a.txt\","}}]}""",
            """{"tool_calls":[{"index":0,"function":{"arguments":"\"content\":\"hi\"}"}}]}""",
        ))
        // Answers the second request, the one that carries the tool result.
        server.enqueue(sse("""{"content":"写好了"}"""))
        val events = chat()

        assertEquals("hi", File(files.projectRoot(), "a.txt").readText())
        assertTrue(events.filterIsInstance<AgentEvent.ToolResultEvent>().single().result.success)
        assertEquals("写好了", events.filterIsInstance<AgentEvent.Response>().single().message.content)
        // The first request is skipped; the follow-up must include a tool-role message with the
        // call id and tool name.
        server.takeRequest()
        val second = server.takeRequest().body.readUtf8()
        assertTrue(second, "\"role\":\"tool\"" in second && "\"tool_call_id\":\"c1\"" in second && "\"name\":\"write_file\"" in second)
    }

    @Test fun http401BecomesApiKeyError() {
        server.enqueue(MockResponse().setResponseCode(401)
            .setBody("""{"error":{"message":"Authentication Fails","type":"authentication_error"}}"""))
        // With an empty key and a 401 reply, the run ends with AppError.ApiKey and emits neither
        // Response nor Complete.
        val events = chat(key = "")

        assertEquals(AppError.ApiKey, events.filterIsInstance<AgentEvent.Error>().single().error)
        assertTrue(events.none { it is AgentEvent.Response || it is AgentEvent.Complete })
    }
}
