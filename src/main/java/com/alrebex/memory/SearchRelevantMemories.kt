/*
 * Searches the project, user profile and semantic memory layers for one query through the store's
 * dao, then wraps the three lists in a single MemorySearchResult; any exception becomes a Failure
 * instead.
 */
package com.alrebex.memory

import com.alrebex.common.AppError
import com.alrebex.common.AppResult

suspend fun MemoryStore.searchRelevantMemories(
    projectId: String?,
    query: String,
    maxResultsPerLayer: Int
): AppResult<MemorySearchResult> {
    return try {
        // A null projectId skips the project query and yields an empty list.
        val projectMemories = projectId?.let {
            dao.searchProjectMemories(it, query, maxResultsPerLayer)
        } ?: emptyList()

        val userProfile = dao.searchUserProfiles(query, maxResultsPerLayer)
        val semanticMemories = dao.searchSemanticMemories(query, maxResultsPerLayer)

        AppResult.Success(
            MemorySearchResult(
                projectMemories = projectMemories,
                userProfile = userProfile,
                semanticMemories = semanticMemories
            )
        )
    } catch (e: Exception) {
        AppResult.Failure(AppError.Unknown, e.message ?: "Unknown error occurred")
    }
}
