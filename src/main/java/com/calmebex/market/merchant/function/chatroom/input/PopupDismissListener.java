/*
 * Closes the photo popup when its root background is tapped and stops the content animation;
 * unlike resetPopup, it keeps the current selection and button state.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final InputMoreFragment fragment;

    PopupDismissListener(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
        fragment.popupContent.clearAnimation();
    }
}
