package com.calmebex.market.merchant.function.chatroom.model;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;

/**
 * One queued picture send: the chat message, the picked file and the temp file the compressed copy
 * is written to before upload.
 */
public class SendPictureBean {

    private MoumouMessage message;
    private String filePath;
    private String tempPath;

    public MoumouMessage getMessage() {
        return message;
    }

    public void setMessage(MoumouMessage message) {
        this.message = message;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }
}
