/*
 * Loads bottom-bar entries and their icon images, then signals readiness once every icon is held
 * in memory. loadBottomBar issues two fetchStoreDetails requests, the first built with
 * RequestData(true). Each successful response replaces mBottomBarInfo and restarts the download of
 * every normal and selected icon URL. Downloaded bitmaps are posted back through mHandler. Once no
 * URL is still pending and readiness has not yet fired for this load, the handler builds the
 * BottomBarBean list and calls notifyBottomBarReady. The single instance and its maps are shared
 * by all callers.
 */
package com.calmebex.market.merchant.function.main_activity_bottombar.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnelor.moumou.datamodel.http.bean.BottomBarInfo;
import com.talnelor.moumou.datamodel.http.bean.BottomBarInfoBean;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.ValueCallback;
import com.draralia.module.common.listener.CommonListenerHub;
import com.draralia.module.common.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 加载bottombar icon图片集，先从缓存读取，再从网络请求
 */
public class MainBottomBarIconLoader {
    /**
     * Retries granted to each URL after a failed load; the count is reset whenever a response
     * restarts the downloads.
     */
    private static final int AGAIN_COUNT = 5;//失败后在重新下载的次数
    private static volatile MainBottomBarIconLoader MAIN_TA_BOTTOM_BAR_ICON_LOADER;
    /**
     * Remaining retries per URL; initUrlToBitmap overwrites entries but never removes them.
     */
    HashMap<String, Integer> mUrlToDownloadCount = new HashMap<>();//url对应需要下载的次数
    /**
     * A null value marks a URL that is still pending; readiness waits until no null remains.
     */
    HashMap<String, Drawable> mUrlToBitmap = new HashMap<>();//下载图片得到的结果
    BottomBarInfo mBottomBarInfo;
    Handler mHandler;
    /**
     * isCanShow is cleared when the second request starts, and set together with isShow when
     * readiness fires. isShow is cleared when the first request starts and limits readiness to one
     * firing per load.
     */
    boolean isCanShow = false;
    boolean isShow = false;
    private ArrayList<BottomBarBean> mBottomBarBean = new ArrayList<>();//经过处理后的bean

    private MainBottomBarIconLoader() {
        // A Handler built without a Looper argument binds to the thread that constructs it, so the
        // first get() call must run on a thread with a Looper, and handleMessage then runs on that
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                /**
                 * 没有图片需要下载并且还没有显示出来,之所以是没有显示我们要的结果，有可能是存在着这样的情况，需要两个不同步的请求，第一个被用到了，那么第二个就确保不在得到一个结果
                 */
                if (!mUrlToBitmap.containsValue(null) && !isShow) {
                    isCanShow = true;
                    isShow = true;
                    arrangeData();
                    CommonListenerHub.getInstance().notifyBottomBarReady();
                }
            }

