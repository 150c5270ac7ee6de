/*
 * Formats byte counts in binary units with one decimal place. Locale.ROOT keeps a dot separator on
 * any device.
 */
package com.alrebex.common

/** 文件或目录；path 为绝对路径，content 只在读取文件时填入。 */
data class FileInfo(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val size: Long,
    val content: String? = null,
) {
    /**
     * For example, "archive.tar.gz" gives "gz", a name with no dot gives "", and directories
     * always give "".
     */
    val extension: String get() = if (isDirectory) "" else name.substringAfterLast('.', "")
}

/** 例：512 -> "512 B"，1536 -> "1.5 KB"，3145728 -> "3.0 MB"。 */
fun Long.toFileSizeString(): String = when {
    this < 1024 -> "$this B"
    this < 1024L * 1024 -> String.format(java.util.Locale.ROOT, "%.1f KB", this / 1024.0)
    this < 1024L * 1024 * 1024 -> String.format(java.util.Locale.ROOT, "%.1f MB", this / (1024.0 * 1024))
    else -> String.format(java.util.Locale.ROOT, "%.1f GB", this / (1024.0 * 1024 * 1024))
}
