/*
 * Tags each DiffLine with one of five kinds, from HEADER to META.
 */
package com.alrebex.ui.workspace

enum class DiffLineType {
  HEADER,
  CONTEXT,
  ADDITION,
  DELETION,
  META,
}
