/*
 * Describes one diff row: its DiffLineType, text content, and old and new line numbers, each
 * nullable and null by default.
 */
package com.alrebex.ui.workspace

data class DiffLine(
  val type: DiffLineType,
  val oldLineNumber: Int? = null,
  val newLineNumber: Int? = null,
  val content: String,
)
