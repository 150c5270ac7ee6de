package com.alrebex.memory

/**
 * Long-term semantic memory with embedding-based recall.
 */
data class SemanticMemoryEntity(
    val id: String,
    val content: String,
    val summary: String,
    val embeddingJson: String?, // serialized embedding, null when none was generated
    val category: String,
    val createdAt: Long,
    val lastRecalledAt: Long,
    val recallCount: Int = 0,
)
