/*
 * Announces incoming chat messages in a banner on the current page. getInstance gives each
 * NavigationActivity its own banner, kept in a weak map so the cache keeps neither page nor banner
 * alive. show drops outgoing messages and messages from the peer whose private chat is this page.
 * For the rest it fills the text, attaches the banner to the touch layer under the navigation bar
 * and schedules hideTask after SHOW_MILLIS. Tapping opens the sender's chat and dismisses the
 * banner, while detach cancels the pending hide and removes the view. Every method touches views,
 * so all calls belong on the UI thread.
 */
package com.calmebex.market.merchant.function.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.draralia.module.common.navigator.NavigationActivity;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Banner below a page's navigation bar that announces an incoming chat message for a few seconds.
 * A tap opens the chat with the sender. One banner per page, kept in the page's touch layer while
 * the page is in front.
 */
public class FloatMessageView extends LinearLayout {

    /**
     * The value is a WeakReference because the banner holds its page strongly, through the page
     * field and its context; a strong value would keep the weak key reachable for good.
     */
    private static final WeakHashMap<NavigationActivity, WeakReference<FloatMessageView>> views = new WeakHashMap<>();
    static final long SHOW_MILLIS = 3000L;

    private final NavigationActivity page;
    private final TextView messageText;
    private final TextView unreadText;
    private MoumouMessage message;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Returns the cached banner, or builds one when there is none or it was collected; the map has
     * no synchronization, so calls must come from the UI thread.
     */
    public static FloatMessageView getInstance(NavigationActivity page) {
        WeakReference<FloatMessageView> ref = views.get(page);
        FloatMessageView view = ref == null ? null : ref.get();
        if (view == null) {
            view = new FloatMessageView(page);
            views.put(page, new WeakReference<>(view));
        }
        return view;
    }

    private FloatMessageView(NavigationActivity page) {
        super(page);
        this.page = page;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#E61E977F"));
        setPadding(DensityUtil.dpToPx(12), DensityUtil.dpToPx(8), DensityUtil.dpToPx(12), DensityUtil.dpToPx(8));
        messageText = new TextView(page);
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageText.setSingleLine(true);
        messageText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the message the room left over after the unread count, so
        // long text is cut off with an ellipsis at the end.
        addView(messageText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        unreadText = new TextView(page);
        unreadText.setTextColor(Color.parseColor("#FFE082"));
        unreadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unreadText.setPadding(DensityUtil.dpToPx(8), 0, 0, 0);
        addView(unreadText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts hidden; only show makes it visible.
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message from the last show decides which chat opens.
                if (message != null) {
                    PrivateChatActivity.startChat(FloatMessageView.this.page, message.getFrom(), message.getFromnickname());
                }
                dismiss();
            }
        });
    }

    /**
     * Puts the banner into the page's touch layer, under the navigation bar.
     */
    public void attach() {
        // The view is added only once; if the page has no touch layer, nothing is attached and
        // show only changes the visibility of a view that has no parent.
        if (getParent() == null && page.getTouchLayer() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // A 50 dp top margin keeps the banner below the navigation bar.
            params.topMargin = DensityUtil.dpToPx(50);
            page.getTouchLayer().addView(this, params);
        }
    }

    public void detach() {
        // Cancels the pending hide so it does not fire on a view that has been taken off the page.
        removeCallbacks(hideTask);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void dismiss() {
        removeCallbacks(hideTask);
        setVisibility(View.GONE);
    }

    /**
     * Shows a received message. Messages of the peer whose chat is open on this page are left to
     * that chat.
     */
    public void show(MoumouMessage message) {
        // Only incoming messages are announced.
        if (message == null || message.getDirection() != MoumouMessage.Direction.IN) {
            return;
        }
        // Sender ids are compared as strings; a message with a null sender skips this check and is
        // shown.
        if (page instanceof PrivateChatActivity
                && message.getFrom() != null && message.getFrom().equals(((PrivateChatActivity) page).getUserIdString())) {
            return;
        }
        this.message = message;
        // Falls back to the sender id when the nickname is empty, e.g. nickname "" and from "1001"
        // show as "1001: …".
        String name = TextUtils.isEmpty(message.getFromnickname()) ? message.getFrom() : message.getFromnickname();
        // Each image tag, matched up to its first '>', becomes the placeholder, e.g.
        // "hi<image:a.png>" becomes "hi[图片]"; a null body is shown as empty.
        String body = message.getBody() == null ? "" : message.getBody().replaceAll("<image:\\S+?>", "[图片]");
        messageText.setText(name + ": " + body);
        attach();
        setVisibility(View.VISIBLE);
        // Removing before posting restarts the timer, so a burst of messages keeps the banner up
        // until 3 s after the last one.
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    /**
     * Shows the total unread count next to the message, empty when nothing is unread.
     */
    public void updateUnreadCount(RecentContactResponse response) {
        // A null response counts as zero, which clears the label.
        int unread = response != null ? response.getTotalUnreadCount() : 0;
        unreadText.setText(unread > 0 ? "未读 " + unread : "");
    }
}
