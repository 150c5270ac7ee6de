package com.alrebex.memory

/**
 * Persistent user profile memory.
 */
data class UserProfileEntity(
    val key: String,
    val value: String,
    val category: String,
    val confidence: Float,
    val createdAt: Long,
    val updatedAt: Long,
)
