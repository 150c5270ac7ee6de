/*
 * Hosts the Compose UI and switches between the project list, settings and a chat using two state
 * variables. An open chat takes precedence over settings, and back from either returns to the
 * list.
 */
package com.alrebex.app

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.alrebex.app.ui.projects.ProjectListScreen
import com.alrebex.app.ui.settings.SettingsScreen
import com.alrebex.common.Project
import com.alrebex.ui.chat.AlreBexTheme
import com.alrebex.ui.chat.ChatScreen

class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AlreBexTheme { AlreBexNavHost() } }
    }
}

/** 项目列表 -> 某个项目的对话（可带第一条消息）；设置从列表进入；返回回到列表。 */
@Composable
fun AlreBexNavHost() {
    // Holds the open project and the optional first message passed from the list; null means no
    // chat is open. remember keeps this state only across recompositions, so a recreated activity
    // starts at the list.
    var chat by remember { mutableStateOf<Pair<Project, String?>?>(null) }
    var settings by remember { mutableStateOf(false) }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // The delegated property cannot be smart-cast, so it is copied into a local value first.
        val open = chat
        when {
            open != null -> {
                // This BackHandler exists only while a chat is shown, so at the list the back
                // press gets the system's default handling.
                BackHandler { chat = null }
                ChatScreen(open.first, open.second, onBack = { chat = null })
            }
            settings -> {
                BackHandler { settings = false }
                SettingsScreen(onBack = { settings = false })
            }
            else -> ProjectListScreen(onOpenChat = { p, text -> chat = p to text }, onSettings = { settings = true })
        }
    }
}
