/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage, written for this
 * project (not the vendor's code): a pass-through message, with the two members the app reads.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    private final String taskId;

    public GTTransmitMessage(byte[] payload, String taskId) {
        this.payload = payload;
        this.taskId = taskId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTaskId() {
        return taskId;
    }
}
