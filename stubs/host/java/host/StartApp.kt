// The host's part of a run (Robolectric stands in for the device): it starts the backend
// replacement on 127.0.0.1, points the app at it, launches the activity the manifest names as
// launcher and lets the app run as the system would — the splash delay, each activity it starts
// brought up in turn, network answers delivered — then prints what the screen shows and writes a
// PNG of it. Optional steps (-Dsteps) act as the user and the approving device would. The app's own
// classes do everything else. See README, "Start".
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.BackendServer
import com.evdatec.time2sync.comman.Utils
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class StartApp {

    @Test
    fun start() {
        val run = Run()
        try {
            run.launch()
            System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
                .forEach { run.step(it) }
            run.show(File(System.getProperty("screen", "target/start/screen.png")))
        } finally {
            run.backend.stop()
        }
    }

    /** A run of the app: the backend, the activity in front, and the clock. */
    class Run {
        val backend: BackendServer = BackendServer(0).start()
        val app = RuntimeEnvironment.getApplication()
        lateinit var activity: Activity

        init {
            AndroidKeyStoreProvider.register()
            // The setting that points the app at this machine's backend.
            Utils.baseurl = backend.baseUrl()
        }

        /** Starts the launcher activity and lets the app run past the splash. */
        fun launch(): Activity {
            bringUp(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            return runFor(Duration.ofSeconds(13))
        }

        /**
         * Lets the main looper's clock move on, in small steps with real time between them so that
         * network answers arrive, bringing up each activity the app starts.
         */
        fun runFor(duration: Duration): Activity {
            var left = duration.toMillis()
            while (left > 0) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                left -= 100
                shadowOf(app).nextStartedActivity?.let { bringUp(it) }
            }
            return activity
        }

        private fun bringUp(intent: Intent) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
        }

        /** One user or device action: type ID TEXT | tap ID | wait SECONDS | approve PASSWORD. */
        fun step(step: String) {
            val words = step.split(Regex("\\s+"), limit = 3)
            when (words[0]) {
                "type" -> (view(words[1]) as EditText).setText(words.getOrElse(2) { "" })
                "tap" -> view(words[1]).performClick()
                "wait" -> {}
                "approve" -> approveShownQrCode(words[1])
                else -> error("unknown step: $step")
            }
            runFor(Duration.ofSeconds(if (words[0] == "wait") words[1].toLong() else 3))
        }

        fun view(idName: String): View {
            val id = app.resources.getIdentifier(idName, "id", app.packageName)
            return activity.findViewById<View>(id) ?: error("no view $idName on ${activity.javaClass.simpleName}")
        }

        /** What the approving device does: it reads the login QR code shown and approves it. */
        fun approveShownQrCode(password: String) {
            val image = (listOf("qrcode", "qrcodeClient").map { view(it) as ImageView }
                .first { it.isShown }.drawable as BitmapDrawable).bitmap
            val pixels = IntArray(image.width * image.height)
            image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
            val code = MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
            ).text
            val url = URL(backend.baseUrl() + "ApproveQrCode?code=" + URLEncoder.encode(code, "UTF-8") +
                "&password=" + URLEncoder.encode(password, "UTF-8"))
            (url.openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                check(responseCode == 200) { "approval refused: $responseCode" }
                disconnect()
            }
        }

        /** Prints the visible texts of the screen in front and writes a picture of it. */
        fun show(png: File) {
            val root = activity.window.decorView
            println("== ${activity.javaClass.simpleName}")
            visibleTexts(root).forEach { println(it) }
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== picture: ${png.path}")
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is EditText -> listOf(if (view.text.isNullOrEmpty()) "[${view.hint ?: ""}]" else "[${view.text}]")
            view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
