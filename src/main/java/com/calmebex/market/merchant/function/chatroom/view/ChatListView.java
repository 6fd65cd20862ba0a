package com.calmebex.market.merchant.function.chatroom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;

/**
 * Message list with a history header on top and a spacer footer below. Scrolling up onto the
 * header asks the listener for older messages. Status values: 1 loading, 3 no more history,
 * 4 idle (anything else counts as idle).
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    static final int STATUS_LOADING = 1;
    static final int STATUS_END = 3;
    static final int STATUS_IDLE = 4;

    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerText;
    private OnRefreshListener refreshListener;
    private int status = STATUS_IDLE;
    private int scrollState = SCROLL_STATE_IDLE;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40)));
        headerProgress = new ProgressBar(context);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20)));
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerText.setTextColor(Color.parseColor("#999999"));
        headerText.setPadding(DensityUtil.dpToPx(6), 0, 0, 0);
        headerView.addView(headerText);
        addHeaderView(headerView, null, false);
        View footer = new View(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10)));
        addFooterView(footer, null, false);
        setDivider(null);
        setCacheColorHint(Color.TRANSPARENT);
        setOnScrollListener(this);
        setStatus(STATUS_IDLE);
    }

    public void setOnrefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_LOADING) {
            headerProgress.setVisibility(View.VISIBLE);
            headerText.setText("正在加载…");
        } else if (status == STATUS_END) {
            headerProgress.setVisibility(View.GONE);
            headerText.setText("没有更多消息了");
        } else {
            headerProgress.setVisibility(View.GONE);
            headerText.setText("下拉查看更早的消息");
        }
    }

    /**
     * Top of the header in list coordinates; negative while it is partly scrolled out, 0 when the
     * header is not attached.
     */
    public int getHeaderTop() {
        return headerView.getParent() == this ? headerView.getTop() : 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a user scroll reaching the header loads more; layout passes and the end state don't.
        if (firstVisibleItem == 0 && scrollState != SCROLL_STATE_IDLE
                && status != STATUS_LOADING && status != STATUS_END && refreshListener != null) {
            setStatus(STATUS_LOADING);
            refreshListener.onRefresh();
        }
    }
}
