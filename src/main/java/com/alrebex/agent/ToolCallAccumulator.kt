/*
 * Merges the tool-call fragments of a stream: feed takes each chunk's deltas, and calls() turns
 * what has been gathered into complete calls.
 */
package com.alrebex.agent

import com.alrebex.api.deepseek.FunctionCallDto
import com.alrebex.api.deepseek.ToolCallDeltaDto
import com.alrebex.api.deepseek.ToolCallDto
import java.util.TreeMap

/** 把流式的工具调用片段按 index 合并：id、名称取到的值，参数逐段拼接。 */
internal class ToolCallAccumulator {
    /**
     * Fields start empty, so a call whose id or name never arrives yields an empty string.
     */
    private class Part(var id: String = "", var name: String = "", val arguments: StringBuilder = StringBuilder())

    /**
     * The map is keyed by index, so calls() returns the calls in index order whatever order their
     * fragments arrived in.
     */
    private val parts = TreeMap<Int, Part>()

    fun feed(deltas: List<ToolCallDeltaDto>) {
        for (d in deltas) {
            // Arguments are concatenated: fragments `{"pa` and `th":"a"}` at index 0 become
            // `{"path":"a"}`. For id and name, the last non-null value wins.
            val part = parts.getOrPut(d.index) { Part() }
            d.id?.let { part.id = it }
            d.function?.name?.let { part.name = it }
            d.function?.arguments?.let { part.arguments.append(it) }
        }
    }

    fun clear() = parts.clear()

    fun calls(): List<ToolCallDto> = parts.values.map { ToolCallDto(it.id, function = FunctionCallDto(it.name, it.arguments.toString())) }
}
