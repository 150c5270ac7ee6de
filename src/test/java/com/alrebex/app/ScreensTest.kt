package com.alrebex.app

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 5 seconds for any node whose text contains text; substring matching also finds
     * streamed or longer labels.
     */
    private fun await(text: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** Through the settings screen: key and base URL (loopback only), then back to the list. */
    private fun setApi(url: String) {
        rule.onNodeWithContentDescription("设置").performClick()
        rule.onNodeWithText("API Key").performTextInput("sk-test")
        // Settings has two Save buttons: index 0 saves the key, index 1 the address.
        rule.onAllNodesWithText("保存")[0].performClick()
        rule.onNodeWithText("API 地址").performTextReplacement(url)
        rule.onAllNodesWithText("保存")[1].performClick()
        rule.onNodeWithContentDescription("返回").performClick()
    }

    /** Sends [text] from the list's input row and waits for the chat to open. */
    private fun newProject(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("发送").performClick()
        await("文件")
    }

    @Test fun projectsCreatedFromInputAndOpened() {
        // Loopback port 9, so requests from these tests reach no real service.
        setApi("http://127.0.0.1:9")
        newProject("写一个计算器")
        // Sending from the list names the project after the text and opens its chat with the text
        // as the first message.
        rule.onAllNodesWithText("写一个计算器").assertCountEquals(2) // title + sent message
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The name comes from the first line; since "写一个计算器" already exists the new project gets
        // "-2".
        newProject("写一个计算器\n支持括号") // first line names it; the name is taken -> suffix
        rule.onNodeWithText("写一个计算器-2").assertExists()
        rule.onNodeWithText("写一个计算器\n支持括号").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("写一个计算器").assertExists()
        // Whitespace-only input must not create or open a project, so no "文件" button appears.
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        rule.onNodeWithContentDescription("发送").performClick()
        rule.onAllNodesWithText("文件").assertCountEquals(0)
        click("写一个计算器-2")
        await("文件")
        // Reopening shows a fresh chat: only the title contains the text, and the earlier message
        // is not restored.
        rule.onAllNodesWithText("写一个计算器", substring = true).assertCountEquals(1) // fresh chat, title only
    }

    @Test fun chatStreamsReplyAndTokens() {
        val server = MockWebServer()
        // Two chunks whose content joins to "你好，我是助手"; the second also carries finish_reason and
        // usage with 15 total tokens.
        server.enqueue(MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
            "data: {\"id\":\"1\",\"choices\":[{\"index\":0,\"delta\":{\"role\":\"assistant\",\"content\":\"你好，\"}}]}\n\n" +
            "data: {\"id\":\"1\",\"choices\":[{\"index\":0,\"delta\":{\"content\":\"我是助手\"},\"finish_reason\":\"stop\"}]," +
            "\"usage\":{\"prompt_tokens\":12,\"completion_tokens\":3,\"total_tokens\":15}}\n\ndata: [DONE]\n\n"))
        server.start()
        setApi(server.url("/").toString())
        newProject("打个招呼")
        await("你好，我是助手")
        await("Token: 15")
        assertEquals("Bearer sk-test", server.takeRequest().getHeader("Authorization"))
        server.shutdown()
    }

    @Test fun filePanelBrowsesPreviewsAndShares() {
        setApi("http://127.0.0.1:9")
        newProject("面板")
        // The project folder is found by walking filesDir for a directory named after the project;
        // files are then written straight to disk before the panel lists them.
        val root = rule.activity.filesDir.walk().first { it.isDirectory && it.name == "面板" }
        File(root, "docs").mkdir()
        File(root, "docs/inner.txt").writeText("x")
        File(root, "notes.md").writeText("# 笔记内容")
        // Four zero bytes are enough for the size line "PNG · 4 B".
        File(root, "logo.png").writeBytes(ByteArray(4))
        click("文件")
        click("docs")
        await("inner.txt")
        // "上级目录" goes back from docs to the root.
        rule.onNodeWithContentDescription("上级目录").performClick()
        click("notes.md")
        await("# 笔记内容")
        click("关闭")
        click("logo.png")
        rule.onNodeWithText("PNG · 4 B").assertExists()
        click("分享")
        // The shadow application records started activities; the chooser must wrap an ACTION_SEND
        // intent in EXTRA_INTENT.
        val chooser = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    @Test fun settingsSurviveRecreationAndSponsorDialog() {
        setApi("http://127.0.0.1:9")
        rule.onNodeWithContentDescription("设置").performClick()
        // Clicks the first two switches; after recreation both must read off, so the test expects
        // them to start on.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onAllNodes(isToggleable())[1].performClick()
        // Recreating the activity checks that key, address and switch states come back.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithContentDescription("设置").performClick()
        rule.onNodeWithText("sk-test").assertExists()
        rule.onNodeWithText("http://127.0.0.1:9").assertExists()
        rule.onAllNodes(isToggleable())[0].assertIsOff()
        rule.onAllNodes(isToggleable())[1].assertIsOff()
        // The sponsor entry sits below the fold, so it is scrolled into view first; "知道了" must
        // close the dialog.
        rule.onNodeWithText("一杯奶茶").performScrollTo().performClick()
        click("知道了")
        rule.onAllNodesWithText("知道了").assertCountEquals(0)
    }
}
