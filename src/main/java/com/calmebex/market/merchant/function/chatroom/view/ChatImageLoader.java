package com.calmebex.market.merchant.function.chatroom.view;

import android.graphics.Bitmap;

import com.selnedor.android.library.view.SmartImageView;
import com.draralia.module.common.span.BitmapProcessor;

/**
 * Processor for pictures shown inside chat text: they get the same rounded corners as the picture
 * rows.
 */
public class ChatImageLoader implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        return SmartImageView.toRoundedCorners(bitmap);
    }
}
