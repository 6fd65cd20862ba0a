/*
 * Sizes the list to its item count when it is shown. showList reads the adapter's count. If the
 * count is at most the limit (3 by default), the layout height becomes 44 dp per item plus one
 * pixel. Above the limit the height the layout gave is kept. An adapter and layout params must
 * exist before showList is called.
 */
package com.calmebex.market.merchant.function.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnedor.android.library.util.DensityUtil;

/**
 * 自定义可以设置最大高度的listview
 * 调用showList()方法时检测列表子元素
 * 数量是否超过最大数量，没超过就根据当前列表元素总数设置列表高度
 */
public class MaxHeightListView extends EspecialListView {
    private int childCountLimit = 3;//最多能显示最大子元素个数
    private int itemHeight = 44;

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context) {
        super(context);
    }

    public void showList() {
        int count = getAdapter().getCount();
        if (count <= childCountLimit) {
            adjustHeight(count);
        }

        setVisibility(View.VISIBLE);
    }

    public void hideList() {
        setVisibility(View.GONE);
    }

    private void adjustHeight(int childCount) {
        int height = itemHeight * childCount;
        // E.g. 2 items: 88 dp is converted to pixels, then one pixel is added.
        height = DensityUtil.dpToPx(height);
        height++;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
    }

    /***
     * 设置最大显示的子类数量
     *
     * @param childCount
     */
    public void setmShowChildCount(int childCount) {
        childCountLimit = childCount;
    }
}
