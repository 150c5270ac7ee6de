/*
 * Turns API stream events into agent events for run(). Thinking messages and reasoning-flagged
 * content become Thinking events, reply content becomes StreamContent, usage becomes TokenUpdate
 * and errors become AgentEvent.Error. Tool-call events are not forwarded at all; they only set a
 * shared flag that the caller can check after the stream ends. The two text buffers are only read
 * here, for their lengths in progress logs, and this class never appends to them.
 */
package com.alrebex.agent

import android.util.Log
import com.alrebex.api.deepseek.StreamEvent
import com.alrebex.common.TokenUsage
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * run() 的 streaming lambda 的 FlowCollector。
 */
internal class RunStreamCollector(private val downstream: FlowCollector<AgentEvent>, private val contentEventCount: Ref.IntRef, private val reasoningContent: StringBuilder, private val responseContent: StringBuilder, private val toolCallsDetected: Ref.BooleanRef, private val engine: AgentEngine) : FlowCollector<StreamEvent> {
    override suspend fun emit(event: StreamEvent) {
        when (event) {
            is StreamEvent.Thinking -> {
                downstream.emit(AgentEvent.Thinking(event.message))
            }

            is StreamEvent.Content -> {
                // Counts both reasoning and reply chunks.
                contentEventCount.element += 1
                if (event.isReasoning) {
                    val prev = reasoningContent.length
                    // Logs when the buffer length is past a multiple of 500 by less than this
                    // chunk's length. For example, prev 1005 with a 10-char chunk gives 5 < 10 and
                    // logs 1015, while prev 990 with a 20-char chunk gives 490 and logs nothing.
                    // An empty buffer never logs.
                    if (prev > 0 && prev % 500 < event.text.length) {
                        Log.e("AlreBex", "[AgentEngine] run() reasoning milestone=${prev + event.text.length} chars")
                    }
                    downstream.emit(AgentEvent.Thinking(event.text))
                } else {
                    val prev = responseContent.length
                    if (prev > 0 && prev % 500 < event.text.length) {
                        Log.e("AlreBex", "[AgentEngine] run() content milestone=${prev + event.text.length} chars")
                    }
                    downstream.emit(AgentEvent.StreamContent(event.text))
                }
            }

            is StreamEvent.ToolCallRequest -> {
                Log.e("AlreBex", "[AgentEngine] run() ToolCallRequest detected, toolCount=${event.toolCalls.size}")
                // Setting the flag is all this branch does; the request itself is not passed
                // downstream.
                toolCallsDetected.element = true
            }

            is StreamEvent.ToolCallDelta -> toolCallsDetected.element = true

            is StreamEvent.Complete -> {
                val u = event.usage
                Log.e("AlreBex", "[AgentEngine] run() Stream Complete usage=prompt=${u.promptTokens} completion=${u.completionTokens} total=${u.totalTokens}")
                // Missing cached or reasoning details count as 0, and the cost is the tracker's
                // current snapshot value, not a figure computed from this usage.
                val usage =
                    TokenUsage(
                        promptTokens = u.promptTokens,
                        completionTokens = u.completionTokens,
                        totalTokens = u.totalTokens,
                        cachedTokens = u.promptTokensDetails?.cachedTokens ?: 0,
                        reasoningTokens = u.completionTokensDetails?.reasoningTokens ?: 0,
                        estimatedCostUsd = engine.tokenTracker.snapshot.value.estimatedCostUsd,
                    )
                downstream.emit(AgentEvent.TokenUpdate(usage))
            }

            is StreamEvent.Error -> {
                Log.e("AlreBex", "[AgentEngine] run() Stream Error appError=${event.appError} detail=${event.technicalDetail}")
                // Emitting the error does not end collection, so any later events are still
                // handled.
                downstream.emit(AgentEvent.Error(event.appError, event.technicalDetail))
            }
        }
    }
}
