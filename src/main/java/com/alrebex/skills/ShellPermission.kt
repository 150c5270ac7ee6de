/*
 * Serializable shell permission flag, false by default when the field is absent.
 */
package com.alrebex.skills

import kotlinx.serialization.Serializable

@Serializable
data class ShellPermission(
    val allowed: Boolean = false
)
