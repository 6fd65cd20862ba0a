/*
 * Renders an outgoing picture message. getView takes a row from the shared ViewPool or reuses a
 * tagged one, and bindContent fills it with the send time, the sender name, the picture from the
 * first image tag in the message body, and the progress or resend controls chosen by message
 * status. A click on the resend control opens a confirmation dialog whose confirm action reaches
 * the static resendListener. The holder bound last is kept and returned by getViewHolder.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.service.Session;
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

public class SentPictureChatItem extends RichTextChatItem {
    /**
     * Static, so all instances share it and every constructor call replaces it; the confirm dialog
     * reads it at click time.
     */
    static ItemActionListener resendListener;
    /**
     * Holder from the latest getView; its path is set to this item's uuid at bind time, since rows
     * are recycled between items.
     */
    private SentPictureViewHolder currentHolder;
    /**
     * When true, http pictures are not assigned to picturePath for loading.
     */
    private boolean noDownload;
    boolean pictureLoaded;
    private String picturePath;
    /**
     * 120 dp converted to pixels, used for both the picture and the mask.
     */
    static final int PICTURE_SIZE = DensityUtil.dip2px(120);

    public class SentPictureViewHolder extends ViewHolder {

        public RelativeLayout bubbleLayout;
        public TextView percentText;
        public SmartImageView uploadMask;
        public SmartImageView picture;
        public ProgressBar uploadProgress;
        public ProgressBar sendProgress;
        public ImageView resendButton;
        public String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }

    public SentPictureViewHolder getViewHolder() {
        return currentHolder;
    }

    public SentPictureChatItem(Context context, MoumouMessage chatMessage, int position, ChatAdapter adapter, ItemActionListener listener, boolean noDownload) {
        // Wraps the raw MoumouMessage in a new ChatMessage for the base classes.
        super(context, new ChatMessage(chatMessage), position, adapter);
        resendListener = listener;
        this.noDownload = noDownload;
    }


    @Override
    public View getView(View contentView, int pos, final Context context) {
        SentPictureViewHolder holder;
        // A new row is pulled from ViewPool, and its widgets are looked up once and stored as the
        // view's tag. A recycled row reuses that tag, which must be a SentPictureViewHolder.
        if (contentView == null) {
            contentView = ViewPool.getInstance().acquire(R.layout.mm_layout_chatting_item_sent_picture);
            holder = new SentPictureViewHolder();
            bindTimeLayout(contentView, holder);
            holder.headImage = (ImageView) contentView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView) contentView.findViewById(R.id.tv_username);
            holder.bubbleLayout = (RelativeLayout) contentView.findViewById(R.id.rl_picture);
            holder.picture = (SmartImageView) contentView.findViewById(R.id.iv_send_picture);
            holder.uploadMask = (SmartImageView) contentView.findViewById(R.id.v_uploading_mask);
            holder.uploadProgress = (ProgressBar) contentView.findViewById(R.id.uploading_progressbar);
            holder.percentText = (TextView) contentView.findViewById(R.id.percentage);
            holder.sendProgress = (ProgressBar) contentView.findViewById(R.id.sending_progressbar);
            holder.resendButton = (ImageView) contentView.findViewById(R.id.btnResend);
            // The mask image is set only when the row is created; later binds change only its
            // visibility and size.
            holder.uploadMask.loadImageWithDefault(null, R.drawable.send_pic_mask);
            contentView.setTag(holder);
        } else {
            holder = (SentPictureViewHolder) contentView.getTag();
        }

        holder.setPath(this.getData().getUuid());

        currentHolder = holder;

        this.bindContent(holder);
        return contentView;
    }

    private void bindContent(SentPictureViewHolder holder) {
        List<Integer> sizeList = new ArrayList<Integer>();
        bindSendTime(holder);
        MoumouMessage moumouMessage = this.getData().getMoumouMessage();
        // Falls back to the session's own username when the message has no sender nickname.
        if (StringUtil.hasValue(moumouMessage.getFromnickname())) {
            holder.nameText.setText(moumouMessage.getFromnickname());
        } else {
            holder.nameText.setText(Session.getInstance().getUsername());
        }

        String attachmentPath = this.loadPicture(holder, moumouMessage, sizeList);
        holder.uploadProgress.setVisibility(View.VISIBLE);

        holder.uploadProgress.setVisibility(View.VISIBLE);

        // SENDING_ATTACHMENT changes widgets only for a local file picture. FAILED shows the
        // resend button and leaves the mask and percent text as they were. Any status not matched
        // hides every progress and resend widget.
        if (moumouMessage.getStatus() == MoumouMessage.Status.SENDING_ATTACHMENT) {

            if (attachmentPath != null) {
                holder.uploadMask.setVisibility(View.VISIBLE);
                holder.uploadProgress.setVisibility(View.VISIBLE);
                holder.percentText.setVisibility(View.VISIBLE);
                holder.sendProgress.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
            }
        } else if (moumouMessage.getStatus() == MoumouMessage.Status.SENDING) {
            holder.uploadMask.setVisibility(View.GONE);
            holder.uploadProgress.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.GONE);
            holder.sendProgress.setVisibility(View.VISIBLE);
            holder.resendButton.setVisibility(View.GONE);
        } else if (moumouMessage.getStatus() == MoumouMessage.Status.FAILED) {
            holder.uploadProgress.setVisibility(View.GONE);
            holder.sendProgress.setVisibility(View.GONE);
            holder.resendButton.setVisibility(View.VISIBLE);
        } else {
            holder.uploadMask.setVisibility(View.GONE);
            holder.uploadProgress.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.GONE);
            holder.sendProgress.setVisibility(View.GONE);
            holder.resendButton.setVisibility(View.GONE);
        }

        // The percent text is reset on every bind, and a new resend click listener bound to this
        // item is attached each time.
        holder.percentText.setText("0%");
        holder.resendButton.setOnClickListener(new PictureResendClickListener(this));
        // 加载回调还没有给出尺寸时，使用默认尺寸
        if (sizeList.size() == 0) {
            ViewLayouter.getInstance().place(holder.picture, PICTURE_SIZE, PICTURE_SIZE);
            ViewLayouter.getInstance().place(holder.uploadMask, PICTURE_SIZE, PICTURE_SIZE);
        }
    }

    private String loadPicture(SentPictureViewHolder holder, MoumouMessage moumouMessage, final List<Integer> ret) {
        String attachmentPath = null;
        Matcher imageMatcher = IMAGE_TAG_PATTERN.matcher(moumouMessage.getBody());
        if (imageMatcher.find()) {
            String imageUrl = imageMatcher.group(1);
            holder.picture.setCallback(new PictureLoadCallback(this, ret, holder, imageUrl));
            if (imageUrl.startsWith("file://")) {
                attachmentPath = imageUrl.replace("file://", "");
                picturePath = attachmentPath;
            } else if (imageUrl.startsWith("http") && !this.noDownload) {
                picturePath = imageUrl;
            }
            holder.picture.loadRoundedImage(picturePath, R.drawable.icon_pic_default, true, new BitmapSize(240, 240));
            holder.picture.setOnClickListener(new ShowMessageClickListener(this));
        } else {
            holder.picture.setImageBitmap(null);
        }
        return attachmentPath;
    }


}
