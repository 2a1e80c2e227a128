package com.selnenia.cleanmaster

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import device.MediaStoreFilesProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README): launches the manifest's launcher activity as a new user would, follows
 * each started activity, prints the screen it lands on and writes a PNG of it to target/. On the
 * agreement dialog it taps "approve", then launches the app again. Not a test: surefire's default run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private var shot = 0

    @Test
    fun start() {
        Robolectric.setupContentProvider(MediaStoreFilesProvider::class.java, "media")
        // the user grants what the system permission dialog asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val launcher = System.getProperty("start.activity", "com.selnenia.cleanmaster.view.activity.SplashActivity")
        var activity = launch(Intent().setClassName("com.selnenia.cleanmaster", launcher))
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            val approve = dialog.findViewById<View>(cn.lianta.clean.R.id.layout_approve)
            if (approve != null) {
                println("== tapping approve")
                approve.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // the system permission dialog: the runtime permissions granted, usage access denied
                shadowOf(activity).lastRequestedPermission?.let { req ->
                    activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                        req.requestedPermissions.map {
                            if (it == Manifest.permission.PACKAGE_USAGE_STATS) PackageManager.PERMISSION_DENIED
                            else PackageManager.PERMISSION_GRANTED
                        }.toIntArray())
                }
                activity = follow(activity)
            }
        }
        println("== second launch")
        launch(Intent().setClassName("com.selnenia.cleanmaster", launcher))
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return follow(Robolectric.buildActivity(cls, intent).setup().get())
    }

    /** Runs the main looper and background threads, follows started activities, prints the screen. */
    private fun follow(start: Activity): Activity {
        var activity = start
        while (true) {
            settle()
            val next = shadowOf(activity).nextStartedActivity ?: break
            val cls = Class.forName(next.component?.className ?: break).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
        }
        print(activity)
        return activity
    }

    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(100)
        }
    }

    private fun print(activity: Activity) {
        println("== screen: ${activity.javaClass.simpleName}")
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        texts(activity.window.decorView).forEach { println("   $it") }
        if (dialog != null) {
            println("   [dialog]")
            texts(dialog.window!!.decorView).forEach { println("   $it") }
        }
        val root = (dialog?.window ?: activity.window).decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(320), root.height.coerceAtLeast(480), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val file = File("target/screen-${++shot}.png")
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   png: $file")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }
}
