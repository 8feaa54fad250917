/*
 * Polls a USB driver stored in static fields of PrinterTestActivity. Each received chunk of bytes
 * is tagged with what 0 and the current status value, then forwarded to a handler wrapping a
 * PrinterTestActivity instance. The loop runs while PrinterTestActivity.mBln_Run is true.
 */
package com.evdatec.time2sync.msprintsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ReadThread extends Activity implements Runnable
{
    PrinterTestActivity printerTestActivity= new PrinterTestActivity();
    Handler handler = new PrinterTestActivity.MyHandler(printerTestActivity);

    public void run()
    {
        Looper.prepare();
        int iLen = 0 ;
        byte[] bRead = new byte[4096] ;

        try
        {
            while(PrinterTestActivity.mBln_Run)
            {
                // While no driver is set, waits in 100 ms steps instead of failing.
                if(PrinterTestActivity.mUsbDriver==null)
                {
                    Thread.sleep(100);
                    continue;
                }

                iLen = PrinterTestActivity.mUsbDriver.read(bRead) ;
                if (iLen>0)
                {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = PrinterTestActivity.m_iStatusCheck ;
                    // Copies only the iLen bytes read, since bRead is reused on the next pass.
                    // arg1 carries m_iStatusCheck as it was at send time.
                    byte[] obj = new byte[iLen] ;
                    System.arraycopy(bRead, 0, obj, 0, iLen) ;
                    msg.obj = obj ;
                    handler.sendMessage(msg);
                }
                Thread.sleep(50);
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        // After mBln_Run turns false or an exception stops reading, the thread quits its
        // message loop so that it returns at once.
        Looper.myLooper().quit();
        Looper.loop();
    }

}
