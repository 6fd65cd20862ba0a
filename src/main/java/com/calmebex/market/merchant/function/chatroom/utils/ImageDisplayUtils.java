/*
 * Static helpers that pass either a drawable resource id or a url string to Glide, which loads it
 * asynchronously into the ImageView and shows a shared placeholder drawable until the image
 * arrives.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmebex.FNMerchant.R;

/**
 * 图片加载 工具类
 */
public class ImageDisplayUtils {

    /**
     * 显示资源图片
     */
    public static void displayResource(Context context, int bankInt, ImageView imgView) {
        Glide.with(context).load(bankInt).placeholder(R.drawable.icon_image_split).into(imgView);
    }

    /**
     * 显示图片
     */
    public static void displayUrl(Context context, String bankStr, ImageView imgView) {
        Glide.with(context).load(bankStr).placeholder(R.drawable.icon_image_split).into(imgView);
    }
}
