package com.calmebex.market.merchant.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talnelor.moumou.datamodel.bean.ChatEmoji;
import com.selnedor.android.util.AppContext;
import com.calmebex.FNMerchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat emojis. Emoji "emoji_NN" is the GIF resource of that name and is sent as the text
 * "<image:emoji_NN.gif>", which RichTextChatItem turns back into the animated GIF. The panel shows
 * them in pages of PAGE_SIZE, each page ending with the "delete" key.
 */
public class EmojiRepository {

    static final int PAGE_SIZE = 20;
    private static final int[] EMOJI_RES = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04, R.drawable.emoji_05,
            R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08, R.drawable.emoji_09, R.drawable.emoji_10,
            R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15,
            R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20,
            R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24, R.drawable.emoji_25,
            R.drawable.emoji_26, R.drawable.emoji_27
    };
    // After EMOJI_RES: the constructor reads it, and statics initialise in this order.
    private static final EmojiRepository instance = new EmojiRepository();

    private final List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    /**
     * One list per panel page, in panel order; built once, never changed.
     */
    public final ArrayList<ArrayList<ChatEmoji>> emojiPages = new ArrayList<ArrayList<ChatEmoji>>();
    private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

    public static EmojiRepository getInstance() {
        return instance;
    }

    private EmojiRepository() {
        for (int i = 0; i < EMOJI_RES.length; i++) {
            String name = String.format("emoji_%02d", i + 1);
            emojis.add(new ChatEmoji(EMOJI_RES[i], name, "<image:" + name + ".gif>"));
        }
        for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
            ArrayList<ChatEmoji> page = new ArrayList<ChatEmoji>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
            page.add(new ChatEmoji(R.drawable.emoji_delete, "delete", ""));
            emojiPages.add(page);
        }
    }

    public List<ChatEmoji> getEmojis() {
        return emojis;
    }

    /**
     * Decodes every emoji bitmap once, so the panel opens without decoding. Runs at startup off the
     * main thread.
     */
    public void load() {
        for (ChatEmoji emoji : emojis) {
            getBitmap(emoji);
        }
    }

    /**
     * The emoji's first frame as a bitmap, decoded on first use and then kept.
     */
    public synchronized Bitmap getBitmap(ChatEmoji emoji) {
        Bitmap bitmap = bitmaps.get(emoji.getResID());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), emoji.getResID());
            bitmaps.put(emoji.getResID(), bitmap);
        }
        return bitmap;
    }
}
