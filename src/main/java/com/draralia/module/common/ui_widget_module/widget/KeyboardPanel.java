package com.draralia.module.common.ui_widget_module.widget;

import android.app.Dialog;
import android.content.Context;

import com.calmebex.resource.ResourceIds;

/**
 * Borderless dialog whose content is the subclass's layout. AppClient.createView builds the app's
 * concrete panel.
 */
public abstract class KeyboardPanel extends Dialog {

    public KeyboardPanel(Context context, boolean cancelable) {
        super(context, ResourceIds.Style.progress_dialog);
        // getLayoutId runs before the subclass constructor body, so it must not read subclass
        // fields.
        setContentView(getLayoutId());
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    protected abstract int getLayoutId();
}
