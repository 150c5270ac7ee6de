package com.alrebex.common

import java.util.UUID

/** 一条对话消息；role 取 API 的角色名（user / assistant）。 */
data class ChatMessage(
    val role: String,
    val content: String,
    val reasoning: String? = null,
    val id: String = UUID.randomUUID().toString(),
)
