/*
 * Wraps the base TCP connection so that opening and closing are reported through a registered
 * callback; each method logs exceptions instead of throwing them.
 */
package com.daldavel.csnio;

import android.content.Context;
import android.util.Log;

import com.daldavel.csnio.csnbase.CSNIOCallBack;
import com.daldavel.csnio.csnbase.CSNTCPIO;

public class CSNNETPrinting extends CSNTCPIO
{
	private static final String TAG = "NETPrinting";
	private CSNIOCallBack cb = null;

	@Override
	public boolean Open(String IPAddress, int PortNumber, int timeout, Context mContext)
	{
		mMainLocker.lock();
		try
		{
			// Success comes from IsOpened() afterwards, not from this call's return value, so a
			// thrown exception is reported as OnOpenFailed when IsOpened() is false.
			super.Open(IPAddress, PortNumber, timeout, mContext);
		}
		catch (Exception e)
		{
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
	
	/**
	 * Replacing the callback takes mMainLocker, so the callback cannot change while the base open
	 * holds that lock.
	 */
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
