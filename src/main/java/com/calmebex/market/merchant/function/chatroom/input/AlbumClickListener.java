/*
 * Opens the album screen from the photo popup, then resets the popup so its selection and send
 * button go back to the take-photo state.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.merchant.function.chatroom.activity.AlbumActivity;

class AlbumClickListener implements View.OnClickListener {

    final InputMoreFragment fragment;

    AlbumClickListener(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
        // Started through the fragment rather than the activity, so the result comes back to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 4);
        fragment.resetPopup();
    }
}
