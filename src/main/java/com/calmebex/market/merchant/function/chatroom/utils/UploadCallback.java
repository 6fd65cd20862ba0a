/*
 * Receives upload events for the head picture of one PictureSendTask and moves it forward.
 * Progress becomes a percentage for the UI. Success extracts the uploaded url from the response,
 * reports it and sends the chat message, and an error marks the head FAILED. Each outcome ends by
 * removing the head, directly or through onSendFailed, so the next picture can start.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.text.TextUtils;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.function.chatroom.model.SendPictureBean;
import com.calmebex.market.merchant.support.LogUtil;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.HttpLog;
import com.lorvavik.util.JsonUtil;
import com.draralia.module.common.loader.UploadListener;

class UploadCallback implements UploadListener {

    final PictureSendTask task;

    UploadCallback(PictureSendTask task) {
        this.task = task;
    }

    @Override
    public void onUploadProgress(String url, long uploadProgress, long uploadTotal, Object obj) {
        HttpLog.info("progress:" + uploadProgress + "/" + uploadTotal + "/" + (uploadProgress / uploadTotal));
        // Multiplying before dividing keeps the percentage in integer math, e.g. 300 of 1200 bytes
        // gives 30000/1200 = 25, where dividing first would give 0.
        long progress = (uploadProgress * 100) / uploadTotal;
        if (task.callback != null) {
            if (task.picQueue != null && task.picQueue.size() > 0) {
                // The uuid is the current head's, since only the head is ever being uploaded.
                task.callback.onUploadProgress(task.picQueue.peek().getMessage().getUuid(), url, progress);
            }
        }
    }

    @Override
    public void onUploadSuccess(String url, String s, Object obj) {
        String imgurl = "";
        try {
            // The response is nested JSON: the url is the "url" key of the object parsed from the
            // top-level "body" string.
            imgurl = JsonUtil.parseObject(JsonUtil.parseObject(s).getString("body")).getString("url");
        } catch (JSONException e) {
            LogUtil.error("JSONException in onSuccess :" + e.getMessage());
            // Returns before the final removeSentPicture, because onSendFailed already removes the
            // head.
            task.onSendFailed();
            return;
        }

        LogUtil.debug("upload success" + "   userId " + task.userId + " picQueue.size()  " + task.picQueue.size() + " url:: " + imgurl);

        if (task.picQueue != null && task.picQueue.size() > 0) {
            // An empty url is handled the same way as a parse failure.
            if (TextUtils.isEmpty(imgurl)) {
                task.onSendFailed();
                return;
            }
            SendPictureBean senedPic = task.picQueue.peek();
            // Stays SENDING until the receipt; the timeout that sendMessage schedules covers a
            // receipt that never arrives.
            senedPic.getMessage().setStatus(MoumouMessage.Status.SENDING);
            if (task.callback != null) {
                String uuid = senedPic.getMessage().getUuid();
                task.callback.onUploadSuccess(uuid, url, imgurl);
            }
            task.sendMessage(imgurl, senedPic.getMessage());
        }

        // Also reached with an empty queue, where poll simply returns null.
        task.removeSentPicture();
    }

    @Override
    public void onUploadError(String url, int code, String msg, Object obj) {
        // Mirrors PictureSendTask.onSendFailed but has no cancelled check, so it updates and
        // removes the head even after cancel.
        LogUtil.debug("Task  upload fail statusCode: " + code + "  error: " + msg);
        if (task.picQueue != null && task.picQueue.size() > 0) {   // 把上传失败的消息标记为发送失败
            SendPictureBean senedPic = task.picQueue.peek();
            senedPic.getMessage().setStatus(MoumouMessage.Status.FAILED);
            ChatManager.getInstance().getChatTable(task.userId).updateStatus(senedPic.getMessage().getUuid(), task.userId, MoumouMessage.Status.FAILED.getValue());
        }

        if (task.callback != null) {
            task.callback.onSendFailed();
        }
        task.removeSentPicture();
    }
}
