/*
 * Wraps an org.json JSONObject and turns each org.json exception into the lorvavik JSONException,
 * so callers catch one exception type.
 */
package com.selnedor.android.json;

import com.lorvavik.org.json.me.JSONException;

import org.json.JSONObject;

public class JsonObjectWrapper implements com.lorvavik.org.json.me.b
{
	private JSONObject json;
	
	public JsonObjectWrapper(String jsonStr) throws JSONException
	{
		try
		{
			json = new JSONObject(jsonStr);
		}
		catch (org.json.JSONException e)
		{
			// Only the message is carried over; the original cause and its stack trace are
			// dropped.
			throw new JSONException(e.getMessage());
		}
	}
	
	public JsonObjectWrapper()
	{
		json = new JSONObject();
	}

	@Override
	public String a(String key) throws JSONException
	{
		try
		{
			// A missing key yields an empty string instead of the exception getString would throw.
			if(hasKey(key))
			{
				String value = json.getString(key);
				return value;
			}
			else
			{
				return "";
			}
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e.getMessage());
		}
	}
	
	public boolean hasKey(String key)
	{
		return json.has(key);
	}
	
	@Override
	public String toString()
	{
		return json.toString();
	}
	
}
