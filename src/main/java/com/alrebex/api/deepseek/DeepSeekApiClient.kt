/*
 * Sends one streaming chat request each time the flow from streamChat is collected, and turns the
 * response into StreamEvents. The key and base URL are read when collection starts, so changed
 * settings apply to the next request. The blocking call and the line reads run on the IO
 * dispatcher. Within each chunk, reasoning is emitted before content and content before tool-call
 * fragments, and usage is recorded before Complete is emitted.
 */
package com.alrebex.api.deepseek

import android.util.Log
import com.alrebex.common.ModelTier
import com.alrebex.common.ThinkingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * ignoreUnknownKeys lets chunks with extra fields decode. With explicitNulls off, null fields are
 * left out of requests, and encodeDefaults writes fields that keep their default value.
 */
internal val apiJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

/**
 * 流式调用 {baseUrl}/chat/completions，把 SSE 块翻译成 [StreamEvent]。
 * 非 2xx 抛出 [DeepSeekHttpException]；用量先记入 [TokenTracker] 再发出 Complete。
 */
class DeepSeekApiClient(
    private val apiKeyManager: ApiKeyManager,
    private val tokenTracker: TokenTracker,
) {
    /**
     * A stream that sends nothing for two minutes fails with an IOException, which
     * classifyException treats as Network.
     */
    private val http = OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES).build()

    internal fun streamChat(
        messages: List<MessageDto>,
        modelTier: ModelTier,
        thinkingMode: ThinkingMode,
        tools: List<ToolDefinitionDto>?,
    ): Flow<StreamEvent> = flow {
        // The state is read once per request, so the URL and key stay the same for the whole
        // stream.
        val state = apiKeyManager.state.value
        val body = apiJson.encodeToString(
            ChatRequestDto.serializer(),
            ChatRequestDto(modelTier.modelId, messages, tools, ThinkingConfigDto(thinkingMode.apiType)),
        )
        val request = Request.Builder()
            .url("${state.baseUrl}/chat/completions")
            .header("Authorization", "Bearer ${state.apiKey}")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response whether reading ends normally, breaks early or throws.
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val text = response.body?.string().orEmpty()
                Log.e("AlreBex", "[DeepSeekApiClient] HTTP ${response.code} body=$text")
                // A body that is not the API's JSON error still gives the HTTP code.
                val detail = runCatching { apiJson.decodeFromString(DeepSeekErrorResponse.serializer(), text).error }.getOrNull()
                // The exception carries the HTTP code for classifyException, the API's message or
                // "HTTP <code>", and the error type when the body gives one.
                throw DeepSeekHttpException(response.code, detail?.message ?: "HTTP ${response.code}", detail?.type)
            }
            val source = response.body!!.source()
            while (true) {
                val line = source.readUtf8Line() ?: break
                // Blank separators and any line that is not a data line are skipped.
                if (!line.startsWith("data:")) continue
                val data = line.removePrefix("data:").trim()
                // "[DONE]" ends reading. If the stream closes without it, the null line ends the
                // loop instead.
                if (data == "[DONE]") break
                // A data line that is not valid chunk JSON throws, and the flow ends with that
                // exception.
                val chunk = apiJson.decodeFromString(ChatChunkDto.serializer(), data)
                // Only the first choice is read, and empty strings are not emitted.
                chunk.choices.firstOrNull()?.delta?.let { d ->
                    if (!d.reasoningContent.isNullOrEmpty()) emit(StreamEvent.Content(d.reasoningContent, isReasoning = true))
                    if (!d.content.isNullOrEmpty()) emit(StreamEvent.Content(d.content))
                    if (!d.toolCalls.isNullOrEmpty()) emit(StreamEvent.ToolCallDelta(d.toolCalls))
                }
                // Because usage is recorded before Complete is emitted, a collector that reads
                // tokenTracker on Complete already sees this reply counted.
                chunk.usage?.let {
                    tokenTracker.record(it, modelTier)
                    emit(StreamEvent.Complete(it))
                }
            }
        }
    }.flowOn(Dispatchers.IO)
}
