/*
 * Holds one path and a FileOperations so that invoking the action later reads that file, yielding
 * readFile's Success or Failure unchanged.
 */
package com.alrebex.app.di

import com.alrebex.common.AppResult
import com.alrebex.common.FileInfo
import com.alrebex.tools.docgen.FileOperations

/**
 * Action: Read a file's text content.
 */
class ReadFileAction(
    private val fileOps: FileOperations,
    private val path: String,
) {
    /**
     * The returned FileInfo carries the text in content.
     */
    suspend operator fun invoke(): AppResult<FileInfo> {
        return fileOps.readFile(path)
    }
}
