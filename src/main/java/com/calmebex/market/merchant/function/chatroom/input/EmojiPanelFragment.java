/*
 * Builds a swipeable emoji picker with one seven-column GridView for each page in
 * EmojiRepository's emojiPages, placed in a ViewPager with a page indicator. onCreateView inflates
 * the layout, builds the grids and the indicator, and then attaches the pager. This order matters
 * because initPager reads pageViews, which initGrids fills. Taps go from each grid to
 * EmojiItemClickListener and then to the listener given through setListener. Page changes go to
 * EmojiPageChangeListener, which updates currentPage and the indicator.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.EmojiAdapter;
import com.calmebex.market.merchant.function.chatroom.adapter.ViewListPagerAdapter;
import com.calmebex.market.merchant.support.EmojiRepository;
import com.draralia.module.common.ui_widget_module.PageControlView;

import java.util.ArrayList;

/**
 * Emoji picker panel shown in the chat input area.
 */
public class EmojiPanelFragment extends Fragment {

    /**
     * The host supplies this callback to receive emoji text and delete taps; when no listener is
     * set, taps do nothing.
     */
    public interface EmojiPanelListener {
        void onEmojiSelected(String emoji);
        void onDeleteClick();
    }

    private View emojiRoot;
    private ViewPager emojiPager;
    PageControlView pageControl;
    private ArrayList<View> pageViews;
    private ArrayList<EmojiAdapter> gridAdapters;
    /**
     * Index of the page on screen, package-visible so EmojiPageChangeListener can update it.
     */
    int currentPage = 0;
    EmojiPanelListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emojiRoot = inflater.inflate(R.layout.fragment_input_emoji, container, false);
        initViews();
        initPager();
        return emojiRoot;
    }

    private void initViews() {
        initGrids();
        initPageControl();
    }

    public void setListener(EmojiPanelListener listener) {
        this.listener = listener;
    }

    private void initGrids() {
        emojiPager = (ViewPager) emojiRoot.findViewById(R.id.vp_emoji);
        pageViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();

        // Each page list gives one grid and one adapter, so pageViews and gridAdapters end up with
        // as many entries as emojiPages, the same count the indicator uses as its total.
        for (int i = 0; i < EmojiRepository.getInstance().emojiPages.size(); i++) {
            GridView gridView = new GridView(getActivity());
            EmojiAdapter adapter = new EmojiAdapter(getActivity(),
                    EmojiRepository.getInstance().emojiPages.get(i));
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);
            gridView.setOnItemClickListener(new EmojiItemClickListener(EmojiPanelFragment.this));
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            // A color int of 0 is fully transparent, so neither the scroll cache hint nor the
            // pressed selector below tints the panel background.
            gridView.setCacheColorHint(0);
            gridView.setPadding(DensityUtil.dpToPx(19), DensityUtil.dpToPx(20), DensityUtil.dpToPx(18), 0);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }
    }

    private void initPageControl() {
        pageControl = (PageControlView) emojiRoot.findViewById(R.id.pageControlView);
        // Starts on page 0 to match the pager, which initPager sets to 0 afterwards.
        pageControl.setTotalCount(EmojiRepository.getInstance().emojiPages.size());
        pageControl.setCurrentItem(0);
    }

    private void initPager() {
        emojiPager.setAdapter(new ViewListPagerAdapter(pageViews));
        emojiPager.setCurrentItem(0);
        currentPage = 0;
        emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(EmojiPanelFragment.this));
    }
}
