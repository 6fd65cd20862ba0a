/*
 * Holds one chat entry's text, its time string and an int photo id; all three are set once in the
 * constructor and only read afterwards.
 */
package com.calmebex.market.merchant.function.chatroom.model;

public class ChatContent {

    private String text;
    private String chattime;
    private int photoid;

    public ChatContent(String text, String chattime, int photoid) {
        this.text = text;
        this.chattime = chattime;
        this.photoid = photoid;
    }

    public String getText() {
        return text;
    }

    public String getChattime() {
        return chattime;
    }

    public int getPhotoid() {
        return photoid;
    }
}
