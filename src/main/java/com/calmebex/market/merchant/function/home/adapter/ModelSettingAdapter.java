/*
 * Binds model setting rows, each a title and a switch, and saves the row whose switch flips.
 * bindItem sets spacing and the divider and shows isVisible on the switch. It attaches a touch
 * listener that blocks turning off the last visible row and a change listener that updates the
 * bean and visibleCount before calling replaceSelection and saveSelection. There is no upper
 * limit: a save is sent whenever the count is above zero.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSettingRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.function.home.listener.OnToggleListener;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;

import java.util.ArrayList;

public class ModelSettingAdapter extends BaseListAdapter {
    /**
     * 9 dp converted to pixels once; only the first row uses it as its top margin.
     */
    private static final int itemTopMargin = DensityUtil.dpToPx(9);
    OnToggleListener listener;
    /**
     * Holds only the model from the latest flip, so each save request carries one model.
     */
    private ArrayList<StoreModelSettingBean> selectedModels = new ArrayList<>();
    /**
     * Number of rows switched on. It starts at zero, the touch listener reads it and the change
     * listener moves it by one per flip.
     */
    int visibleCount = 0;
    /**
     * The list passed to the constructor; change listeners index into it by row position.
     */
    ArrayList<StoreModelSettingBean> models;


    @Override
    public void dataFileView(ViewHolder viewHolder, Object item, int position) {
        bindItem(viewHolder, (StoreModelSettingBean) item, position);
    }

    public ModelSettingAdapter(Context context, ArrayList models, int resId) {
        super(context, models, resId);
        this.models = models;
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public void bindItem(ViewHolder h, StoreModelSettingBean bean, int position) {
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
        sb.setOnTouchListener(new ModelSwitchTouchListener(this, sb));
        sb.setmOnSwitchButtonChangedListener(new ModelSwitchChangedListener(this, position));

    }


    /**
     * Leaves the pending save list holding exactly this model.
     */
    void replaceSelection(StoreModelSettingBean bean) {
        selectedModels.clear();
        selectedModels.add(bean);
    }

    final void saveSelection() {
        // Any count of one or more sends. A flip that drops the count to 0 changes the model
        // locally but sends nothing.
        if (0 < visibleCount) {
            MoumouFacade.getInstance().saveStoreModelSetting(new SaveStoreModelSettingRequestData(selectedModels), new ModelSaveResponseListener(this));
        }
    }

    /**
     * Needs the current number of visible rows; otherwise counting starts from zero.
     */
    public void setVisibleCount(int i) {
        this.visibleCount = i;
    }
}
