/*
 * Renders the screen by drawing the decor view into a bitmap of the same size, adding any open
 * dialog on top, then writing a PNG file.
 */
package com.huawei.ywhjzb

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.huawei.ywhjzb.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on this machine (not a test): the stub server, then SplashActivity as a device
 * launches it, and a picture of the screen in target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        AppHost.start()
        val splash = AppHost.launch(SplashActivity::class.java)
        val screen = splash.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        AppHost.latestDialog()?.window?.decorView?.let { dialog -> drawCentred(canvas, dialog, screen) }
        // The path is relative to the working directory; mkdirs creates the missing folders.
        val file = File("target/screens/splash.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
        AppHost.stop()
    }

    private fun drawCentred(canvas: Canvas, dialog: View, screen: View) {
        // Dims the whole picture with a translucent black before the dialog is drawn over it.
        canvas.drawColor(0x99000000.toInt())
        canvas.save()
        // Centres the dialog; for a 1080-wide screen and an 800-wide dialog the x offset is 140.
        canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
        dialog.draw(canvas)
        canvas.restore()
    }
}
