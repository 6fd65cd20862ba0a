package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;

class TextLongClickListener implements View.OnLongClickListener {
    final ReceivePictureTextItem owner;
    final Context context;


    TextLongClickListener(ReceivePictureTextItem receivepicturetextitem,Context context) {
        super();
        owner = receivepicturetextitem;
        this.context = context;
    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View v) {
        // Expects to be attached to a TextView. The text is copied as displayed.
        String text = ((TextView) v).getText().toString();
        // Text holding an image tag gets no copy menu. Returning true consumes the long press.
        if (text.contains("<image:")){
            return true;
        }

        AlertDialog.Builder menuBuilder = new AlertDialog.Builder(context);
        String[] options = {context.getString(R.string.text_copy),context.getString(R.string.cancel)};
        menuBuilder.setItems(options, new CopyMenuListener(this, text));
        menuBuilder.show();

        // Returns false even though the menu was shown, so the long press is not reported as
        // consumed.
        return false;
    }
}
