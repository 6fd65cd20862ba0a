package com.calmebex.market.merchant.function.chatroom.model;

/**
 * One cell of the "+" panel: an icon resource and its label, fixed at construction.
 */
public class ChatInputMoreBean {

    private int image;
    private String text;

    public ChatInputMoreBean(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
