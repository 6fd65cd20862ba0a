/*
 * On a long press of a sent text, offers Copy and Cancel in a dialog. CopyDialogListener gets the
 * displayed text. Text that contains an image tag gets no dialog.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;

class SentTextLongClickListener implements View.OnLongClickListener{
    final SentTextChatItem owner;
    final Context context;

    SentTextLongClickListener(SentTextChatItem owner,Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays true for text with image tags, so that long press is consumed with no dialog.
        boolean result = true;
        // The cast works only because this listener is set on the row's content TextView.
        String content = ((TextView) v).getText().toString();
        if (!content.contains("<image:")) {
            // 如果内容中没有图片标签，就弹出选项框供用户复制内容
            result = false;
            // The dialog uses the context handed in by the row, which must be able to show a
            // window.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setItems(new String[]{context.getString(R.string.text_copy), context.getString(R.string.cancel)},
                    new CopyDialogListener(this, content));
            dialog.show();
        }
        // 如果内容中有图片标签，就返回 true 消费长按事件
        return result;
    }
}
