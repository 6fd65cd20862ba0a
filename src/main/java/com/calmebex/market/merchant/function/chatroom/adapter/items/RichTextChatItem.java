/*
 * Shared base for chat rows that show text, inline images and send times. Send-time visibility is
 * computed lazily for each item by walking back to the nearest earlier item that shows its time;
 * the time is shown again after a gap of more than two minutes. buildRichText turns a message
 * string into a SpannableString: non-gif image tags are first put on their own lines, the first
 * URL gets a link span, and image tags become animated emoji spans or remotely loaded image spans.
 * Results are cached by source text.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.ChatEmoji;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.cache.ImageCacheManager;
import com.selnedor.android.library.adapter.AdapterItem;
import com.selnedor.android.util.Utils.DateUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;
import com.calmebex.market.merchant.function.chatroom.view.ChatImageLoader;
import com.calmebex.market.merchant.function.chatroom.view.ChatTimeLayout;
import com.calmebex.market.merchant.support.EmojiRepository;
import com.lorvavik.util.StringUtil;
import com.draralia.module.common.span.AnimatedImageSpan;
import com.draralia.module.common.span.GifDrawable;
import com.draralia.module.common.span.UrlImageSpan;

import java.lang.ref.WeakReference;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RichTextChatItem extends BaseChatItem {
    /**
     * Matches tags such as <image:a.png>: the word image, one or more colons, then the shortest
     * run of non-space characters up to the first '>', captured as group 1.
     */
    public static final Pattern IMAGE_TAG_PATTERN = Pattern.compile("<image:+(\\S+?)>");
    public static final Pattern URL_PATTERN = Pattern.compile(
            "((https?|ftp|file)://|(www.))+([-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])");
    /**
     * Adapter-wide cache of built SpannableStrings keyed by their raw source text.
     */
    private ImageCacheManager spanCache;
    private WeakReference<ChatAdapter> adapterRef;
    /**
     * Set once this item finds no earlier visible time; after that, every recompute keeps its time
     * shown.
     */
    private boolean timeShownFlag;
    /**
     * Null until computed; it stays null while the message is null, so computing is retried.
     */
    private Boolean sendTimeVisible;

    protected static class ViewHolder {
        public ChatTimeLayout timeLayout;
        public ImageView headImage;
        public TextView nameText;
        public TextView contentText;
    }

    @Override
    public String getUuid() {
        return getData().getUuid();
    }

    public RichTextChatItem(Context context, ChatMessage chatMessage, int position, ChatAdapter adapter) {
        super(context, chatMessage, position);
        spanCache = adapter.getViewCache();
        adapterRef = new WeakReference<>(adapter);
    }

    /**
     * Treats an uncomputed state as hidden, so findPreviousSendTime skips earlier items that have
     * not been bound yet.
     */
    public boolean isSendTimeVisible() {
        return sendTimeVisible != null ? sendTimeVisible.booleanValue() : false;
    }

    protected void bindTimeLayout(View view, ViewHolder holder) {
        holder.timeLayout = (ChatTimeLayout) view.findViewById(R.id.chattimeLayout);
    }

    /**
     * Views are recycled, so the time view is explicitly hidden whenever this item shows no time;
     * otherwise a stamp from a previously bound item could remain.
     */
    protected void bindSendTime(ViewHolder holder) {
        MoumouMessage msg = this.getData().getMoumouMessage();
        if (msg != null) {
            if (sendTimeVisible == null) {
                updateTimeVisibility();
            }
            if (isSendTimeVisible()) {
                holder.timeLayout.getSendtimeTextView().setVisibility(View.VISIBLE);
                if (DateUtils.isToday(msg.getSendtime())) {
                    holder.timeLayout.getSendtimeTextView().setText(DateUtils.formatDate(msg.getSendtime(), "HH:mm"));
                } else {
                    if (DateUtils.isYesterday(msg.getSendtime())) {
                        holder.timeLayout.getSendtimeTextView().setText(DateUtils.formatDate(msg.getSendtime(), "昨天 HH:mm"));
                    } else {
                        holder.timeLayout.getSendtimeTextView().setText(DateUtils.formatDate(msg.getSendtime(), "MM月dd日 HH:mm"));
                    }
                }
                return;
            }
        }
        holder.timeLayout.getSendtimeTextView().setVisibility(View.GONE);
    }

    /**
     * The time is visible when no earlier item shows a time, or when this message is more than
     * 120000 ms from the last shown time. For example, with a previous stamp at 10:00:00, a
     * message at 10:01:30 gives 90000 ms and is hidden, while one at 10:02:01 gives 121000 ms and
     * is shown.
     */
    public void updateTimeVisibility() {
        long preSendTime = this.findPreviousSendTime(this);
        MoumouMessage message = this.getData().getMoumouMessage();
        if (message != null) {
            if (preSendTime != -1L) {
                if (this.timeShownFlag) {
                    this.sendTimeVisible = true;
                } else {
                    this.sendTimeVisible = Math.abs(message.getSendtime() - preSendTime) > 120000L;
                }
            } else {
                this.timeShownFlag = true;
                this.sendTimeVisible = true;
            }
        }
    }

    /**
     * Recurses backwards through getPrevious, skipping items that are not RichTextChatItem or that
     * hide their time. Returns the send time of the first visible one, or -1 when the start of the
     * list is reached.
     */
    private long findPreviousSendTime(AdapterItem<ChatMessage> item) {
        AdapterItem<ChatMessage> pre = item.getPrevious();
        if (pre != null) {
            if (!(pre instanceof RichTextChatItem) || !((RichTextChatItem) pre).isSendTimeVisible()) {
                return this.findPreviousSendTime(pre);
            } else {
                return ((RichTextChatItem) pre).getData().getMoumouMessage().getSendtime();
            }
        } else {
            return -1;
        }
    }

    protected String extractUrl(String content) {
        if (content == null || this.getContext() == null) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(content);
        if (matcher.find()) {
            return content.substring(matcher.start(), matcher.end());
        }
        return "";
    }

    /**
     * Returns null for null text or a null context. Otherwise it returns the cached spannable for
     * this exact text, or builds and caches a new one.
     */
    protected SpannableString buildRichText(String text) {
        if (text == null || this.getContext() == null) {
            return null;
        }
        SpannableString spannable = spanCache.getSpannable(text);
        if (spannable == null) {
            // Ranges are taken from the original text and only drive the line-break insertion.
            // Spans are placed by new matchers over the rewritten text, so their offsets match it.
            ArrayList<Entry> imageRange = this.findEmojiRanges(text);
            if (imageRange.size() > 0) {
                spannable = SpannableString.valueOf(this.insertLineBreaks(imageRange, text));
            } else {
                spannable = SpannableString.valueOf(text);
            }

            Matcher matcher = URL_PATTERN.matcher(spannable);
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(new URLSpan(matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            Matcher imageMatcher = IMAGE_TAG_PATTERN.matcher(spannable);
            while (imageMatcher.find()) {
                int start = imageMatcher.start();
                int end = imageMatcher.end();
                String emojiUrl = imageMatcher.group(1);
                if (StringUtil.hasValue(emojiUrl)) {
                    // A gif tag is looked up in the local emoji list by its name without the .gif
                    // suffix; with no match, the tag text is left unstyled.
                    if (emojiUrl.endsWith(".gif")) {
                        int id = 0;
                        String e_name = emojiUrl.replace(".gif", "");
                        List<ChatEmoji> emjis = EmojiRepository.getInstance().getEmojis();
                        for (ChatEmoji em : emjis) {
                            if (em.getEmojiName().equals(e_name)) {
                                id = em.getResID();
                                break;
                            }
                        }
                        if (id > 0) {
                            GifDrawable gifdraw = new GifDrawable(id, 2.0f);
                            spannable.setSpan(new AnimatedImageSpan(gifdraw), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        continue;
                    }

                    // Any other tag becomes a span loaded by ChatImageLoader; when loading
                    // finishes, ChatActivityCallback asks the activity to reset its adapter.
                    UrlImageSpan span = new UrlImageSpan(emojiUrl, new ChatImageLoader(), new ChatActivityCallback(this));
                    spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            spanCache.putSpannable(text, spannable);
        }
        return spannable;
    }

    /**
     * Collects the start and end-exclusive offsets of every non-gif image tag, in order of
     * appearance. Gif tags are left out, so they get no line breaks.
     */
    private ArrayList<Entry> findEmojiRanges(String text) {
        ArrayList<Entry> entrys = new ArrayList<Entry>();
        Matcher imageMatcher = IMAGE_TAG_PATTERN.matcher(text);
        while (imageMatcher.find()) {
            int start = imageMatcher.start();
            int end = imageMatcher.end();
            String emojiUrl = imageMatcher.group(1);
            if (emojiUrl != null && emojiUrl.length() > 0 && !emojiUrl.endsWith(".gif")) {
                SimpleEntry<Integer, Integer> entry = new SimpleEntry<Integer, Integer>(start, end);
                entrys.add(entry);
            }
        }
        return entrys;
    }

    /**
     * Rebuilds the text so each non-gif image tag sits on its own line, adding a break before and
     * after a tag unless one is already there. For example, "hi<image:x.png>yo", with the tag
     * spanning 2 to 15, becomes "hi", newline, "<image:x.png>", newline, "yo".
     */
    private String insertLineBreaks(ArrayList<Entry> imageRange, String text) {
        StringBuilder insert = new StringBuilder();
        for (int i = 0; i < imageRange.size(); i++) {
            int strStart = 0;
            if (i > 0) {
                strStart = (Integer) imageRange.get(i - 1).getValue();
            }
            int imageStart = (Integer) imageRange.get(i).getKey();
            int imageEnd = (Integer) imageRange.get(i).getValue();
            if (strStart < imageStart) {
                insert.append(text.substring(strStart, imageStart));
                if (!text.substring(imageStart - 1, imageStart).equals("\n")) {
                    insert.append("\n");
                }
            }
            insert.append(text.substring(imageStart, imageEnd));
            if (imageEnd + 1 < text.length()) {
                if (!text.substring(imageEnd, imageEnd + 1).equals("\n")) {
                    insert.append("\n");
                }
            } else if (imageEnd < text.length()) {
                insert.append("\n");
            }
        }
        insert.append(text.substring((Integer) imageRange.get(imageRange.size() - 1).getValue()));
        return insert.toString();
    }

}
