package com.calmebex.market.merchant.function.chatroom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.util.Utils.BitmapUtil;
import com.calmebex.market.merchant.function.chatroom.model.SendPictureBean;
import com.calmebex.market.merchant.handler.SendTimeoutHandler;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.support.LogUtil;
import com.draralia.module.common.loader.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 图片发送队列的线程，一个线程对应一个用户
 */
public class PictureSendTask extends Thread {

    //每一个picQueue对应一个用户的图片发送列表queue
    Queue<SendPictureBean> picQueue;

    /**
     * Schedules a timeout for each sent message; when it fires, SendTimeoutListener passes it on
     * to callback.onSendTimeout.
     */
    private SendTimeoutHandler uploader;

    //图片是否发送完毕，可以发下一张。完成回调要重新设置为true
    private volatile boolean readyToSend;

    /**
     * Set by cancel; it stops the run loop and turns onSendFailed into a no-op.
     */
    private volatile boolean cancelled = false;

    /**
     * May be null or swapped at any time through setCallback or clearCallback, so every use checks
     * it first.
     */
    PictureSendListener callback = null;//发送结果回调接口

    /**
     * Key in the factory's map and in the per-user chat table.
     */
    String userId = null;

    public PictureSendTask(PictureSendListener listener, String userId) {
        // A concurrent queue, because the run loop, callers holding getPicQueue, and the upload
        // and receipt callbacks all touch it.
        this.picQueue = new ConcurrentLinkedQueue<SendPictureBean>();
        readyToSend = true;//默认 允许发送图片
        createUploader();
        this.callback = listener;
        this.userId = userId;
    }

    public void cancel() {
        cancelled = true;
        // The interrupt comes in addition to the flag, which the loop checks on every pass.
        this.interrupt();
    }

    // picQueue.peek() -  不会移除queue的元素
    // picQueue.poll() -  移除队列头部的元素
    @Override
    public void run() {
        try {
            // Work starts only while readyToSend is true; sending is asynchronous, so until a
            // callback removes the head the loop just re-checks the size and the flag.
            while (picQueue.size() > 0 && !cancelled) {
                processNextPicture();
            }
        } catch (InterruptedException e) {
            LogUtil.debug("I get InterruptedException -----------------------------");
        } finally {
            LogUtil.debug("I get doShutdown in  finally-----------------------------");
            // Runs on every exit, normal or interrupted, so the factory doesn't keep a finished
            // thread under this user.
            releaseTask();
        }

    }

    private void processNextPicture() throws InterruptedException {
        if (readyToSend) {
            LogUtil.debug("Task 开始发送图片" + "  userId " + userId + " picQueue.size()  " + picQueue.size());
            // Cleared before the work starts so the loop won't start the same head again;
            // removeSentPicture sets it back.
            readyToSend = false;
            SendPictureBean senedPic = picQueue.peek();   //从队列首位获取bean 但是不移除
            if (senedPic.getFilePath().startsWith("<image:http")) {
                LogUtil.debug("直接走发送URL");
                // An empty url leaves the body unchanged, so the existing http url is what gets
                // sent.
                sendMessage("", senedPic.getMessage());
            } else if (senedPic.getFilePath().startsWith("<image:file://")) {   //如果是断点续传,继续走上传图片操作,但是需要注意路径
                LogUtil.debug("上传失败续传");
                String localPath = senedPic.getMessage().getBody().replaceAll("<image:file://", "")
                        .replaceAll(">", "");
                uploadImage(localPath, StorageConfig.getInstance().getTempPath());
            } else {
                LogUtil.debug("老老实实上传" + "  userId " + userId + " picQueue.size()  " + picQueue.size());
                uploadImage(senedPic.getFilePath(), senedPic.getTempPath());  //真实操作上传
            }
        }
    }

    /**
     * 从Factory中的map清除当前任务用户的id
     */
    public void releaseTask() {
        // getInstance creates the factory again, and registers its listener again, if destroy has
        // already run.
        PictureSendTaskFactory.getInstance().getTasks().remove(userId);
    }

    /**
     * 载入指定的本地图片
     */
    private Bitmap loadScaledBitmap(String imgPath) {
        // Decoded by BitmapUtil with a 1024x1024 target and then recompressed; null means the file
        // couldn't be decoded, and uploadImage then reports a failure.
        Bitmap photo = BitmapUtil.decodeSampledBitmap(imgPath, 1024, 1024);
        if (photo != null) {
            photo = compressBitmap(photo);  //压缩图片
        }
        return photo;
    }

