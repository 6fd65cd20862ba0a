/*
 * Runs task with the decoded GIF only when onDecode reports a percentage of -1; other progress
 * values and a null task are ignored.
 */
package com.selnedor.android.util;

import com.selnedor.android.library.gif.GifDecodeListener;
import com.selnedor.android.library.gif.GifDecoder;
import com.lorvavik.util.ValueCallback;

class GifLoadListener implements GifDecodeListener {
	/**
	 * 进度为-1时执行的回调
	 */
	ValueCallback task;

	@Override
	public void onDecode(boolean success, int percentage, GifDecoder gifData) {
		if (percentage == -1 && task != null) {
			task.execute(gifData);
		}
	}
}
