/*
 * Names three panel states: COLLAPSED, HALF and EXPANDED.
 */
package com.alrebex.ui.workspace

enum class PanelState { COLLAPSED, HALF, EXPANDED }
