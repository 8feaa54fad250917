// The host's part of a run (Robolectric stands in for the device): it starts the backend and
// WEB-SRM replacements on 127.0.0.1, points the app at them, launches the activity the manifest names as
// launcher and lets the app run as the system would — the splash delay, each activity it starts
// brought up in turn, network answers delivered — then prints what the screen shows and writes a
// PNG of it. Optional steps (-Dsteps) act as the user and the approving device would. The app's own
// classes do everything else. See README, "Start".
package host

import android.app.Activity
import android.app.Service
import android.content.ContentProvider
import android.content.pm.PackageManager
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
import com.evdatec.time2sync.ui.activity.home.certificate.ValeursPossibles
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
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
import org.robolectric.shadows.ShadowDialog
import websrm.WebSrmServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.TimeZone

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
            run.websrm.stop()
        }
    }

    /** A run of the app: the backend, the activity in front, and the clock. */
    class Run {
        val backend: BackendServer = BackendServer(0).start()
        val websrm: WebSrmServer = WebSrmServer(0).start()
        val app = RuntimeEnvironment.getApplication()
        lateinit var activity: Activity
        val activities = mutableListOf<Activity>()

        init {
            // The system installs the manifest's content providers when the app starts.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
                ?.forEach {
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
                }
            // Binding one of the manifest's services reaches the binder it returns.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
                ?.forEach {
                    val intent = Intent().setClassName(app, it.name)
                    @Suppress("UNCHECKED_CAST")
                    val service = Robolectric.buildService(Class.forName(it.name) as Class<Service>, intent).create().get()
                    service.onBind(intent)?.let { binder ->
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
                    }
                }
            AndroidKeyStoreProvider.register()
            // The setting that points the app at this machine's backend.
            Utils.baseurl = backend.baseUrl()
            // The device's clock is on its businesses' time, Québec's (MEV takes no other).
            TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"))
            // The WEB-SRM's address, and its CA in the device's trust store.
            ValeursPossibles.UrlMEVWEB.Base = websrm.baseUrl()
            WebSrmServer.trust()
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
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                left -= 100
                shadowOf(app).nextStartedActivity?.let { bringUp(it) }
            }
            return activity
        }

        private fun bringUp(intent: Intent) {
            val name = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                ?: return println("== the app asked another app for: $intent")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            activities += activity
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
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels))),
                mapOf(DecodeHintType.PURE_BARCODE to true)
            ).text
            val url = URL(backend.baseUrl() + "ApproveQrCode?code=" + URLEncoder.encode(code, "UTF-8") +
                "&password=" + URLEncoder.encode(password, "UTF-8"))
            (url.openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                check(responseCode == 200) { "approval refused: $responseCode" }
                disconnect()
            }
        }

        /**
         * Prints the visible texts of what the screen shows, back to front (the activities still
         * open, then the dialogs shown), and writes a picture of it.
         */
        fun show(png: File) {
            val windows = activities.filter { !it.isFinishing && !it.isDestroyed }.map { it.javaClass.simpleName to it.window.decorView } +
                ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.javaClass.simpleName to it.window!!.decorView }
            val screen = windows.first().second
            val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            windows.forEach { (name, root) ->
                println("== $name")
                visibleTexts(root).forEach { println(it) }
                // A window smaller than the screen (a dialog) shows centred over what is behind it.
                canvas.save()
                canvas.translate((bitmap.width - root.width) / 2f, (bitmap.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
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
