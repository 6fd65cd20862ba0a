/*
 * Prints messages to stdout, or sends warnings to the Android log, only while the static enabled
 * flag is set, and appends every message to StorageConfig's log whatever the flag.
 */
package com.selnedor.android.logging;

import android.util.Log;

import com.selnedor.android.cache.StorageConfig;
import com.lorvavik.client.core.Logger;

public class AndroidLogger implements Logger
{
	public static boolean enabled = false;
	
	@Override
	public void logMessage(String message)
	{
		if (enabled)
		{
			System.out.println("[LOGGER]-" + message);
		}

		StorageConfig.getInstance().appendLog("[LOGGER]-" + message);
	}
	
	@Override
    public void logWithTag(String message, String tag)
	{
		message = "[" + tag + "] - " + message;

		if (enabled)
		{
			System.out.println(message);
		}
		StorageConfig.getInstance().appendLog(message, tag);
    }

	@Override
	public void logWarning(String message, String tag)
	{
		message = "[" + tag + "] - " + message;

		if (enabled)
		{
		   Log.w(tag, message);
		}
		
		StorageConfig.getInstance().appendLog(message, tag);
	}

	@Override
    public void logException(Throwable th, String tag)
	{
		// A null throwable formats to an empty string, so logWithTag still records the bare "[tag]
		// - " prefix.
		String ex = formatStackTrace(th, tag);
		logWithTag(ex, tag);
    }
	
	private String formatStackTrace(Throwable th, String tag)
	{
		StringBuffer strBuffer = new StringBuffer();
		
		if(null != th)
		{
			if(null != th.getStackTrace())
			{
				StackTraceElement[] stack = th.getStackTrace();
				
				// Each line, the throwable summary and then one per stack frame, gets the tag
				// prefix; logWithTag adds a second prefix to the first line.
				strBuffer.append("[" + tag + "] - " + th.toString());
				strBuffer.append("\n");
				
				for(int i = 0; i< stack.length; i++)
				{
					strBuffer.append("[" + tag + "] - " + stack[i]);
					strBuffer.append("\n");
				}
			}
		}

		return strBuffer.toString();
	}
	
}
