/*
 * Wraps the base BLE port so that opening and closing are reported through a registered callback.
 * Open and SetCallBack run under mMainLocker and Close under mCloseLocker, and exceptions are
 * logged instead of being thrown.
 */
package com.daldavel.csnio;

import android.content.Context;
import android.util.Log;

import com.daldavel.csnio.csnbase.CSNBLEIO;
import com.daldavel.csnio.csnbase.CSNIOCallBack;

public class CSNBLEPrinting extends CSNBLEIO
{
	private static final String TAG = "BLEPrinting";
	private CSNIOCallBack cb = null;

	@Override
	public boolean Open(String BTAddress, Context mContext)
	{
		mMainLocker.lock();
		try
		{
			// The base result is ignored; whether the open worked is read back through IsOpened()
			// below.
			super.Open(BTAddress, mContext);
		}
		catch (Exception e)
		{
			Log.i(TAG, e.toString());
		}
		finally
		{
			mMainLocker.unlock();
		}
		
		// The callback runs after the lock is released and gets OnOpen or OnOpenFailed depending
		// on the port state.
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
