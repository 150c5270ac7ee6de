package com.alrebex.memory

/**
 * Memory model for the Three-Layer Memory System.
 *
 * Layer 1: Project-scoped working memory
 * Layer 2: Persistent user profile memory
 * Layer 3: Long-term semantic memory with recall
 */

/**
 * Memory entry stored per project.
 */
data class ProjectMemoryEntity(
    val id: String,
    val projectId: String,
    val key: String,
    val value: String,
    val category: String,
    val createdAt: Long,
    val updatedAt: Long,
    val accessCount: Int = 0,
)
