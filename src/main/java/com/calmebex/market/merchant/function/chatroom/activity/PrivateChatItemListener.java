/*
 * Action listener for the chat rows of PrivateChatActivity: a resend goes back through
 * sendPendingMessage, a tap opens EnlargeImageActivity over the chat's image messages, and an
 * attachment resend queues the picture again on the chat's PictureSendTask. The attachment path
 * updates the database row, then the message in memory, then the list, and starts the task only
 * when it reports it is ready to send.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.Intent;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.function.chatroom.adapter.items.BaseChatItem;
import com.calmebex.market.merchant.function.chatroom.model.SendPictureBean;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTask;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTaskFactory;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.support.LogUtil;

class PrivateChatItemListener implements BaseChatItem.ItemActionListener {

    final PrivateChatActivity activity;

    PrivateChatItemListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResend(MoumouMessage msg) {
        activity.sendPendingMessage(msg);
    }

    @Override
    public void onItemClick(MoumouMessage msg) {
        // collectImageMessages runs first so that imagePaths and findImageIndex see the current
        // images; position is the tapped image's index in that list.
        activity.collectImageMessages();
        String uuid = msg.getUuid();
        int position = activity.findImageIndex(uuid);
        Intent intent = new Intent(activity, EnlargeImageActivity.class);
        intent.putStringArrayListExtra("select_photos", activity.imagePaths);
        intent.putExtra("index", position);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onResendAttachment(MoumouMessage msg) {
        LogUtil.debug("Activity 点击重新发送图片 ");
        SendPictureBean sendPictureBean = new SendPictureBean();
        sendPictureBean.setMessage(msg);
        // The message body serves as the file path of the picture to upload.
        sendPictureBean.setFilePath(msg.getBody());
        PictureSendTask pictureSendTask = PictureSendTaskFactory.getInstance()
                .createTask(activity, activity.getChatId());
        // The bean is offered to the queue whether or not the task is already running.
        pictureSendTask.getPicQueue().offer(sendPictureBean);
        ChatManager.getInstance().getChatTable(activity.getChatId())
                .updateStatus(sendPictureBean.getMessage().getUuid(), activity.getChatId(),
                        MoumouMessage.Status.SENDING_ATTACHMENT.getValue());
        activity.updateTranscriptMode();
        msg.setStatus(MoumouMessage.Status.SENDING_ATTACHMENT);
        msg.setSendtime(System.currentTimeMillis());
        activity.getAdapter().refreshShowTime();
        activity.getAdapter().notifyDataSetChanged();
        activity.scrollToBottom();
        // A task that is not ready is left alone, and the bean waits in its queue.
        if (pictureSendTask.isReadyToSend()) {
            pictureSendTask.start();
        } else {
            LogUtil.debug("单纯的加入队列");
        }
    }

}
