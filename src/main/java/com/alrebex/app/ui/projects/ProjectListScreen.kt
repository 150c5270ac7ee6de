/*
 * Shows the project list with a header, a scrolling list of projects and an input row at the
 * bottom. Tapping a row makes that project current through the view model and then hands it to
 * onOpenChat with no first message. Text sent from the bottom row goes to vm.onAutoCreateProject.
 * Once creation succeeds, the view model sets created, and an effect keyed on that value forwards
 * the project and its text to onOpenChat. The list is reloaded from disk each time the screen
 * enters composition.
 */
package com.alrebex.app.ui.projects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrebex.common.Project
import com.alrebex.ui.chat.LocalNuclearColorScheme
import com.alrebex.ui.workspace.ProjectListSendRow

/** 项目列表：点项目打开它的对话；底部输入需求即新建项目并带着这段需求打开对话。 */
@Composable
fun ProjectListScreen(
    onOpenChat: (Project, String?) -> Unit,
    onSettings: () -> Unit,
    vm: ProjectViewModel = viewModel(),
) {
    val scheme = LocalNuclearColorScheme.current
    val quickInput = remember { mutableStateOf("") }
    // Keyed on Unit, so this runs once per entry into composition and picks up projects created
    // elsewhere, such as by the agent.
    LaunchedEffect(Unit) { vm.refresh() }
    val created = vm.created
    // Created is cleared before navigating so that coming back to this screen does not reopen the
    // same chat. A null value does nothing.
    LaunchedEffect(created) {
        if (created != null) { vm.created = null; onOpenChat(created.first, created.second) }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("☢ AlreBex · 项目", Modifier.weight(1f), color = scheme.material.primary,
                style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            IconButton(onClick = onSettings) { Icon(Icons.Default.Settings, "设置") }
        }
        // The empty hint sits above the list, which still takes the remaining height, so the input
        // row stays at the bottom.
        if (vm.projects.isEmpty()) {
            Text("还没有项目，在下方输入需求即可开始", Modifier.padding(16.dp), color = scheme.material.onSurfaceVariant)
        }
        LazyColumn(Modifier.weight(1f)) {
            // Ids are directory names, so they are unique within one listing. A tap opens the
            // project in the view model first, so it is current before the chat shows.
            items(vm.projects, key = { it.id }) { p ->
                Row(Modifier.fillMaxWidth().clickable { vm.open(p); onOpenChat(p, null) }.padding(16.dp)) {
                    Text("📁  ")
                    Text(p.name, style = MaterialTheme.typography.bodyLarge)
                }
                HorizontalDivider(color = scheme.material.outlineVariant)
            }
        }
        // The callback given here is vm.onAutoCreateProject, so navigation after a send comes only
        // from the created effect above.
        ProjectListSendRow(scheme, LocalFocusManager.current, vm::onAutoCreateProject, quickInput)
    }
}
