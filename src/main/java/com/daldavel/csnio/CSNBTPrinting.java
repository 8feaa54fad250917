package com.daldavel.csnio;

import android.content.Context;
import android.util.Log;

import com.daldavel.csnio.csnbase.CSNBTIO;
import com.daldavel.csnio.csnbase.CSNIOCallBack;

/**
 * Class: Used to open the BT printing port Function: 1.Open the printing port 2.Send the print
 * data 3.Read the data returned of that printer 4.Close the printing port
 */
public class CSNBTPrinting extends CSNBTIO
{
	private static final String TAG = "CSNBTPrinting";
	private CSNIOCallBack cb = null;

	/** Open printing port */
	@Override
	public boolean Open(String BTAddress, Context mContext)
	{
		mMainLocker.lock();
		try
		{
			super.Open(BTAddress, mContext);
		}
		catch (Exception e)
		{
			Log.i("BTPrinting", e.toString());
		}
		finally
		{
			mMainLocker.unlock();
		}
		
		// Exceptions from the base open are only logged; the result comes from IsOpened(), and the
		// callbacks run after mMainLocker is released.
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

	@Override
	public boolean Listen(String BTAddress, int timeout, Context mContext)
	{
		mMainLocker.lock();
		try
		{
			super.Listen(BTAddress, timeout, mContext);
			// Unlike Open, these callbacks run while mMainLocker is still held.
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
		}
		catch (Exception e)
		{
			Log.i("BTPrinting", e.toString());
		}
		finally
		{
			mMainLocker.unlock();
		}
		// Returns the port state, not the result of the base call.
		return IsOpened();
	}

	/** Close the printing port */
	@Override
	public void Close()
	{
		mCloseLocker.lock();
		try
		{
			// Closing a port that is not open does nothing and fires no OnClose.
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
			Log.i("BTPrinting", e.toString());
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
			Log.i("BTPrinting", e.toString());
		}
		finally
		{
			mMainLocker.unlock();
		}
	}
}