    /**
     * 以JPEG质量80重新压缩图片
     */
    private Bitmap compressBitmap(Bitmap photo) {
        // A JPEG round trip through memory: the returned bitmap carries quality-80 artifacts and
        // has no alpha.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * 压缩并上传图片
     */
    private void uploadImage(final String localPath, final String tempPath) {
        Bitmap photo = loadScaledBitmap(localPath);
        if (photo == null) {
            onSendFailed();
            return;
        }
        String localLargePath = tempPath;
        BitmapUtil.saveJpeg(localLargePath, photo);//保存图片到本地tmp目录

        // The result arrives in UploadCallback, which calls sendMessage on success and removes the
        // head on each outcome, directly or through onSendFailed.
        ImageLoader.getInstance().uploadFile(tempPath, "test", new UploadCallback(this));
    }

    /**
     * 发送消息体
     */
    void sendMessage(String url, MoumouMessage message) {
        LogUtil.debug("sendURL   userId " + userId + " picQueue.size()  " + picQueue.size());
        if (!TextUtils.isEmpty(url)) {
            // E.g. an uploaded url U turns the body into "<image:U>".
            message.setBody("<image:" + url + ">");
        }
        // The row is updated to the uploaded url, then the message goes out over IM; the server's
        // receipt marks it sent.
        MoumouFacade.getInstance().insertMessage(message);
        MoumouFacade.getInstance().send(message);
        // The timeout is keyed by user and message; if no receipt comes, SendTimeoutListener
        // notifies the callback.
        uploader.scheduleTimeout(userId, message);
    }

    /**
     * Marks the head FAILED in memory and in this user's chat table, notifies the callback and
     * drops the head so the next picture can start; after cancel it returns first and leaves the
     * queue as it is.
     */
    public void onSendFailed() {
        if (cancelled) {
            return;
        }
        if (picQueue != null && picQueue.size() > 0) {   //对发送失败的消息的状态进行标记
            SendPictureBean senedPic = picQueue.peek();
            senedPic.getMessage().setStatus(MoumouMessage.Status.FAILED);
            ChatManager.getInstance().getChatTable(userId).updateStatus(senedPic.getMessage().getUuid(), userId, MoumouMessage.Status.FAILED.getValue());
        }

        if (callback != null) {
            callback.onSendFailed();
        }
        removeSentPicture();
    }

    /**
     * Called from the factory's listener with every receipt of this user's chat. Only the head's
     * own receipt drops it: after an upload UploadCallback has already dropped the sent picture, so
     * a receipt then names a message that is no longer queued.
     */
    public void onSendConfirmed(String uuid) {
        SendPictureBean senedPic = picQueue.peek();
        if (senedPic == null || !uuid.equals(senedPic.getMessage().getUuid())) {
            return;
        }
        senedPic.getMessage().setStatus(MoumouMessage.Status.SENT);
        if (callback != null) {
            if (uuid.equals(picQueue.peek().getMessage().getUuid())) {
                callback.onSent(uuid);
            }
        }
        removeSentPicture();
    }

    public Queue<SendPictureBean> getPicQueue() {
        return picQueue;
    }

    public boolean isReadyToSend() {
        return readyToSend;
    }

    /**
     * 移除picQueue队列头部的数据，队列中还有数据时设置为可以发送下一张
     */
    final void removeSentPicture() {
        LogUtil.debug("Task reSendImgsByQueue" + "   userId " + userId + " picQueue.size()  " + picQueue.size());
        picQueue.poll();//移除队列头部
        LogUtil.debug("Task reSendImgsByQueue" + " after picQueue.poll() picQueue.size(): " + picQueue.size() + "   userID :" + userId);
        // When the queue is now empty, readyToSend stays false, and run's size check ends the
        // thread.
        if (picQueue.size() > 0) {
            readyToSend = true;
        }
    }

    private void createUploader() {
        this.uploader = new SendTimeoutHandler(new SendTimeoutListener(this));
    }

    /**
     * Null is allowed; it silences UI notifications while sending goes on.
     */
    public void setCallback(PictureSendListener callback) {
        this.callback = callback;
    }

}
