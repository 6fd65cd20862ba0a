/*
 * An ImageView that starts loads through ImageDownloadManager and can reshape what it shows into a
 * circle or a rounded rectangle. Each load method sets the circleCrop and roundedCorners flags
 * before handing the view to the manager, and setImageDrawable later reads them to decide how to
 * reshape the incoming drawable. Bitmaps and nine-patches are redrawn at once through the static
 * toCircle and toRoundedCorners helpers, while a FilterTransitionDrawable gets an
 * ImageViewFilterAdapter so its layers are shaped as they are set.
 */
package com.selnedor.android.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnedor.android.library.xutils.bitmap.core.AsyncDrawable;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.selnedor.android.util.ImageDownloadManager;

public class SmartImageView extends ImageView {

    /**
     * Only stored and returned by the accessors; nothing in this class invokes it.
     */
    LoadCallback callback;

    /**
     * Read by setImageDrawable and ImageViewFilterAdapter; when both flags are true, the circle
     * shape is applied.
     */
    boolean circleCrop = false;
    boolean roundedCorners = false;
    /**
     * Holds the last AsyncDrawable passed to setImageDrawable, or null once any other drawable is
     * set.
     */
    AsyncDrawable asyncDrawable;

    public SmartImageView(Context c) {
        super(c);
    }

    public SmartImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SmartImageView(Context c, AttributeSet attrs, int s) {
        super(c, attrs, s);
    }

    /**
     * Clears both flags so a shape requested by an earlier call on this view is not applied to
     * this image.
     */
    public void loadImage(String url) {
        circleCrop = false;
        roundedCorners = false;
        ImageDownloadManager.getInstance().display(this, url, true);
    }

    public void loadImageWithDefault(String url, int defaultId) {
        circleCrop = false;
        roundedCorners = false;
        ImageDownloadManager.getInstance().display(this, url, defaultId, true);
    }


    public void loadImageWithOptions(String url, int defaultId, boolean fadeIn) {
        circleCrop = false;
        roundedCorners = false;
        ImageDownloadManager.getInstance().display(this, url, defaultId, fadeIn);
    }

    /**
     * Leaves roundedCorners as it was, but circleCrop is checked first wherever the flags are
     * read; the placeholder is circle-cropped up front by loadResourceDrawable.
     */
    public void loadCircleImage(String url, int defaultId) {
        circleCrop = true;
        ImageDownloadManager.getInstance().display(this, url, loadResourceDrawable(defaultId), true);
    }

    public void loadCircleImageSized(String url, int defaultId, boolean fadeIn, BitmapSize bitmapSize) {
        circleCrop = true;
        ImageDownloadManager.getInstance().display(this, url, loadResourceDrawable(defaultId), fadeIn, true, bitmapSize);
    }

    /**
     * Unlike the circle loaders, passes the placeholder as a resource id rather than as an already
     * shaped drawable.
     */
    public void loadRoundedImage(String url, int defaultId, boolean fadeIn, BitmapSize bitmapSize) {
        circleCrop = false;
        roundedCorners = true;
        ImageDownloadManager.getInstance().display(this, url, defaultId, fadeIn, true, bitmapSize);
    }


