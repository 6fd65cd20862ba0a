package com.calmebex.market.merchant.main.module;

import android.app.Activity;
import android.content.Context;

import com.calmebex.FNMerchant.R;
import com.draralia.module.common.ui_widget_module.widget.KeyboardPanel;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * KeyboardPanel showing the libcore_common_loading_dialog layout. The cancelable flag goes straight
 * to the superclass. The static show/dismiss keep at most one dialog per context.
 */
public class LoadingDialog extends KeyboardPanel {

    private static final Map<Context, WeakReference<LoadingDialog>> dialogs = new WeakHashMap<Context, WeakReference<LoadingDialog>>();

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.libcore_common_loading_dialog;
    }

    /**
     * Shows the context's loading dialog, creating it on first use. A finishing activity gets
     * none, because its window can no longer take a dialog.
     */
    public static void show(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        WeakReference<LoadingDialog> ref = dialogs.get(context);
        LoadingDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new LoadingDialog(context, true);
            dialogs.put(context, new WeakReference<LoadingDialog>(dialog));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses and forgets the context's loading dialog; does nothing if none is showing.
     */
    public static void dismiss(Context context) {
        WeakReference<LoadingDialog> ref = context == null ? null : dialogs.remove(context);
        LoadingDialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hide(Context context) {
        dismiss(context);
    }
}
