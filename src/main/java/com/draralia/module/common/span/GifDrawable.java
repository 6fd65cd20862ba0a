/*
 * AnimationDrawable whose frames arrive asynchronously from GifLoader via GifFrameCallback; it
 * keeps its own frame index, which spans advance by hand.
 */
package com.draralia.module.common.span;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.draralia.module.common.loader.GifLoader;

public class GifDrawable extends AnimationDrawable
{
	/** 帧的回调监听器*/
	public interface FrameListener
	{
		public void onFrameAdvanced();
	}

	private FrameListener frameListener;
	/** 当前的index*/
	private int frameIndex = 0;

	public GifDrawable(int resource, float scale)
	{
		super();
		GifLoader.getInstance().loadGif(resource, new GifFrameCallback(this, scale));
	}

	public void advanceFrame()
	{
		if (getNumberOfFrames() != 0) {
			// Wraps to frame 0 after the last, e.g. 3 frames give 0,1,2,0; while there are no
			// frames the index stays 0.
			frameIndex = (frameIndex + 1) % getNumberOfFrames();
		}
		if (frameListener != null) {
			frameListener.onFrameAdvanced();
		}
	}

	public int getCurrentDuration()
	{
		return getDuration(frameIndex);
	}

	public Drawable getCurrentFrame()
	{
		return getFrame(frameIndex);
	}
}
