/*
 * Binds one directory path to a FileOperations instance; invoking it returns the listDirectory
 * result for that path unchanged.
 */
package com.alrebex.app.di

import com.alrebex.common.AppResult
import com.alrebex.common.FileInfo
import com.alrebex.tools.docgen.FileOperations

/**
 * Action: List files in a directory.
 */
class ListDirectoryAction(
    private val fileOps: FileOperations,
    private val path: String,
) {
    suspend operator fun invoke(): AppResult<List<FileInfo>> {
        return fileOps.listDirectory(path)
    }
}
