package com.alrebex.agent

import android.util.Log
import com.alrebex.api.deepseek.MessageDto
import com.alrebex.api.deepseek.StreamEvent
import com.alrebex.api.deepseek.ToolDefinitionDto
import com.alrebex.common.ModelTier
import com.alrebex.common.ThinkingMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlin.jvm.internal.Ref

/**
 * callApiStreaming() 的 flow 代码块。
 */
internal class CallApiStreamingBlock(private val messages: List<MessageDto>, private val modelTier: ModelTier, private val thinkingMode: ThinkingMode, private val tools: List<ToolDefinitionDto>?, private val accumulator: ToolCallAccumulator, private val engine: AgentEngine, private val reasoningContent: StringBuilder, private val responseContent: StringBuilder) {
    /**
     * Only the accumulator is reset here. reasoningContent and responseContent keep whatever text
     * they already hold.
     */
    suspend operator fun invoke(downstream: FlowCollector<StreamEvent>) {
        Log.e("AlreBex", "[AgentEngine] callApiStreaming() ENTRY messages=${messages.size} modelTier=$modelTier thinkingMode=$thinkingMode tools=${tools?.size ?: 0}")
        val eventCount = Ref.IntRef()
        val contentCount = Ref.IntRef()
        val thinkingCount = Ref.IntRef()
        // 重置 accumulator 供本轮
        accumulator.clear()

        // An exception from streamChat becomes a StreamEvent.Error, so this block returns normally.
        // Cancellation and a failure of the downstream collector are rethrown as they are.
        // eventsSoFar shows how far the stream got.
        engine.apiClient.streamChat(
            messages = messages,
            modelTier = modelTier,
            thinkingMode = thinkingMode,
            tools = tools,
        ).catch { e ->
            if (e !is Exception) throw e
            Log.e("AlreBex", "[AgentEngine] callApiStreaming() EXCEPTION type=${e.javaClass.simpleName} message=${e.message} eventsSoFar=${eventCount.element}")
            downstream.emit(StreamEvent.Error(engine.classifyException(e), e.message))
        }.collect(CallApiStreamCollector(eventCount, thinkingCount, reasoningContent, downstream, contentCount, responseContent, accumulator))
        // This is reached when collection finishes, also after an upstream exception became an Error.
        Log.e("AlreBex", "[AgentEngine] callApiStreaming() EXIT events=${eventCount.element} content=${contentCount.element} thinking=${thinkingCount.element}")
    }
}
