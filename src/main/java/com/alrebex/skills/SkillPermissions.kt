/*
 * Models the optional permission sections a skill can request, and decides from them whether it
 * may run sandboxed.
 */
package com.alrebex.skills

import kotlinx.serialization.Serializable

@Serializable
data class SkillPermissions(
    val filesystem: FilesystemPermissions? = null,
    val network: NetworkPermission? = null,
    val packages: PackagePermission? = null,
    val shell: ShellPermission? = null
) {
    /**
     * True when any section is present, even a network or shell section whose allowed flag is
     * false.
     */
    val requestsAnyPermission: Boolean
        get() = filesystem != null || network != null || packages != null || shell != null

    fun isSandboxed(): Boolean {
        // 네트워크, 쉘, 파일시스템 (workspace 외부)가 없으면 샌드박스 실행
        return (network?.allowed != true) &&
                (shell?.allowed != true) &&
                (filesystem == null || (filesystem.read.none { !it.startsWith("workspace") } &&
                        filesystem.write.none { !it.startsWith("workspace") }))
    }
}
