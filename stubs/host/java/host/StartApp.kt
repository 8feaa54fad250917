// The host's part of a run (Robolectric stands in for the device): it starts the backend and
// WEB-SRM replacements on 127.0.0.1, points the app at them, launches the activity the manifest names as
// launcher and lets the app run as the system would — the splash delay, each activity it starts
// brought up in turn, network answers delivered — then prints what the screen shows and writes a
// PNG of it. Optional steps (-Dsteps) act as the user on the window in front, and as the approving
// device, the paying phone, the push service and the network would. Toasts, notifications and crashes are printed as
// they happen; a receipt printer (ReceiptPrinter) listens for the whole run. The app's own classes
// do everything else. See README, "Start".
package host

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.TimePickerDialog
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.home.certificate.ValeursPossibles
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import websrm.WebSrmServer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.TimeZone
import java.time.LocalDate
import java.time.LocalTime
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class StartApp {

    @Test
    fun start() {
        val screen = File(System.getProperty("screen", "target/start/screen.png")).absoluteFile
        val run = Run()
        try {
            run.launch()
            try {
                System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
                    .forEach { run.step(it) }
            } finally {
                run.show(screen)
            }
        } finally {
            run.stop(screen.parentFile)
        }
    }

    /** A run of the app: the backend, the printer, the windows shown, and the clock. */
    class Run {
        init {
            crashes.clear()
            // The host's own default handler, in place before the app's CrashHandler, which hands
            // each uncaught exception on to the handler it found: the run prints it, keeps it in
            // crashes and goes on.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                    crashes += e
                    println("== crash: on ${thread.name}: ${e.stackTraceToString()}")
                }
            }
        }

        companion object {
            /** The uncaught exceptions of the current run, as printed. */
            val crashes: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())
        }

        val printer = ReceiptPrinter(9100)
        val backend: BackendServer = BackendServer(0).start()
        val websrm: WebSrmServer = WebSrmServer(0).start()
        val app = RuntimeEnvironment.getApplication()
        lateinit var activity: Activity
        val activities = mutableListOf<Activity>()
        val services = mutableMapOf<String, Service>()
        private val controllers = mutableListOf<ActivityController<Activity>>()
        private val paused = mutableSetOf<ActivityController<Activity>>()
        private val connectivity = app.getSystemService(ConnectivityManager::class.java)
        private var lostNetwork: Pair<NetworkInfo, Network>? = null
        private var toastsSeen = shadowOf(app).shownToasts.size
        private val notificationsSeen = mutableListOf<Notification>()

        init {
            // The system installs the manifest's content providers when the app starts.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
                ?.forEach {
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
                }
            // Binding one of the manifest's services reaches the binder it returns; unbinding it
            // calls no onServiceDisconnected, which on a device tells of a service process that died.
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
                ?.forEach {
                    val intent = Intent().setClassName(app, it.name)
                    @Suppress("UNCHECKED_CAST")
                    val service = Robolectric.buildService(Class.forName(it.name) as Class<Service>, intent).create().get()
                    services[it.name] = service
                    service.onBind(intent)?.let { binder ->
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
                    }
                }
            AndroidKeyStoreProvider.register()
            // The device plays the app's sounds (a raw resource or a file): each is a second long.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
            // The setting that points the app at this machine's backend.
            Utils.baseurl = backend.baseUrl()
            // The device's clock is on its businesses' time, Québec's (MEV takes no other).
            TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"))
            // The WEB-SRM's address, and its CA in the device's trust store.
            ValeursPossibles.UrlMEVWEB.Base = websrm.baseUrl()
            WebSrmServer.trust()
        }

        /** Ends the run: the backend, the WEB-SRM and the printer stop, and the printer tells what it printed. */
        fun stop(pictures: File = File("target/start")) {
            backend.stop()
            websrm.stop()
            printer.stop(pictures)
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
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                } catch (e: Exception) {
                    crash(e)
                }
                left -= 100
                shadowOf(app).nextStartedActivity?.let { bringUp(it) }
                // A finished activity is destroyed, and the one it covered comes back to the front.
                controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
                    (if (paused.remove(it)) it else it.pause()).stop().destroy()
                    controllers.lastOrNull { open -> !open.get().isFinishing }?.takeIf { open -> paused.remove(open) }?.resume()
                }
                printShown()
            }
            return activity
        }

        /** The toasts and notifications the app showed since the last look. */
        private fun printShown() {
            shadowOf(app).shownToasts.drop(toastsSeen).forEach { toast ->
                val text = ReflectionHelpers.getField<String?>(shadowOf(toast), "text")
                println("== toast: ${text ?: toast.view?.let { visibleTexts(it).joinToString(" ") }}")
                toastsSeen++
            }
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .filter { shown -> notificationsSeen.none { it === shown } }.forEach {
                    notificationsSeen += it
                    println("== notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: " +
                        "${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
                }
        }

        private fun bringUp(intent: Intent) {
            val name = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                ?: return println("== the app asked another app for: $intent")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            // The activity in front pauses while the new one comes up over it.
            controllers.lastOrNull { !it.get().isFinishing }?.takeIf { paused.add(it) }?.pause()
            val controller = Robolectric.buildActivity(cls, intent).setup()
            controllers += controller
            activity = controller.get()
            activities += activity
        }

        /**
         * One action of the user on the window in front, or of a device: type X TEXT | tap X |
         * press X | swipe X left|right | pick X N | done X | scroll X | refresh X | date YYYY-MM-DD |
         * time HH:MM | back | wait SECONDS | approve PASSWORD | pay | push K=V, K=V… | notification TITLE |
         * deliver K=V, K=V… |
         * offline | online.
         * X is a view: ID, ID@N, "TEXT" or "TEXT"@N (see [views]).
         */
        fun step(step: String) {
            val verb = step.substringBefore(' ')
            val rest = step.substringAfter(' ', "").trim()
            val target = Regex("\"[^\"]*\"(@\\d+)?|\\S+").find(rest)?.value ?: ""
            val argument = rest.removePrefix(target).trim()
            println("== $step (in front: ${windows().firstOrNull()?.javaClass?.simpleName ?: "nothing"})")
            try {
                act(verb, target, argument, rest)
            } catch (e: StepFailure) {
                throw e
            } catch (e: Exception) {
                crash(e)
            }
            runFor(Duration.ofSeconds(if (verb == "wait") target.toLong() else 3))
        }

        /** What the step does; the app's exceptions in it are uncaught ones on the main thread. */
        private fun act(verb: String, target: String, argument: String, rest: String) {
            when (verb) {
                "type" -> viewOf<EditText>(target).run {
                    // A suggesting field's window has the focus, as the system gives it (a dialog's too): its list shows.
                    if (this is android.widget.AutoCompleteTextView && !hasWindowFocus()) org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(rootView.parent).callWindowFocusChanged(true)
                    requestFocus()
                    if (length() > 0) setText("")
                    argument.forEach { append(it.toString()) }
                }
                "tap" -> clickable(view(target)).let { if (it.isEnabled) it.performClick() else println("== $target is disabled") }
                "press" -> touch(view(target))
                "swipe" -> view(target).let { view ->
                    if (argument != "left" && argument != "right") fail("swipe goes left or right")
                    val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
                        ?: fail("$target is in no list row")
                    touch(row, dx = (row.parent as View).width * if (argument == "left") -0.8f else 0.8f)
                }
                "pick" -> pick(target, argument.toIntOrNull() ?: fail("pick needs an item number"))
                "done" -> viewOf<TextView>(target).run {
                    onEditorAction((imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it > EditorInfo.IME_ACTION_NONE }
                        ?: EditorInfo.IME_ACTION_DONE)
                }
                "scroll" -> scroll(view(target))
                "refresh" -> {
                    val layout = generateSequence(view(target)) { it.parent as? View }.filterIsInstance<SwipeRefreshLayout>()
                        .firstOrNull() ?: fail("$target is in no pull-to-refresh layout")
                    layout.isRefreshing = true
                    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener?>(layout, "mListener")?.onRefresh()
                }
                "date" -> picker<DatePickerDialog>().run {
                    (runCatching { LocalDate.parse(rest) }.getOrNull() ?: fail("date needs YYYY-MM-DD")).let { updateDate(it.year, it.monthValue - 1, it.dayOfMonth) }
                    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
                "time" -> picker<TimePickerDialog>().run {
                    (runCatching { LocalTime.parse(rest) }.getOrNull() ?: fail("time needs HH:MM")).let { updateTime(it.hour, it.minute) }
                    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
                "back" -> root(front()).let { root ->
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                "push" -> push(rest)
                "notification" -> openNotification(rest)
                "offline", "online" -> network(verb == "online")
                "wait" -> {}
                "approve" -> approveShownQrCode(target)
                "pay" -> payShownQrCode()
                "deliver" -> deliver(rest)
                else -> fail("unknown step: $verb")
            }
        }

        /** A step that can't be done as written. */
        class StepFailure(message: String) : IllegalStateException(message)

        private fun fail(message: String): Nothing = throw StepFailure(message)

        /** An exception on the main thread goes to its uncaught-exception handler, as on a device. */
        private fun crash(e: Throwable) = Thread.currentThread().let { it.uncaughtExceptionHandler!!.uncaughtException(it, e) }

        /**
         * The windows shown, front first: the popup and the dialogs shown (not those of a finishing
         * activity), then the activities that are not finishing, the last started first.
         */
        fun windows(): List<Any> =
            listOfNotNull(shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }) +
                ShadowDialog.getShownDialogs().filter { it.isShowing && activityOf(it.context)?.isFinishing != true }.reversed() +
                activities.filter { !it.isFinishing && !it.isDestroyed }.reversed()

        private fun front(): Any = windows().firstOrNull() ?: fail("no window is shown")

        private fun root(window: Any): View = when (window) {
            is PopupWindow -> window.contentView.rootView
            is Dialog -> window.window!!.decorView
            else -> (window as Activity).window.decorView
        }

        private fun activityOf(context: Context): Activity? =
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

        /**
         * The shown views a step names in the window in front: ID, the views with that resource
         * id; "TEXT", the views showing that text, each or its nearest clickable parent. With @N,
         * only the N-th of them (the rows of a list, top to bottom).
         */
        fun views(name: String): List<View> {
            val (key, at) = Regex("(\"[^\"]*\"|[^@]+)(?:@(\\d+))?").matchEntire(name)?.destructured
                ?: fail("not a view: $name")
            val shown = shownViews(root(front()))
            val found = if (key.startsWith('"')) {
                shown.filter { it is TextView && it.text.toString() == key.trim('"') }
                    .map { clickable(it) }.distinct()
            } else {
                val id = app.resources.getIdentifier(key, "id", app.packageName)
                if (id == 0) fail("the app has no view id $key")
                shown.filter { it.id == id }
            }
            return if (at.isEmpty()) found else listOfNotNull(found.getOrNull(at.toInt() - 1))
        }

        fun view(name: String): View = views(name).firstOrNull() ?: windows().map { it.javaClass.simpleName }.let {
            fail("no view $name shown in the window in front, ${it.first()}" +
                (if (it.size > 1) " (behind it: ${it.drop(1).joinToString()})" else ""))
        }

        /** The view, or its nearest clickable parent: what a finger on it clicks. */
        private fun clickable(view: View): View = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view

        private inline fun <reified T : View> viewOf(name: String): T =
            view(name) as? T ?: fail("$name is no ${T::class.simpleName}")

        private fun shownViews(view: View): List<View> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) }
            else -> listOf(view)
        }

        /**
         * A finger put down on the middle of the view, moved by (dx, dy) in ten moves if asked,
         * and lifted: the events go to the window, which hands them on as it does on a device.
         */
        private fun touch(view: View, dx: Float = 0f, dy: Float = 0f) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val moves = if (dx == 0f && dy == 0f) 0 else 10
            val down = SystemClock.uptimeMillis()
            for (i in 0..moves + 1) {
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; moves + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val part = minOf(i, moves).toFloat() / maxOf(moves, 1)
                val event = MotionEvent.obtain(down, down + 20L * i, action,
                    at[0] + view.width / 2f + dx * part, at[1] + view.height / 2f + dy * part, 0)
                view.rootView.dispatchTouchEvent(event)
                event.recycle()
            }
        }

        /** Item N (from 1) of a spinner or a list: chosen in the spinner, tapped in the list. */
        private fun pick(name: String, n: Int) {
            val list = view(name)
            val count = (list as? AdapterView<*>)?.count ?: (list as? RecyclerView)?.adapter?.itemCount ?: fail("$name is no list")
            if (n !in 1..count) fail("$name has $count items, not $n")
            when (list) {
                // The spinner lays out the item and then tells its listener, as on a device (Robolectric's
                // setSelection(position) tells it at once, with no view).
                is AbsSpinner -> if (list.isEnabled) list.setSelection(n - 1, false) else println("== $name is disabled")
                is AdapterView<*> -> list.performItemClick(list.getChildAt(n - 1 - list.firstVisiblePosition), n - 1, list.getItemIdAtPosition(n - 1))
                is RecyclerView -> {
                    list.scrollToPosition(n - 1)
                    runFor(Duration.ofMillis(200))
                    touch(list.findViewHolderForAdapterPosition(n - 1)?.itemView ?: fail("$name shows no item $n"))
                }
            }
        }

        /** A finger drags the list up (or left) until it has reached its end. */
        private fun scroll(list: View) {
            val across = (list as? RecyclerView)?.layoutManager?.canScrollHorizontally() == true
            for (i in 0 until 50) {
                if (i > 0 && !(if (across) list.canScrollHorizontally(1) else list.canScrollVertically(1))) break
                if (across) touch(list, dx = -list.width * 0.6f) else touch(list, dy = -list.height * 0.6f)
                runFor(Duration.ofMillis(500))
            }
        }

        private inline fun <reified T : Dialog> picker(): T = front().let {
            it as? T ?: fail("the window in front is ${it.javaClass.simpleName}, not a ${T::class.simpleName}")
        }

        /**
         * A push message as the push service hands it to the messaging service the manifest
         * declares, on a thread of its own: title and body make its notification part and are in
         * its data too, as the app reads them from both (its notification, its in-app alert); the
         * other keys are its data.
         */
        private fun push(message: String) {
            val bundle = Bundle()
            keyValues(message).forEach { (key, value) ->
                if (key == "title" || key == "body") {
                    bundle.putString("gcm.n.e", "1")
                    bundle.putString("gcm.n.$key", value)
                }
                bundle.putString(key, value)
            }
            val name = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
                .firstOrNull()?.serviceInfo?.name ?: fail("the manifest declares no messaging service")
            val service = services[name] as FirebaseMessagingService
            thread(name = "push") { service.onMessageReceived(RemoteMessage(bundle)) }.join()
        }

        /** The user taps the last notification posted with that title: the shade sends its content intent. */
        private fun openNotification(title: String) {
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .lastOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }
                ?: fail("no notification titled $title posted")
            notification.contentIntent?.send() ?: fail("the notification $title opens nothing")
        }

        /** The network lost or back, as the system reports it: the active network and the callbacks. */
        private fun network(online: Boolean) {
            val shadow = shadowOf(connectivity)
            if (!online) {
                val network = connectivity.activeNetwork ?: return
                lostNetwork = connectivity.activeNetworkInfo!! to network
                shadow.setActiveNetworkInfo(null)
                shadow.networkCallbacks.forEach { it.onLost(network) }
            } else {
                val (info, network) = lostNetwork ?: return
                lostNetwork = null
                shadow.setActiveNetworkInfo(info)
                shadow.networkCallbacks.forEach {
                    it.onAvailable(network)
                    it.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!)
                }
            }
        }

        /** K=V, K=V…: a value may hold commas, as JSON does. */
        private fun keyValues(message: String): List<Pair<String, String>> =
            message.split(Regex(",\\s*(?=[A-Za-z_][\\w.]*=)")).filter { it.isNotBlank() }
                .map { it.substringBefore('=').trim() to it.substringAfter('=', "").trim() }

        /**
         * What a delivery service does: it hands the backend a new delivery order (the keys of the
         * seed's deliveryOrders, items=ID,ID… the menu items); the answer, with the order's id, is printed (a push then names it).
         */
        private fun deliver(order: String) {
            val query = keyValues(order).joinToString("&") { (key, value) ->
                URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
            }
            (URL(backend.baseUrl() + "NewDeliveryOrder?" + query).openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                println("== delivery order: " + (if (responseCode == 200) inputStream else errorStream).reader().readText())
                disconnect()
            }
        }

        /** What the approving device does: it reads the login QR code shown and approves it. */
        fun approveShownQrCode(password: String) {
            val code = qrCodeOf((views("qrcode") + views("qrcodeClient")).firstOrNull() ?: fail("no login QR code shown"))
            post("ApproveQrCode?code=" + URLEncoder.encode(code, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
        }

        /** What the paying phone does: it reads the payment's QR code shown and pays. */
        fun payShownQrCode() {
            val code = qrCodeOf(views("iv_qrImg").firstOrNull() ?: fail("no payment QR code shown"))
            post("PayQrCode?code=" + URLEncoder.encode(code, "UTF-8"))
        }

        private fun qrCodeOf(shown: View): String {
            val image = (((shown as ImageView).drawable as? BitmapDrawable) ?: fail("the QR code is no picture yet")).bitmap
            val pixels = IntArray(image.width * image.height)
            image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
            return MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels))),
                mapOf(DecodeHintType.PURE_BARCODE to true)
            ).text
        }

        /** A device's call to the backend. */
        private fun post(call: String) = (URL(backend.baseUrl() + call).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            check(responseCode == 200) { "$call refused: $responseCode" }
            disconnect()
        }

        /**
         * Prints the visible texts of what the screen shows, back to front (the activities still
         * open, then the dialogs and popup shown), and writes a picture of it.
         */
        fun show(png: File) {
            val windows = windows().reversed().map { it.javaClass.simpleName to root(it) }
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
            // The host renders no web page (a web view keeps no size here): it shows the address it was asked for.
            view is WebView -> listOf("[web page ${view.url ?: ""}]")
            !view.getGlobalVisibleRect(Rect()) -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is EditText -> listOf(if (view.text.isNullOrEmpty()) "[${view.hint ?: ""}]" else "[${view.text}]")
            view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
