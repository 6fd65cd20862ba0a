/*
 * Binds MenuModel items to menu rows in the layout passed to the constructor; DefaultListAdapter
 * calls dataFileView for each row with a holder that may come from a recycled row. Every view
 * state is set on each bind, in both its visible and gone form, so a reused row never keeps the
 * previous item's gap, colour, icon, texts or divider.
 */
package com.calmebex.market.merchant.function.center.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.model.MenuModel;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;

import java.util.ArrayList;

/**
 * Rows of the account and settings menus: a gap above when mIsMenuMarginTop, the icon on a
 * rounded square of the row's colour, the title, the right-hand text and a divider when mIsHasLine.
 */
public class MenuAdapter extends DefaultListAdapter<MenuModel> {
    /**
     * Worked out once when the class loads: 6 dp turned into pixels for the current screen
     * density.
     */
    private static final int iconCorner = DensityUtil.dpToPx(6);

    public MenuAdapter(Context context, ArrayList<MenuModel> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void dataFileView(ViewHolder holder, MenuModel item, int position) {
        holder.findViewById(R.id.center_menu_margin_top)
                .setVisibility(item.ismIsMenuMarginTop() ? View.VISIBLE : View.GONE);

        ImageView icon = holder.findViewById(R.id.center_menu_icon);
        // A new drawable on each bind, because calling setColor on one instance shared by several
        // rows would repaint all of them.
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setColor(item.getmMenuIconBgColor());
        iconBg.setCornerRadius(iconCorner);
        icon.setBackgroundDrawable(iconBg);
        icon.setImageResource(item.getmMenuIconId());

        ((TextView) holder.findViewById(R.id.center_menu_title)).setText(item.getmMenuTitleStr());
        ((TextView) holder.findViewById(R.id.center_menu_addition)).setText(item.getmMenuAddition());

        holder.findViewById(R.id.center_menu_line)
                .setVisibility(item.ismIsHasLine() ? View.VISIBLE : View.GONE);
    }
}
