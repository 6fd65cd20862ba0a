/*
 * Holds a process-wide Context in a public static field; getContext returns null until the field
 * is assigned.
 */
package com.selnedor.android.util;

import android.content.Context;

public class AppContext {
    public static Context context;
	public static Context getContext(){
		return context;
	}
}
