/*
 * Chooses between two diff layouts, UNIFIED or SIDE_BY_SIDE.
 */
package com.alrebex.ui.workspace

enum class DiffMode { UNIFIED, SIDE_BY_SIDE }
