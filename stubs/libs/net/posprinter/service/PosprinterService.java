// Stand-in for the printer SDK's net.posprinter (a device driver that can't be had here). A
// network printer is a TCP connection that takes ESC/POS bytes, as the real ones on port 9100:
// a run points the app at a listener of its own to read what was printed. Bluetooth and USB
// printers are devices this host lacks: opening one fails, as with no printer attached. A job's
// data is built on the caller's thread and written on the port's own thread, in the order asked.
// See README, "stubs".
package net.posprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PosprinterService extends Service {
    private final PrinterBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.close();
        super.onDestroy();
    }

    /** The port and its work run on one thread; callbacks come back on the main thread. */
    static class PrinterBinder extends Binder implements IMyBinder {
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());
        private Socket socket;

        private void report(TaskCallback callback, boolean ok) {
            if (callback != null) {
                main.post(() -> {
                    if (ok) callback.OnSucceed();
                    else callback.OnFailed();
                });
            }
        }

        private synchronized void close() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                socket = null;
            }
        }

        @Override
        public void ConnectNetPort(String ip, int port, TaskCallback callback) {
            worker.execute(() -> {
                close();
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), 5000);
                    synchronized (this) {
                        socket = s;
                    }
                    report(callback, true);
                } catch (IOException | IllegalArgumentException e) {
                    report(callback, false);
                }
            });
        }

        @Override
        public void ConnectBtPort(String bluetoothAddress, TaskCallback callback) {
            report(callback, false);
        }

        @Override
        public void ConnectUsbPort(android.content.Context context, String usbPathName, TaskCallback callback) {
            report(callback, false);
        }

        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            worker.execute(() -> {
                boolean wasOpen;
                synchronized (this) {
                    wasOpen = socket != null;
                }
                close();
                report(callback, wasOpen);
            });
        }

        @Override
        public void WriteSendData(TaskCallback callback, ProcessData processData) {
            // The job takes its place in the queue, then its data is built here: the app's builders
            // use UI code (toasts, views), and may ask for another job (which prints after).
            CompletableFuture<List<byte[]>> data = new CompletableFuture<>();
            worker.execute(() -> {
                try {
                    List<byte[]> blocks = data.join();
                    OutputStream out;
                    synchronized (this) {
                        if (socket == null) throw new IOException("no port open");
                        out = socket.getOutputStream();
                    }
                    for (byte[] block : blocks) {
                        out.write(block);
                    }
                    out.flush();
                    report(callback, true);
                } catch (Exception e) {
                    report(callback, false);
                }
            });
            try {
                data.complete(processData.processDataBeforeSend());
            } catch (RuntimeException e) {
                data.completeExceptionally(e);
            }
        }

        @Override
        public synchronized Object GetPrinterStatus() {
            boolean offline = socket == null || socket.isClosed();
            return "{\"offline\":" + offline + ",\"error\":false,\"coverOpen\":false,"
                    + "\"cutterError\":false,\"receiptPaperEmpty\":false,"
                    + "\"receiptPaperNearEmptyInner\":false,\"cashdrawerOpen\":false}";
        }
    }
}
