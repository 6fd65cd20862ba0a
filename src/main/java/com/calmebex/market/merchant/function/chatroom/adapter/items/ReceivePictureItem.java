/*
 * Chat row for a received picture. getView binds a PictureHolder and shows the sender's nickname
 * or id. It takes the picture url from the message body with IMAGE_TAG_PATTERN and starts a
 * rounded load whose callback moves the row between the loading spinner, the picture, and a
 * failure state with a resend button. A new row starts with the spinner running, and a recycled
 * row is reset to loading before binding. Tapping the picture forwards the message to the item
 * action listener; tapping resend asks before reloading.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.cache.ViewPool;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.selnedor.android.util.ViewLayouter;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ReceivePictureItem extends RichTextChatItem {

    /**
     * Default square edge of 120dp in pixels. It is used when no loaded bitmap has sized the image
     * view, and as the fitting bound in PictureDownloadCallback.
     */
    static final int imageSize = DensityUtil.dpToPx(120);
    /**
     * Receives the message when the picture is tapped, through ResendClickListener.
     */
    BaseChatItem.ItemActionListener listener;
    Context context;

    public ReceivePictureItem(Context context, MoumouMessage message, int position,
                              ChatAdapter chatAdapter, BaseChatItem.ItemActionListener listener) {
        super(context, new ChatMessage(message), position, chatAdapter);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(View cachedView, final int index, final Context context) {
        PictureHolder holder = null;
        if (cachedView == null) {
            cachedView = ViewPool.getInstance().acquire(R.layout.mm_layout_chatting_item_receive_picture);
            holder = new PictureHolder();
            bindTimeLayout(cachedView, holder);
            holder.headImage = (ImageView) cachedView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView) cachedView.findViewById(R.id.tv_username);
            holder.image = (SmartImageView) cachedView.findViewById(R.id.iv_receive_picture);
            holder.background = (FrameLayout) cachedView.findViewById(R.id.fl_default_background);
            holder.loadingCircle = (ImageView) cachedView.findViewById(R.id.iv_loading_circle);
            holder.failIcon = (ImageView) cachedView.findViewById(R.id.iv_receive_or_fail_bg);
            // A new row begins in the loading state, so its spinner starts at once.
            startSpinning(holder.loadingCircle);
            holder.resendButton = (ImageView) cachedView.findViewById(R.id.btnResend);
            cachedView.setTag(holder);
        } else {
            holder = (PictureHolder) cachedView.getTag();
            // A recycled row may still show an earlier picture or failure. findPreviousSendTime
            // repeats these two steps and also restores the loading icon, the spinner and the
            // hidden resend button.
            holder.image.setVisibility(View.GONE);
            holder.background.setVisibility(View.VISIBLE);
            findPreviousSendTime(holder);
        }

        // A fresh marker list for each bind. PictureDownloadCallback adds to it once a bitmap is
        // loaded, and the size check below reads it.
        final List list = new ArrayList<>();

        bindSendTime(holder);

        final MoumouMessage messageRecord = getChatMessage().getMoumouMessage();

        // The nickname is preferred; the sender id is shown when hasValue rejects the nickname.
        if (StringUtil.hasValue(messageRecord.getFromnickname())) {
            holder.nameText.setText(messageRecord.getFromnickname());
        } else {
            holder.nameText.setText(messageRecord.getFrom());
        }

        // group(1) of the first match is the picture url. A body with no match gets a cleared
        // image, and no new click handlers are set on it here.
        Matcher mr = IMAGE_TAG_PATTERN.matcher(messageRecord.getBody());
        if (mr.find()) {
            String url = mr.group(1);
            // The callback must be set before loadRoundedImage, so this load's events reach this
            // row's holder and list.
            holder.image.setCallback(new PictureDownloadCallback(this,url, list, holder));
            holder.image.loadRoundedImage(url, 0, true, new BitmapSize(240, 240));
            holder.image.setOnClickListener(new ResendClickListener(this));
            holder.resendButton.setOnClickListener(new ReloadPromptClickListener(this, context, holder, url));
        } else {
            holder.image.setImageBitmap(null);
        }

        // Use the default size when no loaded picture has set one yet
        if (list.size() == 0) {
            // If a callback already ran during the load call, it placed a fitted size and added to
            // the list, so the default is skipped. A load finishing later places its own size over
            // this default.
            ViewLayouter.getInstance().place(holder.image, imageSize, imageSize);
        }

        return cachedView;
    }

    /**
     * The view is disabled while spinning and re-enabled by stopSpinning.
     */
    private void startSpinning(View view) {
        view.startAnimation(createSpinAnimation());
        view.setEnabled(false);
    }

    private void stopSpinning(View view) {
        view.clearAnimation();
        view.setEnabled(true);
    }

    private RotateAnimation createSpinAnimation() {
        // Makes one full counter-clockwise turn about the view centre every 800 ms, at a linear
        // speed, repeating forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setDuration(800);
        return rotateAnimation;
    }

    /**
     * Success state: picture visible, loading background and resend button hidden. Called by
     * PictureDownloadCallback after it sizes the view.
     */
    void showPicture(PictureHolder holder) {
        holder.image.setVisibility(View.VISIBLE);
        holder.background.setVisibility(View.GONE);
        holder.resendButton.setVisibility(View.GONE);
    }

    /**
     * Failure state: broken-image icon, spinner stopped and hidden, and the resend button shown so
     * the reload prompt can be opened.
     */
    void showFailure(PictureHolder holder) {
        holder.failIcon.setImageResource(R.drawable.icon_image_split);
        stopSpinning(holder.loadingCircle);
        holder.loadingCircle.setVisibility(View.GONE);
        holder.resendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the row to loading: picture hidden, loading icon shown, circle visible and spinning,
     * resend button hidden. getView calls it on recycled views, and ReloadConfirmListener calls it
     * before reloading.
     */
    final void findPreviousSendTime(PictureHolder holder) {
        holder.image.setVisibility(View.GONE);
        holder.background.setVisibility(View.VISIBLE);
        holder.failIcon.setImageResource(R.drawable.icon_imaging);
        holder.loadingCircle.setVisibility(View.VISIBLE);
        startSpinning(holder.loadingCircle);
        holder.resendButton.setVisibility(View.GONE);
    }

    /**
     * Holds the views of one picture row. The inherited head image, name and time views are filled
     * by getView and bindTimeLayout.
     */
    class PictureHolder extends ViewHolder {
        public SmartImageView image;
        public FrameLayout background;
        public ImageView loadingCircle;
        public ImageView failIcon;
        public ImageView resendButton;

        private PictureHolder() {}
    }

}
