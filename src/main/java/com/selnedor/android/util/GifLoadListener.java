package com.selnedor.android.util;

import com.selnedor.android.library.gif.GifCallback;
import com.selnedor.android.library.gif.GifData;
import com.lorvavik.util.ValueCallback;

class GifLoadListener implements GifCallback {
	/**
	 * 进度为-1时执行的回调
	 */
	ValueCallback task;

	/**
	 * The success flag is ignored; only the -1 progress value triggers the task.
	 */
	@Override
	public void onGifStatus(boolean success, int percentage, GifData gifData) {
		if (percentage == -1 && task != null) {
			task.execute(gifData);
		}
	}
}
