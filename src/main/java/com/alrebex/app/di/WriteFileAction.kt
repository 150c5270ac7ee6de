/*
 * Holds a target path and the content to write, and on invoke hands both to writeFile, returning
 * its file info or failure unchanged.
 */
package com.alrebex.app.di

import com.alrebex.common.AppResult
import com.alrebex.common.FileInfo
import com.alrebex.tools.docgen.FileOperations

/**
 * Action: Write content to a file.
 */
class WriteFileAction(
    private val fileOps: FileOperations,
    private val path: String,
    private val content: String,
) {
    suspend operator fun invoke(): AppResult<FileInfo> {
        return fileOps.writeFile(path, content)
    }
}
