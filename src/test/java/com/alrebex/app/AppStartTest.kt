/*
 * Starts MainActivity under Robolectric with native graphics, checks the empty-list message and
 * saves a picture of the first screen. The image is the decor view drawn into a bitmap and written
 * as PNG to target/first-screen.png, relative to the test's working directory.
 */
package com.alrebex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** App, Hilt graph and activity come up on the empty project list; writes target/first-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun showsEmptyProjectList() {
        rule.onNodeWithText("还没有项目，在下方输入需求即可开始").assertIsDisplayed()
        val view = rule.activity.window.decorView
        // The bitmap takes the laid-out size of the decor view.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bmp)) }
        // PNG is lossless, so the quality value 100 has no effect.
        File("target/first-screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
