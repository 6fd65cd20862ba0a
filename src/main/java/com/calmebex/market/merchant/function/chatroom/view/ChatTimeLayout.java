/*
 * Builds the time strip in code: a container centred horizontally that holds one TextView with
 * white 12 sp text on a grey rounded background. Rows reach that TextView through
 * getSendtimeTextView. It is created once in the constructor and never replaced, so the getter
 * never returns null.
 */
package com.calmebex.market.merchant.function.chatroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;

/**
 * Centered strip above a chat row that holds the row's send time. The text view is created here,
 * so row layouts only declare this layout.
 */
public class ChatTimeLayout extends LinearLayout {

    private TextView sendtimeTextView;

    public ChatTimeLayout(Context context) {
        // Both code and XML inflation run through the two-argument constructor, so they get the
        // same setup.
        this(context, null);
    }

    public ChatTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        sendtimeTextView = new TextView(context);
        sendtimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        sendtimeTextView.setTextColor(Color.WHITE);
        sendtimeTextView.setPadding(DensityUtil.dpToPx(8), DensityUtil.dpToPx(2), DensityUtil.dpToPx(8), DensityUtil.dpToPx(2));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#BBBBBB"));
        background.setCornerRadius(DensityUtil.dpToPx(4));
        sendtimeTextView.setBackgroundDrawable(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 8 dp above and 4 dp below separate the time from the row before it and from its own
        // message.
        params.topMargin = DensityUtil.dpToPx(8);
        params.bottomMargin = DensityUtil.dpToPx(4);
        addView(sendtimeTextView, params);
    }

    public TextView getSendtimeTextView() {
        return sendtimeTextView;
    }
}
