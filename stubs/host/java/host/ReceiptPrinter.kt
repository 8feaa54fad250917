// The network receipt printer of a run, on 127.0.0.1:9100, the port real ones listen on: it takes
// the ESC/POS bytes of each connection the app opens (several at once, as the printer SDK's
// stand-in and the app's raw-socket tickets do) and, when the run stops, prints what it got: text
// lines, barcodes (GS k) and QR codes (GS ( k) with their data, paper cuts (GS V), cash-drawer kicks
// (ESC p) and each raster picture (GS v 0, strips sent one after another joined) written as
// printed-N.png, with the QR codes it shows read as a phone's camera would (which sees each printed
// dot as a few pixels of its own). See README, "Start".
package host

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class ReceiptPrinter(port: Int = 9100) {
    private val server = listen(port)
    private val connections = mutableListOf<Pair<Socket, ByteArrayOutputStream>>()

    init {
        open = this
        thread(isDaemon = true, name = "receipt printer") {
            while (true) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                val received = ByteArrayOutputStream()
                synchronized(connections) { connections += socket to received }
                thread(isDaemon = true) {
                    try {
                        socket.getInputStream().copyTo(received)
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }

    /**
     * The listening socket. Another run on this machine may hold the port for a while: the printer
     * waits for it up to 90 s, then fails.
     */
    private fun listen(port: Int): ServerSocket {
        // A run of this process that was never stopped (a test ending with backend.stop() only)
        // holds the port: it stops first.
        open?.stop(File("target/start"))
        val until = System.currentTimeMillis() + 90_000
        var waiting = false
        while (true) {
            val socket = ServerSocket().apply { reuseAddress = true }
            try {
                socket.bind(InetSocketAddress("127.0.0.1", port))
                return socket
            } catch (e: IOException) {
                socket.close()
                if (System.currentTimeMillis() > until) {
                    throw IllegalStateException("the run's receipt printer can't listen on 127.0.0.1:$port, " +
                        "which another program or run holds: ${e.message}", e)
                }
                if (!waiting) println("== 127.0.0.1:$port is taken: the printer waits for it")
                waiting = true
                Thread.sleep(1000)
            }
        }
    }

    /** Stops listening, closes the connections still open and prints what each one sent. */
    fun stop(pictures: File) {
        if (open === this) open = null
        server.close()
        Thread.sleep(200)
        pictures.listFiles { file -> file.name.matches(Regex("printed-\\d+\\.png")) }?.forEach { it.delete() }
        var picture = 0
        synchronized(connections) { connections.toList() }.forEachIndexed { n, (socket, received) ->
            socket.close()
            val bytes = received.toByteArray()
            println("== printed on connection ${n + 1} (${bytes.size} bytes):")
            read(bytes, { println("  $it") }) { rowBytes, strips ->
                val file = File(pictures, "printed-${++picture}.png")
                write(rowBytes, strips, file)
                println("  [picture ${rowBytes * 8}x${strips.sumOf { it.size } / rowBytes}: ${file.path}]")
            }
        }
    }

    /** What the printer got so far, as the end of the run prints it (a picture by its size). */
    fun printed(): List<String> = synchronized(connections) { connections.toList() }.flatMap { (_, received) ->
        mutableListOf<String>().also { lines ->
            read(received.toByteArray(), { lines += it }) { rowBytes, strips ->
                lines += "[picture ${rowBytes * 8}x${strips.sumOf { it.size } / rowBytes}]"
            }
        }
    }

    /** Tells the text lines, codes, cuts and drawer kicks of one connection; hands on its pictures. */
    private fun read(bytes: ByteArray, out: (String) -> Unit, picture: (Int, List<ByteArray>) -> Unit) {
        fun at(i: Int) = if (i < bytes.size) bytes[i].toInt() and 0xFF else -1
        val line = ByteArrayOutputStream()
        val strips = mutableListOf<ByteArray>()
        var rowBytes = 0
        var qrCode = ""
        fun endLine() {
            if (line.size() > 0) out(line.toString(Charsets.UTF_8.name()))
            line.reset()
        }
        fun endPicture() {
            if (strips.isNotEmpty() && rowBytes > 0) {
                picture(rowBytes, strips.toList())
                qrCodes(bitmap(rowBytes, strips)).forEach { out("[QR code $it]") }
            }
            strips.clear()
        }
        var i = 0
        while (i < bytes.size) {
            val command = at(i) to at(i + 1)
            if (command == 0x1D to 0x76 && at(i + 2) == 0x30) {
                val width = at(i + 4) + at(i + 5) * 256
                val size = width * (at(i + 6) + at(i + 7) * 256)
                if (width != rowBytes) endPicture()
                endLine()
                rowBytes = width
                strips += bytes.copyOfRange(minOf(i + 8, bytes.size), minOf(i + 8 + size, bytes.size))
                i += 8 + size
                continue
            }
            when {
                command == 0x1D to 0x56 -> { endLine(); endPicture(); out("[cut]") }
                command == 0x1B to 0x70 -> { endLine(); endPicture(); out("[drawer kick]") }
                // GS k m n data (m from 65: the data counted by n): a barcode, printed with its data.
                command == 0x1D to 0x6B && at(i + 2) >= 65 -> {
                    endLine()
                    out("[barcode ${String(bytes, i + 4, minOf(at(i + 3), bytes.size - i - 4))}]")
                }
                // GS ( k pL pH 49 80 48 data stores the QR code's data; GS ( k … 49 81 48 prints it.
                command == 0x1D to 0x28 && at(i + 2) == 0x6B && at(i + 5) == 49 && at(i + 6) == 80 ->
                    qrCode = String(bytes, i + 8, minOf(at(i + 3) + at(i + 4) * 256 - 3, bytes.size - i - 8))
                command == 0x1D to 0x28 && at(i + 2) == 0x6B && at(i + 5) == 49 && at(i + 6) == 81 -> {
                    endLine()
                    out("[QR code $qrCode]")
                }
                command.first == 0x0A -> { endLine(); endPicture() }
                command.first >= 0x20 -> line.write(command.first)
            }
            i += when {
                command == 0x1D to 0x56 -> if (at(i + 2) >= 0x41) 4 else 3
                command == 0x1B to 0x70 -> 5
                command == 0x1B to 0x40 -> 2
                command == 0x1D to 0x6B && at(i + 2) >= 65 -> 4 + at(i + 3)
                command == 0x1D to 0x28 -> 5 + at(i + 3) + at(i + 4) * 256
                command.first == 0x1B || command.first == 0x1D -> 3
                else -> 1
            }
        }
        endLine()
        endPicture()
    }

    /** One picture, its dots black on white. */
    private fun write(rowBytes: Int, strips: List<ByteArray>, file: File) {
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap(rowBytes, strips).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The data of each QR code a picture shows: read from it as a camera sees it, each dot 3 × 3 pixels. */
    private fun qrCodes(printed: Bitmap): List<String> {
        val picture = Bitmap.createScaledBitmap(printed, printed.width * 3, printed.height * 3, false)
        val pixels = IntArray(picture.width * picture.height)
        picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(picture.width, picture.height, pixels)))
        return try {
            QRCodeMultiReader().decodeMultiple(image, mapOf(DecodeHintType.TRY_HARDER to true)).map { it.text }
        } catch (none: NotFoundException) {
            emptyList()
        }
    }

    private fun bitmap(rowBytes: Int, strips: List<ByteArray>): Bitmap {
        val data = strips.fold(ByteArray(0)) { all, strip -> all + strip }
        val height = maxOf(1, data.size / rowBytes)
        val bitmap = Bitmap.createBitmap(rowBytes * 8, height, Bitmap.Config.ARGB_8888)
        for (y in 0 until height) for (x in 0 until rowBytes * 8) {
            val dot = data.getOrElse(y * rowBytes + x / 8) { 0 }.toInt() and (0x80 shr (x % 8))
            bitmap.setPixel(x, y, if (dot != 0) Color.BLACK else Color.WHITE)
        }
        return bitmap
    }

    companion object {
        /** The printer of this process's run, until it stops. */
        private var open: ReceiptPrinter? = null
    }
}
