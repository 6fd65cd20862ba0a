package com.calmebex.market.merchant.main.module;

import android.content.Context;

import com.calmebex.FNMerchant.R;
import com.draralia.module.common.ui_widget_module.widget.KeyboardPanel;

/**
 * KeyboardPanel showing the loading_progress_dialog layout. The cancelable flag goes straight to
 * the superclass.
 */
public class LoadingDialog extends KeyboardPanel {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_progress_dialog;
    }
}
