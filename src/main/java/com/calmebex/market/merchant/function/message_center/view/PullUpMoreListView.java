package com.calmebex.market.merchant.function.message_center.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;

/**
 * List that asks its callback for the next page when the user scrolls to its end. The footer row
 * shows the loading state; the caller ends a load with resetLoading and may then show the end of
 * the data (showNoMoreData, after which no more loads are asked for) or hide the footer.
 */
public class PullUpMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mPullUpListViewCallBack;
    private LinearLayout footerContent;
    private ProgressBar footerProgress;
    private TextView footerText;
    private boolean loading = false;
    private boolean noMoreData = false;

    public PullUpMoreListView(Context context) {
        this(context, null);
    }

    public PullUpMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The content sits in a wrap_content frame, so hiding it leaves a footer row of no height.
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footer.addView(footerContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40)));
        footerProgress = new ProgressBar(context);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20)));
        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setPadding(DensityUtil.dpToPx(6), 0, 0, 0);
        footerContent.addView(footerText);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        hideFooter();
    }

    public void setmPullUpListViewCallBack(OnLoadMoreListener callBack) {
        mPullUpListViewCallBack = callBack;
    }

    /**
     * Ends the running load; the footer goes back to its pull-up hint.
     */
    public void resetLoading() {
        loading = false;
        if (!noMoreData) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(R.string.msgcenter_pull_up_load_more);
        }
    }

    public void showNoMoreData() {
        noMoreData = true;
        loading = false;
        footerContent.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.msgcenter_no_more_data);
    }

    public void hideFooter() {
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll that comes to rest with the footer row in view asks for the next page.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && !loading && !noMoreData && mPullUpListViewCallBack != null) {
            loading = true;
            footerContent.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(R.string.msgcenter_loading);
            mPullUpListViewCallBack.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
