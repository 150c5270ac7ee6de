/*
 * Saves a new semantic memory under a random UUID and returns that id, catching any exception as a
 * Failure.
 */
package com.alrebex.memory

import com.alrebex.common.AppError
import com.alrebex.common.AppResult
import java.util.UUID

suspend fun MemoryStore.storeSemanticMemory(
    content: String,
    summary: String,
    category: String,
    generateEmbedding: Boolean
): AppResult<String> {
    return try {
        // One timestamp serves createdAt and lastRecalledAt, so a new memory starts as just
        // recalled, with recallCount at zero.
        val now = System.currentTimeMillis()
        val id = UUID.randomUUID().toString()

        // The embedding comes from the summary, not the content; otherwise embeddingJson stays
        // null.
        val embedding = if (generateEmbedding) {
            generateSimplifiedEmbedding(summary)
        } else null

        dao.insertSemanticMemory(
            SemanticMemoryEntity(
                id = id,
                content = content,
                summary = summary,
                embeddingJson = embedding,
                category = category,
                createdAt = now,
                lastRecalledAt = now
            )
        )
        AppResult.Success(id)
    } catch (e: Exception) {
        AppResult.Failure(AppError.Unknown, e.message ?: "Unknown error occurred")
    }
}
