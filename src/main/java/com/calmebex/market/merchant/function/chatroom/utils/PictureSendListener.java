/*
 * Callbacks that a PictureSendTask raises toward the chat UI for each picture, keyed by the
 * message uuid: the final send, upload success with two urls, upload progress, failure and
 * timeout.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

public interface PictureSendListener {
    public void onSent(String uuid);

    public void onUploadSuccess(String uuid, String sourceUrl, String targetUrl);

    /**
     *
     * @param uuid
     * @param sourceUrl
     * @param progress    进度(百分百)
     */
    public void onUploadProgress(String uuid, String sourceUrl, long progress);

    public void onSendFailed();

    public void onSendTimeout();

}
