package com.evdatec.time2sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A class for getting app FPS & dropped frame.
 *
 * <pre>
 *      FPSMonitor.getInstance()
 *              .updateInterval(1000_000_000)
 *              .useDeviceRefreshRate(context)
 *              .addListener(new FPSMonitor.Listener() {
 *                  @Override
 *                  public void onResult(int fps, int droppedFrame) {
 *                      TLog.d("fps: " + fps);
 *                      TLog.d("dropped frame: " + droppedFrame);
 *                  }
 *              });
 * </pre>
 *
 * Do remember to {@link #removeListener(FPSMonitor.Listener)} when you no longer need the results,
 * otherwise it will keep receiving callbacks. If this is not possible in your case, you can use an
 * anonymous class like the example above, in this case, you don't have to worry about the removal
 * as WeakReference will take care of this, which mean GC can still do its job.
 *
 * <p>
 * This class implemented use {@link Choreographer}, which is a Singleton. To keep it simple, we use
 * a Singleton ourselves and use a static inner class for lazy loading.
 */
public class FPSMonitor {

    public interface Listener {
        void onResult(int fps, int droppedFrame);
    }

    /**
     * WeakReference does not override equals, so adding the same listener twice stores two entries
     * and delivers each result twice.
     */
    private final Set<WeakReference<Listener>> listeners = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private long updateIntervalNs = 500_000_000L;
    private long frameIntervalNs = 16_666_667L; // 60 Hz by default
    private int frameCount = 0;
    private int droppedFrame = 0;
    private long lastTimeFps = 0;
    private long lastTimeFrameDrop = 0;

    /**
     * Use getInstance to get instance of this class.
     */
    private FPSMonitor() {
    }

    /**
     * Get singleton of {@link FPSMonitor}.
     *
     * @return the instance of this
     */
    public static FPSMonitor getInstance() {
        return FPSMonitor.Holder.INSTANCE;
    }

    // only accessed on the main thread
    private Choreographer choreographer;

    private boolean isRunning = false;

    public void addListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        // All listener and Choreographer state is touched only inside main-thread posts.
        // Choreographer.getInstance() is per looper thread, so this binds it to the main looper.
        mainHandler.post(() -> {
            if (choreographer == null) {
                choreographer = Choreographer.getInstance();
            }
            listeners.add(new WeakReference<>(listener));
            // Keeps the frame callback from being posted twice.
            if (isRunning) {
                return;
            }
            frameCount = 0;
            droppedFrame = 0;
            lastTimeFps = 0;
            lastTimeFrameDrop = 0;
            isRunning = true;
            choreographer.postFrameCallback(frameCallback);
        });
    }

    public void removeListener(final Listener listener) {
        mainHandler.post(() -> {
            for (WeakReference<Listener> l : listeners) {
                // Compares the referent by identity. Breaking right after removal avoids
                // continuing an iterator over a modified set.
                if (l.get() == listener) {
                    listeners.remove(l);
                    break;
                }
            }
            // Stops frame callbacks once no listener is left.
            if (listeners.isEmpty() && isRunning) {
                isRunning = false;
                choreographer.removeFrameCallback(frameCallback);
            }
        });
    }

    /**
     * Modify update interval. Default to 0.5 second.
     * <p>
     * Even though updateInterval's unit is nanosecond, smaller interval does not mean more accurate
     * as display refresh rate is not high enough.
     *
     * @param ns nano second of target update interval
     * @return this instance for chaining
     */
    public FPSMonitor updateInterval(long ns) {
        updateIntervalNs = ns;
        return this;
    }

    /**
     * Use this for refresh rate purposes. Without information of refresh rate we can't know if
     * frame is dropped. Although we are unlikely to use FPS without known of refresh rate, this
     * is necessary in case you want to specify refresh rate other than display's.
     *
     * <pre>
     * {@code
     *  WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
     *  float refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
     *  yourMonitor.setRefreshRate(refreshRate);
     * }
     * </pre>
     *
     * @param rate refresh rate of the display in HZ.
     * @return this instance for chaining
     */
    public FPSMonitor setRefreshRate(float rate) {
        // Float division: 60 Hz gives about 16.7 ms, 120 Hz about 8.3 ms. A rate of 0 gives
        // infinity, which casts to Long.MAX_VALUE, so no drop is ever counted.
        frameIntervalNs = (long) (1_000_000_000 / rate);
        return this;
    }

    /**
     * Call {@code setRefreshRate(float rate)} with device's refresh rate.
     *
     * @param context context to retrieve windowManager
     * @return this instance for chaining
     */
    public FPSMonitor useDeviceRefreshRate(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
        return setRefreshRate(refreshRate);
    }

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long currentFrameTimeNs) {
            frameCount++;

            if (lastTimeFps == 0) {
                lastTimeFps = currentFrameTimeNs;
            }

            if (lastTimeFrameDrop != 0) {
                // Whole frame periods since the previous frame, truncated. At 60 Hz (about 16.7
                // ms), a 50 ms gap gives 3, so 2 frames count as dropped; one period is a normal
                // frame.
                int gap = (int) ((currentFrameTimeNs - lastTimeFrameDrop) / frameIntervalNs);
                if (gap > 1) {
                    droppedFrame = droppedFrame + gap - 1;
                }
            }
            // Always updated, so the next gap is measured from this frame.
            lastTimeFrameDrop = currentFrameTimeNs;

            if (currentFrameTimeNs - lastTimeFps >= updateIntervalNs) {
                // Scales the window's count to frames per second using the nominal interval, not
                // the real elapsed time. With 0.5 s, 30 frames become 60; the compound assignment
                // truncates the float back to int.
                frameCount *= 1_000_000_000 / (float) updateIntervalNs;
                for (Iterator<WeakReference<Listener>> it = listeners.iterator(); it.hasNext(); ) {
                    Listener listener = it.next().get();
                    // Drops listeners already garbage-collected.
                    if (listener == null) {
                        it.remove();
                        continue;
                    }
                    listener.onResult(frameCount, droppedFrame);
                }

                // Starts a fresh window.
                frameCount = 0;
                droppedFrame = 0;
                lastTimeFps = currentFrameTimeNs;

                if (listeners.isEmpty() && isRunning) {
                    isRunning = false;
                    choreographer.removeFrameCallback(frameCallback);
                    return; // break the loop
                }
            }

            // records frameDropped even when the interval is not reached
            choreographer.postFrameCallback(frameCallback); // continue
        }
    };

    /**
     * The holder class loads on first getInstance(), which makes creation lazy and thread-safe.
     */
    private static class Holder {
        private static final FPSMonitor INSTANCE = new FPSMonitor();
    }
}
