/*
 * Handles the popup's main button. In take-photo mode it starts the camera permission flow;
 * otherwise it passes the selected paths and their generated upload names to
 * PrivateChatActivity.sendPictures.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.view.View;

import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;

class SendClickListener implements View.OnClickListener {

    final InputMoreFragment fragment;

    SendClickListener(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.takePhotoMode) {
            fragment.requestCameraPermission();
        } else {
            ((PrivateChatActivity) fragment.getActivity()).sendPictures(
                    fragment.selectedPaths, fragment.uploadPaths);
        }
        // Runs in both modes, so after either action the strip selection is cleared and the button
        // returns to take-photo mode.
        fragment.resetPopup();
    }
}
