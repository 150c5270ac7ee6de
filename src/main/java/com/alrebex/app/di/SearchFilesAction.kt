/*
 * Binds a query to a FileOperations instance; invoking it passes the query to searchFiles and
 * returns that result unchanged.
 */
package com.alrebex.app.di

import com.alrebex.common.AppResult
import com.alrebex.common.FileInfo
import com.alrebex.tools.docgen.FileOperations

/**
 * Action: Search files by query.
 */
class SearchFilesAction(
    private val fileOps: FileOperations,
    private val query: String,
) {
    suspend operator fun invoke(): AppResult<List<FileInfo>> {
        return fileOps.searchFiles(query)
    }
}
