/*
 * Singleton that decodes local image files into ImageViews off the main thread. displayImage tags
 * the view with the path and answers from the byte-bounded LRU cache when it can; otherwise it
 * queues a LoadImageTask. A dedicated looper thread takes one task per message, in FIFO or LIFO
 * order, and submits it to a fixed thread pool. Two semaphores keep this in order: loaderReady
 * makes addTask wait until the looper thread has created loaderHandler, and poolSemaphore makes
 * the looper take a permit after each dispatch and wait, once none remain, until a finished task
 * returns one. As a result, waiting tasks stay in taskQueue, where their order still applies,
 * instead of piling up in the executor.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 1.初始化一个memoryCache对象<br>
 * 2.初始化一个任务队列taskQueue<br>
 * 3.初始化一个taskExecutor线程池<br>
 * 4.初始化一个轮询线程loaderThread<br>
 * 5.当调用外部的<code>displayImage(path,imageview)</code>且缓存中没有图片时，会把任务放入队列并发送一个消息给轮询线程<br>
 * 6.轮询线程在handleMessage()中，从任务队列中取出一个Runnable丢给线程池去执行<br>
 * 7.任务从本地文件加载图片，加载结束后把图片加入缓存中，
 * 然后发送一个消息给主线程的uiHandler，当收到该消息的时候，开始给imageview赋值
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Pending LoadImageTasks; addTask and pollTask touch it only while synchronized on this
     * loader, because LinkedList has no locking of its own.
     */
    private LinkedList<Runnable> taskQueue;

    /**
     * 后台轮询线程，从取任务队列取出需要执行的任务
     */
    private Thread loaderThread;
    /**
     * Starts with zero permits; LoaderThread releases one right after it has assigned
     * loaderHandler.
     */
    volatile Semaphore loaderReady;

    /**
     * Bound to LoaderThread's looper; each message it receives dispatches exactly one queued task.
     */
    Handler loaderHandler;

    /**
     * Fixed pool of poolSize threads that run LoadImageTasks.
     */
    ExecutorService taskExecutor;
    volatile Semaphore poolSemaphore;//信号量：允许最多poolSize并发存取的计数器,使用在taskExecutor中

    /**
     * Keyed by the same path string that displayImage receives and stores in the view's tag.
     */
    private LruCache<String, Bitmap> memoryCache;

    /**
     * 后台将图片加载到缓存之后，发送消息给主线程，对imageview进行赋值
     */
    Handler uiHandler;

    private int poolSize = 1;
    /**
     * Replaced in initLoader by the constructor's type, with null mapped to LIFO.
     */
    private Type taskType = Type.LIFO;

    /**
     * FIFO serves the oldest queued request first; LIFO serves the most recently requested one
     * first.
     */
    public enum Type {
        FIFO, LIFO
    }

    private ImageLoader(int poolSize, Type taskType) {
        loaderReady = new Semaphore(0);//信号量计数器每次使用后-1，当值为0的时候会阻塞，当对信号量进行release操作，值+1
        initLoader(poolSize, taskType);
    }

    private void initLoader(int poolSize, Type taskType) {

        //启动线程中的run
        //初始化loaderHandler--当其他地方调用addTask(Runnable runnable)，loaderHandler就可以handleMessage了
        loaderThread = new LoaderThread(this);
        loaderThread.start();

        //init LruCahce----根据当前的进程获取jvm分配的最大内存 -->> LRU算法的内存缓存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // An eighth of the heap limit in bytes, which matches BitmapLruCache's byte-based sizeOf,
        // e.g. a 268435456-byte limit gives a 33554432-byte cache.
        int cacheSize = maxMemory / 8;
        memoryCache = new BitmapLruCache(this, cacheSize);

        //初始化固定线程数的线程池，限制并发的线程数，另外设置轮询线程的类型，先进先出/后进先出
        taskExecutor = Executors.newFixedThreadPool(poolSize);
        poolSemaphore = new Semaphore(poolSize);//配合ExecutorService，规定最多可以允许多少个线程并发执行

        taskQueue = new LinkedList<Runnable>();
        // A null type falls back to LIFO, so pollTask always matches one of its two branches.
        if (taskType == null) {
            taskType = Type.LIFO;
        }
        this.taskType = taskType;//取出任务的方式（先进先出/后进先出）
    }

    public void displayImage(final String url2, final ImageView iv) {
        //imageview.setTag(url)可以使得复用item对象之后的图片重新加载正确
        iv.setTag(url2);

        // Created lazily on the first call, so it binds to the looper of the thread making that
        // call, and all later results are delivered there.
        if (uiHandler == null) {
            uiHandler = new BitmapDeliveryHandler(this);
        }

        Bitmap bm = getCachedBitmap(url2);//获取该路径对应的bitmap
        if (bm != null) {//如果在缓存中，直接从缓存中设置imageview
            final LoadResult loadResult = new LoadResult();
            loadResult.bitmap = bm;
            loadResult.imageView = iv;
            loadResult.url = url2;

            // A cache hit also goes through the handler instead of being set directly, so the
            // image appears on a later pass of that looper.
            Message message = Message.obtain();
            message.obj = loadResult;
            uiHandler.sendMessage(message);
            return;
        }

        //把加载bitmap的任务放在队列taskQueue中，等待loader异步加载
        addTask(new LoadImageTask(this, iv, url2));

    }

    /**
     * 把任务放入任务队列，并通知轮询线程；轮询线程的loaderHandler未就绪时先等待
     */
    private synchronized void addTask(Runnable task) {
        try {
            // If the looper thread hasn't published loaderHandler yet, wait for its one-time
            // release; that permit is used up, so later calls rely on the non-null check.
            if (loaderHandler == null) {
                loaderReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        taskQueue.add(task);
        // The message content is ignored; each message makes TaskDispatchHandler poll exactly one
        // task, so queue entries and messages stay one to one.
        loaderHandler.sendEmptyMessage(0x110);
    }

    /**
     * 按taskType取出一个任务
     */
    final synchronized Runnable pollTask() {
        // Each call follows one earlier add and its message, so the queue holds at least one task
        // when removeFirst or removeLast runs.
        if (taskType == Type.FIFO) {
            return taskQueue.removeFirst();
        } else if (taskType == Type.LIFO) {
            return taskQueue.removeLast();
        }
        return null;
    }

    /**
     * Double-checked creation; arguments of later calls are ignored, e.g. getInstance(5, FIFO)
     * after getInstance(3, LIFO) returns the 3-thread LIFO loader.
     */
    public static ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }

    /**
     * 根据layoutparamter的参数获取这个imageview获取这个drawable的宽度与高度
     */
    ImageSize computeImageSize(ImageView imageView) {

        // Each dimension falls through four sources until one is positive: the measured size
        // (skipped for WRAP_CONTENT), the layout param, the reflected max field, then the screen
        // size. E.g. an unmeasured MATCH_PARENT view has width 0 and params.width -1, so without a
        // max width it gets the screen width.
        ImageSize imageSize = new ImageSize();

        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0
                : imageView.getWidth(); // 获取imageview的实际宽度
        if (width <= 0)
            width = params.width; // 获取imageview在layout中声明的宽度
        if (width <= 0)
            width = getReflectedSize(imageView, "mMaxWidth");// 检查最大值
        if (width <= 0)
            width = displayMetrics.widthPixels;
        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0
                : imageView.getHeight();// 获取imageview的实际高度
        if (height <= 0)
            height = params.height; // 获取imageview在layout中声明的高度
        if (height <= 0)
            height = getReflectedSize(imageView, "mMaxHeight");// 检查最大值
        if (height <= 0)
            height = displayMetrics.heightPixels;

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    /**
     * A get also moves the entry to the most recently used end of the LRU order.
     */
    Bitmap getCachedBitmap(final String url) {
        return memoryCache.get(url);
    }

    void cacheBitmap(final String url, final Bitmap bitmap) {
        // Keeps the first bitmap cached for a url; a later load of the same path doesn't replace
        // it, and a null decode result isn't stored.
        if (getCachedBitmap(url) == null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }

    /**
     * Width and height in pixels; only ImageLoader can create one, because the constructor is
     * private.
     */
    class ImageSize {
        int width;
        int height;

        private ImageSize() {
        }
    }

    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {

        // source picture's width and height
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Shrinks only when both sides exceed the request, using the larger rounded ratio. E.g.
        // 1000x700 into 300x200 gives round(3.33)=3 and round(3.5)=4, so the factor is 4; 1000x150
        // into 300x200 stays at 1.
        if (width > reqWidth && height > reqHeight) {

            final int widthRadio = Math.round((float) width / reqWidth);
            final int heightRadio = Math.round((float) height / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills options.outWidth and outHeight without allocating pixels; the
        // second pass decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * 通过反射读取ImageView中的int字段（如mMaxWidth、mMaxHeight），<br/>
     * 读取失败或值不在(0, Integer.MAX_VALUE)之间时返回0
     */
    private static int getReflectedSize(Object object, String field) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, so the name must be one that ImageView
            // declares; any failure is swallowed and leaves 0, which sends computeImageSize on to
            // the screen size.
            Field f = ImageView.class.getDeclaredField(field);
            f.setAccessible(true);
            int temp = (Integer) f.get(object);
            if (temp > 0 && temp < Integer.MAX_VALUE) {
                value = temp;
                Log.e("TAG", value + "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Message payload holding the bitmap, the target view and the url it was loaded for;
     * BitmapDeliveryHandler compares that url with the view's tag.
     */
    class LoadResult {
        Bitmap bitmap;
        ImageView imageView;
        String url;
    }
}
