/*
 * Serializable holder of an allowed-package string list, empty by default.
 */
package com.alrebex.skills

import kotlinx.serialization.Serializable

@Serializable
data class PackagePermission(
    val allowed: List<String> = emptyList()
)
