/*
 * Image view that shows local drawable resources cropped to a circle with a thin grey ring.
 * loadResourceDrawable turns a nine-patch or bitmap resource into a Bitmap and passes it to
 * roundBitmap, which takes a square from the image, masks it with a filled circle and strokes the
 * outline.
 */
package com.calmebex.market.merchant.function.customer_service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.selnedor.android.library.view.SmartImageView;

/**
 * 带圆形边框的头像ImageView
 */
public class CircleStrokeImage extends SmartImageView {

    private Paint strokePaint;

    /**
     * Static so the static roundBitmap can read it; every instance draws its ring in this colour.
     */
    private static int strokeColor = 0xFFCCCCCC;

    public CircleStrokeImage(Context context) {
        super(context);
    }

    public CircleStrokeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleStrokeImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(3);
    }

    @Override
    public Drawable loadResourceDrawable(int resId) {

        Drawable drawable = null;
        // Ids of zero or below return null; drawables that are neither nine-patch nor bitmap are
        // returned without rounding.
        if ((resId > 0)) {
            drawable = getResources().getDrawable(resId);
            if (drawable instanceof NinePatchDrawable) {
                Bitmap bitmap = toBitmap(((NinePatchDrawable) drawable));
                drawable = new BitmapDrawable(roundBitmap(bitmap));
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                drawable = new BitmapDrawable(roundBitmap(bitmap));
            }
        }
        return (Drawable) drawable;
    }


    /**
     * 工具函数 得到一个带边框的圆形头像
     */
    public static Bitmap roundBitmap(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }
        int value = 0; // 这里xy值都是以像素为单位
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 输出图片的边长
        int side;

        float left = 0.0f;
        float right = 0.0f;
        float top = 0.0f;
        float bottom = 0.0f;
        // The square side is the shorter edge. Portrait images keep their top square, landscape
        // ones the horizontal centre: 300x200 gives left 50, right 250, side 200.
        if (width <= height) {
            value = width / 2;
            right = width;
            bottom = width;
            side = width;

        } else {
            value = height / 2;
            left = (width - height) / 2;
            right = width - left;
            bottom = height;
            side = height;
        }

        top = 0;

        Bitmap output = Bitmap.createBitmap(side, side,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect canvasRect = new Rect(0, 0, side, side);
        RectF rectF = new RectF(canvasRect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffffffff);
        // With both radii at half the side, the rounded rectangle is a full white circle that
        // serves as the mask.
        canvas.drawRoundRect(rectF, value, value, paint);

        // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, leaving the
        // corners transparent, so the mask must be drawn before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 画图
        canvas.drawBitmap(bitmap, src, canvasRect, paint);

        // Half the crop width, e.g. 100 for a 200-pixel side, used as both centre and radius so
        // the 2-pixel ring sits on the circle's edge.
        int center = (int) ((right - left) / 2);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, center, paint);

        return output;
    }



}
