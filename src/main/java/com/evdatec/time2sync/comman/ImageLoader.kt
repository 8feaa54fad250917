/*
 * Shows an image from a URL in an ImageView by trying three sources in turn: an in-memory cache, a
 * file in the app's cache directory, and an HTTP download. loadImage picks the source. A disk hit
 * or a download decodes on an IO coroutine and switches to the main thread to display the result.
 * Both caches use the same key string derived from the path, and downloadImage fills both, so a
 * later request for the same path is served from memory. clearCache empties both caches.
 */
package com.evdatec.time2sync.comman

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import android.widget.ImageView
import android.widget.ProgressBar
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageLoader(private val context: Context) {
    
    // Memory cache - 10MB of image data
    private val memoryCache = object : LruCache<String, Bitmap>(10 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }
    
    // Disk cache directory
    private val diskCacheDir by lazy {
        File(context.cacheDir, "image_cache").apply {
            if (!exists()) mkdirs()
        }
    }
    
    /**
     * Load image with caching
     * @param path Image URL
     * @param imageView ImageView to display the image
     * @param progressBar Optional progress bar to show while loading
     */
    fun loadImage(
        path: String,
        imageView: ImageView,
        progressBar: ProgressBar? = null
    ) {
        // The key is the decimal string of the path's hash code, so a negative hash gives a key
        // beginning with "-". The same string serves as the memory key and as the disk file name.
        val cacheKey = path.hashCode().toString()
        
        // Check memory cache first
        val cachedBitmap = memoryCache.get(cacheKey)
        // A memory hit completes synchronously on the caller's thread. The progress bar is hidden
        // here and never shown.
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap)
            progressBar?.visibility = android.view.View.GONE
            Log.d("ImageLoader", "Loaded from memory cache: $path")
            return
        }
        
        // Check disk cache
        val diskCacheFile = File(diskCacheDir, cacheKey)
        // A file that exists may still fail to decode. In that case the code downloads the image
        // again and overwrites the file.
        if (diskCacheFile.exists()) {
            // Load from disk in background
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // decodeFile returns null for data it cannot decode, and the else branch
                    // handles that case.
                    val bitmap = BitmapFactory.decodeFile(diskCacheFile.absolutePath)
                    if (bitmap != null) {
                        // Add to memory cache
                        memoryCache.put(cacheKey, bitmap)
                        
                        // Display on main thread
                        withContext(Dispatchers.Main) {
                            imageView.setImageBitmap(bitmap)
                            progressBar?.visibility = android.view.View.GONE
                            Log.d("ImageLoader", "Loaded from disk cache: $path")
                        }
                    } else {
                        // Unreadable cache file, download again
                        withContext(Dispatchers.Main) {
                            // downloadImage is called from Main so that its progress bar update
                            // runs on the main thread before it launches its own IO coroutine.
                            downloadImage(path, imageView, progressBar, cacheKey)
                        }
                    }
                } catch (e: Exception) {
                    // If disk cache fails, download again
                    downloadImage(path, imageView, progressBar, cacheKey)
                }
            }
            // This return stops the download path below from also running while the disk load is
            // pending.
            return
        }
        
        // Download from server
        downloadImage(path, imageView, progressBar, cacheKey)
    }
    
    private fun downloadImage(
        path: String,
        imageView: ImageView,
        progressBar: ProgressBar?,
        cacheKey: String
    ) {
        // The bar is shown on the caller's thread before the background work starts. Every branch
        // inside the coroutine sets it back to GONE.
        progressBar?.visibility = android.view.View.VISIBLE
        
        CoroutineScope(Dispatchers.IO).launch {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var urlConnection: HttpURLConnection? = null
            
            try {
                val url = URL(path)
                val connection = url.openConnection() as HttpURLConnection
                urlConnection = connection
                connection.doInput = true
                // Both timeouts are 15000 ms: one for establishing the connection, one for each
                // wait on incoming data.
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                connection.connect()
                
                // Only status 200 is decoded. Any other status, such as 404, just hides the
                // progress bar and logs.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.inputStream
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    
                    if (bitmap != null) {
                        // Add to memory cache
                        memoryCache.put(cacheKey, bitmap)
                        
                        // Save to disk cache
                        val diskCacheFile = File(diskCacheDir, cacheKey)
                        outputStream = FileOutputStream(diskCacheFile)
                        // The image is re-encoded as JPEG at quality 80 whatever its source
                        // format. A later disk hit therefore returns the re-encoded image, which
                        // has no alpha channel.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                        
                        // Display on main thread
                        withContext(Dispatchers.Main) {
                            imageView.setImageBitmap(bitmap)
                            progressBar?.visibility = android.view.View.GONE
                            Log.d("ImageLoader", "Downloaded and cached: $path")
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            progressBar?.visibility = android.view.View.GONE
                            Log.e("ImageLoader", "Could not decode image: $path")
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        progressBar?.visibility = android.view.View.GONE
                        Log.e("ImageLoader", "Failed to load image: $path")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressBar?.visibility = android.view.View.GONE
                    Log.e("ImageLoader", "Error: ${e.message}")
                }
            } finally {
                // Each of these is still null if the failure happened before it was assigned, so
                // the safe calls skip it.
                inputStream?.close()
                outputStream?.close()
                urlConnection?.disconnect()
            }
        }
    }
    
    /**
     * Clear memory and disk cache
     */
    fun clearCache() {
        memoryCache.evictAll()
        // The safe call makes this a no-op when listFiles returns null. Only files directly inside
        // the directory are deleted.
        diskCacheDir.listFiles()?.forEach { it.delete() }
    }
}