            ;
        };
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when the first
     * calls are concurrent.
     */
    public static MainBottomBarIconLoader get() {
        if (MAIN_TA_BOTTOM_BAR_ICON_LOADER == null) {
            synchronized (MainBottomBarIconLoader.class) {
                if (MAIN_TA_BOTTOM_BAR_ICON_LOADER == null) {
                    MAIN_TA_BOTTOM_BAR_ICON_LOADER = new MainBottomBarIconLoader();
                }
            }
        }
        return MAIN_TA_BOTTOM_BAR_ICON_LOADER;
    }

    /**
     * 首先得到本地的数据
     * 然后得到网络下载的数据
     */
    public void loadBottomBar() {
        // Issued in this order; each method resets its flag before sending its request.
        requestDataFromCache();
        requestDataFromNet();
    }

    private void requestDataFromCache() {
        isShow = false;
        MoumouFacade.getInstance().fetchStoreDetails(new RequestData(true), new ResponseListener() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    mBottomBarInfo = (BottomBarInfo) response.getBody();
                    downloadImage();
                }
            }
        });
    }

    private void requestDataFromNet() {
        isCanShow = false;
        MoumouFacade.getInstance().fetchStoreDetails(new RequestData(), new ResponseListener() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    mBottomBarInfo = (BottomBarInfo) response.getBody();
                    downloadImage();
                }
            }
        });
    }

    private void initUrlToBitmap() {
        // Clears the drawables so that results from an earlier response count as pending again. A
        // URL shared by several entries, or by both icons of one entry, becomes a single key.
        mUrlToBitmap.clear();
        for (BottomBarInfoBean bottomBarInfoBean : mBottomBarInfo.getDatalist()) {
            mUrlToBitmap.put(bottomBarInfoBean.getIconImageUrl(), null);
            mUrlToDownloadCount.put(bottomBarInfoBean.getIconImageUrl(), AGAIN_COUNT);

            mUrlToBitmap.put(bottomBarInfoBean.getSelectedIconUrl(), null);
            mUrlToDownloadCount.put(bottomBarInfoBean.getSelectedIconUrl(), AGAIN_COUNT);
        }
    }

    /**
     * 下载icon对应的图片
     */
    final void downloadImage() {
        if (mBottomBarInfo != null) {
            initUrlToBitmap();
            Iterator<Map.Entry<String, Drawable>> iter = mUrlToBitmap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Drawable> entry = iter.next();
                final String url = entry.getKey();
                // Empty or null keys are skipped.
                if (!TextUtils.isEmpty(url)) {
                    download(url);
                }

            }
        }
    }

    final void download(final String url) {
        ImageLoader.getInstance().loadImage(url, null, new ValueCallback<Bitmap>() {
            @Override
            public void execute(Bitmap value) {
                // A null bitmap counts as a failure. While the URL's count is positive, another
                // load starts and the count drops by one, so a URL with 5 left gets another
                // attempt and then has 4.
                if (value == null) {
                    if (mUrlToDownloadCount.get(url) > 0) {
                        download(url);
                        mUrlToDownloadCount.put(url, (mUrlToDownloadCount.get(url) - 1));//每次都减一
                    }
                } else {
                    //下载得到结果，保存
                    mUrlToBitmap.put(url, new BitmapDrawable(null, value));

                    // Every success posts message 0; the handler decides whether all icons are
                    // present.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    public boolean isCanShow() {
        return isCanShow;
    }

    /**
     * 得到要在底部nav bar bindview的数据
     *
     * @return
     */
    public ArrayList<BottomBarBean> getData() {
        // Returns the internal list itself, which arrangeData clears and refills, so a held
        // reference sees later loads.
        return mBottomBarBean;
    }

    /**
     * 把数据整理成想要的结构
     */
    final void arrangeData() {
        mBottomBarBean.clear();
        for (BottomBarInfoBean bottomBarInfoBean : mBottomBarInfo.getDatalist()) {
            // The normal drawable comes from the icon URL and the checked one from the selected
            // URL; entries keep the data list's order.
            BottomBarBean bottomBarBean = new BottomBarBean(bottomBarInfoBean.getName(), mUrlToBitmap.get(bottomBarInfoBean.getIconImageUrl()), mUrlToBitmap.get(bottomBarInfoBean.getSelectedIconUrl()));
            mBottomBarBean.add(bottomBarBean);
        }
    }

    public static class BottomBarBean {
        private String name;
        private Drawable checkDrawable;
        private Drawable normalDrawable;

        /**
         * Arguments are the name, the normal drawable, then the checked drawable.
         */
        public BottomBarBean(String name, Drawable normalDrawable, Drawable checkDrawable) {
            this.name = name;
            this.normalDrawable = normalDrawable;
            this.checkDrawable = checkDrawable;
        }

        public String getName() {
            return name;
        }

        public Drawable getNormalDrawable() {
            return normalDrawable;
        }

        public Drawable getCheckDrawable() {
            return checkDrawable;
        }
    }

}
