/*
 * Binds BI setting rows, each a title and a switch, and saves one row's visibility whenever its
 * switch flips. For each row, bindItem sets spacing and the divider and shows the switch state
 * from isVisible. It also attaches a touch listener that blocks disallowed flips and a change
 * listener that updates the bean and visibleCount, then calls replaceSelection and saveSelection.
 * visibleCount starts at zero, so it has to be seeded through setVisibleCount for the limits to
 * work.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSetingInfoRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.function.home.listener.OnToggleListener;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;

import java.util.ArrayList;

public class BiSettingAdapter extends BaseListAdapter {
    /**
     * 9 dp converted to pixels once; only the first row uses it as its top margin.
     */
    private static final int itemTopMargin = DensityUtil.dpToPx(9);
    OnToggleListener listener;
    /**
     * Holds only the bean from the latest flip; replaceSelection clears it each time, so a save
     * request carries one bean.
     */
    private ArrayList<StoreBiSetingInfoBean> selectedBeans = new ArrayList<>();
    /**
     * Used by the touch listener to build its dialogs.
     */
    Context context2;
    /**
     * Number of rows switched on. The touch listener reads it for its limits, and the change
     * listener moves it by one per flip.
     */
    int visibleCount = 0;
    /**
     * The list passed to the constructor; change listeners index into it by row position.
     */
    ArrayList<StoreBiSetingInfoBean> beans;


    @Override
    public void dataFileView(ViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (StoreBiSetingInfoBean) item, position);
    }

    public BiSettingAdapter(Context context, ArrayList beans, int resId) {
        super(context, beans, resId);
        this.context2 = context;
        this.beans = beans;
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public void bindItem(ViewHolder h, StoreBiSetingInfoBean bean, int position) {
        View parent = h.findViewById(R.id.item_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        // The non-first branch resets the margin to zero, so a row's margin never depends on an
        // earlier binding of the same view.
        if (position == 0) {
            params.topMargin = itemTopMargin;
        } else {
            params.topMargin = 0;
        }
        ImageView view = (ImageView) h.findViewById(R.id.line);
        // The divider is hidden only under the last row.
        if (position == getCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        parent.setLayoutParams(params);
        ((TextView) h.findViewById(R.id.home_setting_item_title)).setText(bean.getName());
        SwitchButton sb = (SwitchButton) h.findViewById(R.id.switch_button);
        // isVisible 0 shows the switch as off; any other value shows it as on.
        if (bean.getIsVisible() == 0) {
            sb.setmIsOpen(false);
        } else {
            sb.setmIsOpen(true);
        }
        // New listeners are made on every bind, bound to this switch and this position.
        sb.setOnTouchListener(new BiSwitchTouchListener(this, sb));
        sb.setmOnSwitchButtonChangedListener(new BiSwitchChangedListener(this, position));
    }



    /**
     * Leaves the pending save list holding exactly this bean.
     */
    void replaceSelection(StoreBiSetingInfoBean bean) {
        selectedBeans.clear();
        selectedBeans.add(bean);
    }

    final void saveSelection() {
        // Sends only while the count is from 1 to 14. A flip that takes it to 0 or 15 still
        // changes the bean locally but sends nothing.
        if (0 < visibleCount && visibleCount < 15) {
            MoumouFacade.getInstance().saveStoreBiSettingInfo(new SaveStoreBiSetingInfoRequestData(selectedBeans), new BiSaveResponseListener(this));
        }
    }

    /**
     * Needs the current number of visible rows; otherwise counting starts from zero.
     */
    public void setVisibleCount(int i) {
        this.visibleCount = i;
    };
}