    public AsyncDrawable getAsyncDrawable() {
        return asyncDrawable;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        if (drawable != null && drawable instanceof AsyncDrawable) {
            this.asyncDrawable = ((AsyncDrawable) drawable);
        } else {
            this.asyncDrawable = null;
        }

        // With no flag set, or for drawable types not matched below, the drawable reaches
        // ImageView unchanged. A FilterTransitionDrawable only receives the adapter and then falls
        // through, so its layers are shaped when they are replaced by id.
        if (drawable != null && (circleCrop || roundedCorners)) {

            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();

                Drawable newDrawable = null;

                if (circleCrop)
                    newDrawable = new BitmapDrawable(toCircle(bitmap));
                else if (roundedCorners) {
                    newDrawable = new BitmapDrawable(toRoundedCorners(bitmap));
                }
                // Returns early so the unshaped original is not set afterwards.
                super.setImageDrawable(newDrawable);
                return;

            } else if (drawable instanceof FilterTransitionDrawable) {

                ((FilterTransitionDrawable) drawable).setFilter(new ImageViewFilterAdapter(this));

            } else if (drawable instanceof NinePatchDrawable) {

                // The nine-patch is first rendered to a bitmap at its intrinsic size, then shaped
                // like any bitmap.
                NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) drawable;

                Drawable newDrawable = null;
                if (circleCrop)
                    newDrawable = new BitmapDrawable(toCircle(toBitmap(ninePatchDrawable)));
                else if (roundedCorners) {
                    newDrawable = new BitmapDrawable(toRoundedCorners(toBitmap(ninePatchDrawable)));
                }
                super.setImageDrawable(newDrawable);
                return;
            }
        }

        super.setImageDrawable(drawable);
    }

    /**
     * Renders the nine-patch at its intrinsic width and height into a new bitmap, and changes the
     * drawable's bounds as a side effect.
     */
    public static Bitmap toBitmap(NinePatchDrawable ninePatchDrawable) {

        int width, height;
        width = ninePatchDrawable.getIntrinsicWidth();
        height = ninePatchDrawable.getIntrinsicHeight();

        // A nine-patch that is not opaque needs an alpha channel, so it gets ARGB_8888; an opaque
        // one uses the smaller RGB_565.
        Bitmap.Config config = ninePatchDrawable.getOpacity() != PixelFormat.OPAQUE ?
            Bitmap.Config.ARGB_8888
            :
            Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);

        ninePatchDrawable.setBounds(0, 0, ninePatchDrawable.getIntrinsicWidth(), ninePatchDrawable.getIntrinsicHeight());
        ninePatchDrawable.draw(canvas);

        return bitmap;
    }

    /**
     * Masks a square cut from the bitmap to a circle: the centre square when it is wider than
     * tall, the top square otherwise; null input yields null.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = null;

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        float radius;
        float sleft, sright, dright, dbottom;
        float dleft = 0;
        float dtop = 0;

        // Example: 200x100 gives radius 50, source columns 50 to 150 and a 100x100 output; 100x200
        // gives radius 50 and the top 100x100 square. Integer division makes an odd side such as
        // 101 give radius 50.
        if (bw <= bh) {// heng ping <= shu ping

            radius = bw / 2;
            sleft = 0;
            sright = bw;
            dright = bw;
            dbottom = bw;
            output = Bitmap.createBitmap(bw, bw, Bitmap.Config.ARGB_8888);

        } else {// heng ping > shu ping
            radius = bh / 2;
            sleft = (bw - bh) / 2;
            sright = bw - sleft;
            dright = bh;
            dbottom = bh;
            output = Bitmap.createBitmap(bh, bh, Bitmap.Config.ARGB_8888);
        }


        Canvas canvas = new Canvas(output);

        int color = 0xff424242;
        Paint paint = new Paint();

        Rect src = new Rect((int) sleft, (int) dtop, (int) sright, (int) dbottom);
        Rect dst = new Rect((int) dleft, (int) dtop, (int) dright, (int) dbottom);

        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears to transparent, then paints an opaque round rect whose radius is half the side,
        // which forms a circular mask; its grey never shows.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps the bitmap's pixels only where the mask is opaque, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;


    }

    /**
     * Same mask-then-draw steps as toCircle, but over the full bitmap with no cropping; null input
     * yields null.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = null;

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        float dleft = 0;
        float dtop = 0;

        float sleft = 0;
        float sright = bw;

        float dright = bw;
        float dbottom = bh;

        // Corner radius is one sixteenth of the width on both axes, e.g. 20 pixels for a 320-wide
        // bitmap.
        float radius = 0.0625F * bw;

        output = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(output);

        int color = 0xff424242;
        Paint paint = new Paint();

        Rect src = new Rect((int) sleft, (int) dtop, (int) sright, (int) dbottom);
        Rect dst = new Rect((int) dleft, (int) dtop, (int) dright, (int) dbottom);

        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;

    }

    /**
     * Circle-crops bitmap and nine-patch placeholders whatever the flags say; ids of 0 or below
     * return null, and other drawable types come back unchanged.
     */
    public Drawable loadResourceDrawable(int drawableResId) {

        Drawable d = null;

        if (drawableResId > 0) {
            d = getResources().getDrawable(drawableResId);
            if (d instanceof NinePatchDrawable) {
                d = new BitmapDrawable(toCircle(toBitmap((NinePatchDrawable) d)));
            } else if (d instanceof BitmapDrawable) {
                d = new BitmapDrawable(toCircle(((BitmapDrawable) d).getBitmap()));
            }
        }
        return d;
    }

    /**
     * Told the outcome of each load: onLoaded with the bitmap, onStart when the load failed.
     */
    public interface LoadCallback {
        public void onStart();

        public void onLoaded(Bitmap bitmap);
    }

    public LoadCallback getCallback() {
        return callback;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }
}
