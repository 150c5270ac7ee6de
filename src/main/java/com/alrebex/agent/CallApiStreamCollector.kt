/*
 * Counts each API stream event and forwards it unchanged to the downstream collector. Along the
 * way it appends thinking and reasoning text to one buffer and reply text to another, and it feeds
 * tool-call data into the ToolCallAccumulator. The counters and buffers are shared references
 * owned by CallApiStreamingBlock, which clears the accumulator before collection and reads the
 * counts afterwards for its exit log.
 */
package com.alrebex.agent

import android.util.Log
import com.alrebex.api.deepseek.FunctionCallDeltaDto
import com.alrebex.api.deepseek.StreamEvent
import com.alrebex.api.deepseek.ToolCallDeltaDto
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * callApiStreaming() 中逐事件处理的 FlowCollector。
 */
internal class CallApiStreamCollector(private val eventCount: Ref.IntRef, private val thinkingCount: Ref.IntRef, private val reasoningContent: StringBuilder, private val downstream: FlowCollector<StreamEvent>, private val contentCount: Ref.IntRef, private val responseContent: StringBuilder, private val accumulator: ToolCallAccumulator) : FlowCollector<StreamEvent> {
    /**
     * Every event type is counted here, including Complete and Error, so the total always matches
     * the number of events received.
     */
    override suspend fun emit(value: StreamEvent) {
        eventCount.element += 1
        when (value) {
            is StreamEvent.Thinking -> {
                thinkingCount.element += 1
                // Thinking messages go into the same buffer as reasoning-flagged Content, so the
                // buffer holds both sources in arrival order.
                reasoningContent.append(value.message)
                downstream.emit(value)
            }

            is StreamEvent.Content -> {
                contentCount.element += 1
                // Reasoning and reply chunks both raise contentCount; only the target buffer
                // differs.
                if (value.isReasoning) {
                    reasoningContent.append(value.text)
                } else {
                    responseContent.append(value.text)
                }
                downstream.emit(value)
            }

            is StreamEvent.ToolCallRequest -> {
                // For example, a request with two calls feeds two single-element delta lists with
                // indexes 0 and 1, so each call gets its own accumulator slot by list position.
                Log.e("AlreBex", "[AgentEngine] callApiStreaming() ToolCallRequest tools=${value.toolCalls.size}")
                // 将完整的工具调用按下标转换为增量，交给 accumulator 统一累积
                value.toolCalls.forEachIndexed { idx, tc ->
                    accumulator.feed(
                        listOf(
                            ToolCallDeltaDto(
                                index = idx,
                                id = tc.id,
                                function = FunctionCallDeltaDto(
                                    name = tc.function.name,
                                    arguments = tc.function.arguments,
                                ),
                            ),
                        ),
                    )
                }
                downstream.emit(value)
            }

            is StreamEvent.ToolCallDelta -> {
                // Streamed deltas keep the index sent by the server, so fragments of one call
                // merge across events.
                accumulator.feed(value.deltas)
                downstream.emit(value)
            }

            is StreamEvent.Complete -> {
                // Complete and Error touch no buffer or accumulator; they are only logged and
                // forwarded.
                Log.e("AlreBex", "[AgentEngine] callApiStreaming() Complete usage=prompt=${value.usage.promptTokens} completion=${value.usage.completionTokens}")
                downstream.emit(value)
            }

            is StreamEvent.Error -> {
                Log.e("AlreBex", "[AgentEngine] callApiStreaming() Error appError=${value.appError} detail=${value.technicalDetail}")
                downstream.emit(value)
            }
        }
    }
}
