package com.talnelor.moumou.datamodel.bean;

/**
 * One emoji of the input panel: its drawable id, its name (the gif file name without ".gif", or
 * "delete" for the delete key) and the text that is sent for it.
 */
public class ChatEmoji {
    private int resID;
    private String emojiName;
    private String emojiText;

    public ChatEmoji(int resID, String emojiName, String emojiText) {
        this.resID = resID;
        this.emojiName = emojiName;
        this.emojiText = emojiText;
    }

    public int getResID() {
        return resID;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
