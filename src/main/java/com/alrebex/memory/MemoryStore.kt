/*
 * Owns the MemoryDao and turns text into a 16-number JSON array suitable for the semantic table's
 * embedding column.
 */
package com.alrebex.memory

import android.content.Context
import kotlin.math.sqrt

/** 三层记忆的一次检索结果。 */
data class MemorySearchResult(
    val projectMemories: List<ProjectMemoryEntity>,
    val userProfile: List<UserProfileEntity>,
    val semanticMemories: List<SemanticMemoryEntity>,
)

/**
 * 记忆存储：dao 在 SQLite 上保存三层记忆。
 */
class MemoryStore(context: Context) {
    val dao = MemoryDao(context)

    /** 简化嵌入：字符二元组哈希到 16 维并归一化，序列化为 JSON 数组。 */
    fun generateSimplifiedEmbedding(text: String): String {
        val vector = DoubleArray(16)
        val s = text.lowercase()
        for (i in s.indices) {
            val gram = s.substring(i, minOf(i + 2, s.length))
            // FloorMod keeps negative hash codes within 0 to 15. The last character forms a
            // one-letter gram, so "ab" counts both "ab" and "b".
            vector[Math.floorMod(gram.hashCode(), vector.size)] += 1.0
        }
        // Empty text leaves every slot at zero. The norm then falls back to 1.0 to avoid dividing
        // by zero, giving sixteen "0.0000" entries.
        val norm = sqrt(vector.sumOf { it * it }).takeIf { it > 0 } ?: 1.0
        return vector.joinToString(",", "[", "]") { String.format(java.util.Locale.ROOT, "%.4f", it / norm) }
    }
}
