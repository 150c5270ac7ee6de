/*
 * Holds one diff hunk: an optional header string, null by default, followed by its list of
 * DiffLine rows.
 */
package com.alrebex.ui.workspace

data class DiffHunk(
  val header: String? = null,
  val lines: List<DiffLine>,
)
