/*
 * Serializable network permission that decides whether a host may be reached, by exact or wildcard
 * match against a host list.
 */
package com.alrebex.skills

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPermission(
    val allowed: Boolean = false,
    val allowedHosts: List<String> = emptyList()
) {
    fun isHostAllowed(host: String): Boolean {
        // Allowed with an empty list lets every host pass; otherwise "*.a.com" matches "b.a.com"
        // but not "a.com" itself.
        if (allowed && allowedHosts.isEmpty()) return true
        // "*.domain" entries match any host ending in ".domain"
        return allowedHosts.any { pattern ->
            host == pattern || (pattern.startsWith("*.") && host.endsWith(pattern.removePrefix("*")))
        }
    }
}
