/*
 * Turns chat messages into typed list items for a multi-type list and passes add, find, clear and
 * refresh requests on to the item manager. Each message goes through createItem, which classifies
 * the body with getMessageType and picks a sent or received item class from the message direction
 * and that type, falling back to a blank item. Items are given this adapter and the action
 * listener supplied at construction. refreshShowTime redraws the list and then asks each rich-text
 * item to recompute whether its timestamp is shown.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.content.Context;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.service.Session;
import com.selnedor.android.cache.ImageCacheManager;
import com.selnedor.android.library.adapter.AdapterItem;
import com.selnedor.android.library.adapter.MultiTypeAdapter;
import com.calmebex.market.merchant.function.chatroom.adapter.items.BaseChatItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.BlankMessageItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.ReceiveGoodsItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.ReceivePictureItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.ReceivePictureTextItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.SentTextChatItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.RichTextChatItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.SentPictureChatItem;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;
import com.calmebex.market.merchant.support.LogUtil;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

// CHECKSTYLE.OFF: JavadocStyle FinalParameters
public class ChatAdapter extends MultiTypeAdapter {

    private Context context;
    private ImageCacheManager viewCache = new ImageCacheManager();
    private BaseChatItem.ItemActionListener callback;


    public ChatAdapter(Context context, BaseChatItem.ItemActionListener chatListener) {
        super(context);
        this.context = context;
        this.callback = chatListener;
        // Seeds lastShowTime with the session's server-adjusted time, based on the current device
        // clock.
        this.lastShowTime = Session.getInstance().getServerTime(System.currentTimeMillis());
    }

    public ImageCacheManager getViewCache() {
        return viewCache;
    }

    @Override
    protected int getItemTypeCount() {
        // Reports one view type per Type constant, eight in all, so the codes 0 to 7 handed to
        // items stay below the declared count.
        return Type.values().length;
    }

    /**
     * 新增一个item
     *
     * @param msg          增加的msg转换成item
     * @param showSendInfo 是否显示发送时间和头像信息
     */
    public void addMessage(MoumouMessage msg, final boolean showSendInfo) {
        // A null msg yields a null item from createItem, and that null is still passed to the item
        // manager.
        BaseChatItem item = createItem(msg, showSendInfo);
        this.getItemManager().addItem(item);
    }

    /**
     * 批量新增item
     *
     * @param msgs         增加的msg转换成item
     * @param showSendInfo 是否显示发送时间和头像信息
     */
    public void addMessages(List<MoumouMessage> msgs, final boolean showSendInfo) {
        // Builds the whole list first so the manager receives one batch add; the same showSendInfo
        // applies to every message in the batch.
        List<BaseChatItem> list = new ArrayList<>();
        for (MoumouMessage msg : msgs) {
            list.add(createItem(msg, showSendInfo));
        }
        this.getItemManager().addItems(list);
    }

    /**
     * 清除所有数据
     */
    public void clearItems() {
        this.getItemManager().clearItems();
    }

    /**
     * 根据不同条件返回msg的itemType
     *
     * @param msg          实例
     * @param showSendInfo 是否显示发送时间和头像信息
     * @return itemType---msg可以加载进view的类型;
     */
    private BaseChatItem createItem(MoumouMessage msg, final boolean showSendInfo) {
        BaseChatItem item = null;

        // Null input returns null rather than a blank item.
        if (msg == null) {
            return item;
        }
        // The body is classified once and the code is then read per direction: 1 means a lone
        // image, 2 plain text and 3 merchandise.
        final int msgType = getMessageType(msg.getBody());
        switch (msg.getDirection()) {
            case OUT: {
                switch (msgType) {
                    case 1:
                        // Only the sent-picture item takes showSendInfo; none of the other item
                        // classes are built with it.
                        return new SentPictureChatItem(getContext(), msg, Type.CHAT_TO_PICTURE.getValue(), this, callback, showSendInfo);
                    case 2:
                        return new SentTextChatItem(getContext(), msg, Type.CHAT_TO_NORMAL.getValue(), this, callback);
                }
            }
            case IN: {
                switch (msgType) {
                    case 1:
                        return new ReceivePictureItem(getContext(), msg, Type.CHAT_FROM_PICTURE.getValue(), this, callback);
                    case 2:
                        return new ReceivePictureTextItem(context, msg, Type.CHAT_FROM_NORMAL.getValue(), this);
                    case 3:
                        // A merchandise body whose message has no merchandise info breaks out of
                        // the switch and ends at the blank item.
                        if (msg.getMerchandiseInfo() != null) {
                            return new ReceiveGoodsItem(getContext(), msg, Type.CHAT_MERCHANDISE_INFO.getValue(), this);
                        }
                        break;
                }
            }
        }
        // The blank fallback wraps the message in a ChatMessage and uses the EMPTY view type. For
        // example, an incoming message of type 3 whose getMerchandiseInfo is null lands here.
        return new BlankMessageItem(getContext(), new ChatMessage(msg), Type.EMPTY.getValue());
    }

    /**
     * 根据信息体内容判断信息类型
     *
     * @param body 需要判断的body
     * @return 1.带图片; 2.纯文本;3.商品
     */
    private int getMessageType(String body) {
        // Starts at 2, so a null body, or one with no recognised markers, counts as text.
        int type = 2;
        if (body != null) {
            // find() examines only the first image tag in the body.
            Matcher matcher = RichTextChatItem.IMAGE_TAG_PATTERN.matcher(body);
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String img = matcher.group(1);
                // Type 1 needs a non-empty captured path that does not end in ".gif", with the
                // match spanning the entire body. A body that is exactly one tag for a .png
                // returns 1, while the same tag followed by a caption does not. The ".gif" test is
                // case-sensitive.
                if (StringUtil.hasValue(img) && !img.endsWith(".gif")) {
                    if (start == 0 && end == body.length()) {
                        return 1;
                    }
                }
            }
            // This check runs after the image test, so a body containing "sm_seq" anywhere becomes
            // 3 unless it already returned 1 as a whole-body image.
            if (body.contains("sm_seq")) {
                type = 3;
            }
        }
        return type;
    }


    /**
     * 根据chatId寻找Item
     */
    public BaseChatItem findItem(String chatId) {
        // Lookup by chatId is delegated to the item manager. A null result passes through the cast
        // unchanged.
        return (BaseChatItem) getItemManager().findItem(chatId);
    }

    /**
     * 得到所有Item
     */
    public List<AdapterItem<?>> getItems() {
        return getItemManager().getItems();
    }


    private long lastShowTime;//上次计算的showTime的时间

    /**
     * 根据时间线分时间戳
     */
    public void refreshShowTime() {
        LogUtil.debug(" orderlyUpdateShowTime ");
        // Notifies the manager first, then iterates over a copy of the item list, so changes to
        // the manager's list during the loop cannot disturb the iteration.
        notifyDataChanged();

        List<AdapterItem<?>> list = new ArrayList<AdapterItem<?>>(getItemManager().getItems());
        for (AdapterItem<?> object : list) {
            if (object instanceof RichTextChatItem) {
                RichTextChatItem item = (RichTextChatItem) object;
                // Only RichTextChatItem instances recompute their time visibility; other item
                // kinds are left alone.
                item.updateTimeVisibility();
            }
        }
    }


    /**
     * 数据集更改
     */
    public void notifyDataChanged() {
        this.getItemManager().notifyDataChanged();
    }

    /**
     * Integer view-type codes handed to the items. They run from 0 to 7 with no gaps, which keeps
     * them within getItemTypeCount.
     */
    public enum Type {

        UNKNOWN(0),
        EMPTY(1),
        /**
         * received msg with text.
         */
        CHAT_FROM_NORMAL(2),
        CHAT_TO_NORMAL(3),
        CHAT_MERCHANT_INFO(4),
        CHAT_TO_PICTURE(5),
        CHAT_FROM_PICTURE(6),
        CHAT_MERCHANDISE_INFO(7);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants. Any code outside 0 to 7 maps to UNKNOWN, so from(9)
         * returns UNKNOWN.
         */
        public static Type from(int value) {
            for (Type type : Type.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }


    /** 历史消息回调 可以更新未读消息数 */
    public interface OnLoadListener {
        void onLoad(List<MoumouMessage> msgs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    /**
     * Stays null until setOnLoadListener is called, so callers of getOnLoadListener must handle
     * null.
     */
    private OnLoadListener onLoadListener;



}
// CHECKSTYLE.ON: JavadocStyle FinalParameters
