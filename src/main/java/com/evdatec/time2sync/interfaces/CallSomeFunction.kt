/*
 * Callbacks for ready, print and open actions, and for passing on a nullable bitmap and PDF file.
 */
package com.evdatec.time2sync.interfaces

import android.graphics.Bitmap
import java.io.File

interface CallSomeFunction {
    public fun readyFun();
    public fun printFun();
    public fun openFun();
    public fun sendDataFun(bitmap: Bitmap?, pdfFile: File?)
}
