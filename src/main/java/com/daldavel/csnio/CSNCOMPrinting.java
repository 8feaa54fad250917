/*
 * Wraps the base serial port so that opening and closing are reported through a registered
 * callback. Open and SetCallBack run under mMainLocker and Close under mCloseLocker.
 */
package com.daldavel.csnio;

import android.util.Log;

import com.daldavel.csnio.csnbase.CSNCOMIO;
import com.daldavel.csnio.csnbase.CSNIOCallBack;

public class CSNCOMPrinting extends CSNCOMIO
{
	private static final String TAG = "COMPrinting";
	private CSNIOCallBack cb = null;

	@Override
	public boolean Open(String name, int baudrate, int stopBits, int dataBits, int parity, int flowCon, int flags)
	{
		mMainLocker.lock();
		try
		{
			super.Open(name, baudrate, stopBits, dataBits, parity, flowCon, flags);
		}
		catch (Throwable e)
		{
			// Throwable is caught here, so errors as well as exceptions from the base open are
			// logged instead of propagating; the outcome is then taken from IsOpened().
			Log.i(TAG, e.toString());
		}
		finally
		{
			mMainLocker.unlock();
		}
		
		if(cb != null)
		{
			if(IsOpened()) 
			{
				cb.OnOpen();
			}
			else
			{
				cb.OnOpenFailed();
			}
		}
		return IsOpened();
	}

	/** Close the printing port */
	@Override
	public void Close()
	{
		mCloseLocker.lock();
		try
		{
			// A port that is not open is left alone and gets no OnClose; if super.Close throws,
			// OnClose is skipped as well.
			if (IsOpened())
			{
				super.Close();
				if(cb != null)
				{
					cb.OnClose();
				}
			}
		}
		catch (Exception e)
		{
			Log.i(TAG, e.toString());
		}
		finally
		{
			mCloseLocker.unlock();
		}
	}
	
	@Override
	public void SetCallBack(CSNIOCallBack callBack)
	{
		mMainLocker.lock();
		try
		{
			cb = callBack;
		}
		catch (Exception e)
		{
			Log.i(TAG, e.toString());
		}
		finally
		{
			mMainLocker.unlock();
		}
	}
	
}
