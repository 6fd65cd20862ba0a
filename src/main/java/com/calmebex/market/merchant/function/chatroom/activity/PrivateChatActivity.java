/*
 * Runs a one-to-one chat screen for the user whose id arrives in the intent. onCreate reads that
 * id, builds the title bar and input listeners, creates the timeout and history handlers, shows
 * cached history and reattaches itself to any picture-send task left for this chat. A text message
 * is added to the list, stored and given a send timeout. A picture becomes a SENDING_ATTACHMENT
 * message that is queued on the chat's PictureSendTask, whose callbacks then redraw upload
 * progress. ChatEventHandler updates the shared connected flag from network events, and
 * isSendBlocked reads that flag before every send.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.datamodel.http.bean.UserInfoData;
import com.talnelor.moumou.datamodel.http.request.UserInfoRequestData;
import com.talnelor.moumou.datamodel.response.GetHistoryMessageResponse;
import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.adapter.items.BaseChatItem;
import com.calmebex.market.merchant.function.chatroom.adapter.items.SentPictureChatItem;
import com.calmebex.market.merchant.function.chatroom.model.SendPictureBean;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendListener;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTask;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTaskFactory;
import com.calmebex.market.merchant.handler.GetHistoryHandler;
import com.calmebex.market.merchant.handler.SendTimeoutHandler;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.calmebex.market.merchant.support.ConnectionChecker;
import com.calmebex.market.merchant.support.LogUtil;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;
import com.lorvavik.util.ValueCallback;
import com.draralia.module.common.listener.NoOpListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PrivateChatActivity extends ChatListActivity implements PictureSendListener {
    private ImageView onlineState;
    private ImageView offlineState;
    private ImageView moreMsgView;
    private TextView titleView;

    // Extras from the intent
    private String userName;
    /**
     * readIntentExtras falls back to -1 when the "userid" extra is missing or does not parse, so
     * getChatId then returns "-1".
     */
    private long chatUserId = -1;

    /**
     * Both handlers are created in initHandlers. The timeout handler must exist before
     * loadInitialHistory runs, because showLocalHistory reschedules timeouts through it.
     */
    SendTimeoutHandler sendTimeoutHandler;
    GetHistoryHandler getHistoryHandler;

    /**
     * Set from ConnectionChecker in onResume and by the network callbacks. It stays false until
     * the first of these, so isSendBlocked rejects any send made before then.
     */
    boolean connected;

    /**
     * ChatTouchListener shows each offline / disconnected tip once, then clears its flag.
     */
    boolean showOfflineTip = true;
    boolean showDisconnectTip = true;

    /**
     * Holds the camera bitmap from decoding until it is sent and recycled. saveBitmapToFile reads
     * it from here.
     */
    private Bitmap capturedBitmap;

    /**
     * The id is passed as a string under "userid"; readIntentExtras parses it back to a long.
     */
    public static void startChat(Activity ownerInstance, String userid, String userName) {
        SocketLog.info("[enter privatechat] - " + userid + "/" + userName);
        Intent intent = new Intent(ownerInstance, PrivateChatActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("username", userName);
        ownerInstance.startActivity(intent);
    }

    @Override
    protected BaseChatItem.ItemActionListener createChatListener() {
        return new PrivateChatItemListener(this);
    }

    /**
     * Parallel lists filled by collectImageMessages: the entry at index i of imagePaths is the
     * stripped path of imageMessages at index i.
     */
    private List<MoumouMessage> imageMessages = new ArrayList<MoumouMessage>();
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Rebuilds both lists from every adapter item whose body starts with an http or file image
     * marker. Bodies of any other kind are skipped.
     */
    final void collectImageMessages() {
        imageMessages.clear();
        imagePaths.clear();
        List items = getAdapter().getItems();
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                MoumouMessage moumouMessage = ((BaseChatItem) getAdapter().getItems().get(i)).getData().getMoumouMessage();
                String body = moumouMessage.getBody();
                if (body.startsWith("<image:http") || body.startsWith("<image:file")) {
                    imageMessages.add(moumouMessage);
                    body = stripImagePrefix(body);
                    imagePaths.add(body);
                }
            }
        }
    }


    /**
     * Compares the argument with each image message's uuid, not with a path. It returns the index
     * shared with imagePaths, or -1 when nothing matches. collectImageMessages must run first for
     * the lists to be current.
     */
    final int findImageIndex(String url) {
        if (imageMessages.size() != 0) {
            for (int i = 0; i < imageMessages.size(); i++) {
                if (url.equals(imageMessages.get(i).getUuid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    boolean canLoadMore = true;
    private ChatAdapter.OnLoadListener onLoadListener;

    private String stripImagePrefix(String body) {
        if (body.startsWith("<image:file:")) {
            body = body.replaceAll("<image:file://", "").replaceAll(">", "");
        } else if (body.startsWith("<image:http")) {
            body = body.replaceAll("<image:", "").replaceAll(">", "");
        }
        return body;
    }

    /**
     * Paging cursor: the send time of the first message in the last loaded page. It is passed to
     * loadHistory so that the next page continues from there.
     */
    private long oldestSendTime = 0L;

    /**
     * A null response neither calls the callback nor moves the cursor. An empty list still calls
     * the callback but leaves the cursor unchanged.
     */
    @Override
    protected void loadLocalHistory(ValueCallback<LocalHistoryMessageResponse> onHistory) {
        LocalHistoryMessageResponse histResponse = MoumouFacade.getInstance().loadHistory(getChatId(), oldestSendTime);
        if (histResponse != null) {
            if (histResponse.getMessageList().size() > 0)
                oldestSendTime = histResponse.getMessageList().get(0).getSendtime();
            onHistory.execute(histResponse);
        }
    }

    boolean needsRefresh = true;

    /**
     * Passes 0 as the cursor, so the list is reloaded from the start. This is also used when
     * server history finishes arriving.
     */
    final void loadInitialHistory() {
        LocalHistoryMessageResponse cachedHistory = MoumouFacade.getInstance().loadHistory(getChatId(), 0L);
        showLocalHistory(cachedHistory);
    }

    /**
     * The list update goes through runOnUiThread. Messages still marked SENDING get a new timeout,
     * so a send left unresolved when history loads can still end in the timeout handler's failure
     * path.
     */
    private void showLocalHistory(final LocalHistoryMessageResponse cachedHistory) {
        if (cachedHistory != null) {
            List<MoumouMessage> messages = cachedHistory.getMessageList();
            final int historySize = messages.size();
            oldestSendTime = 0L;
            if (historySize > 0)
                oldestSendTime = cachedHistory.getMessageList().get(0).getSendtime();
            runOnUiThread(new HistoryLoadRunnable(this, cachedHistory));
            if (historySize > 0) {
                for (MoumouMessage message : messages) {
                    if (message.getStatus() == MoumouMessage.Status.SENDING)
                        sendTimeoutHandler.scheduleTimeout(getChatId(), message);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initTitleViews();
        initListeners();
        initHandlers();
        loadInitialHistory();
        updateMoreMsgVisibility();
        setupAdapterListener();
        refreshOnlineStatus();
        refreshTitle();
        attachPictureTaskListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendTimeoutHandler.cancelTimeout();
        PictureSendTaskFactory.getInstance().clearCallback(getChatId());
    }

    private void setupAdapterListener() {
        this.onLoadListener = new ChatMessageListListener(this);
        getAdapter().setOnLoadListener(onLoadListener);
    }


    /**
     * Requeues only messages still in SENDING_ATTACHMENT, using the message body as the file path.
     * No temp path is set. The task starts only when isReadyToSend is true; otherwise the beans
     * stay queued.
     */
    void sendAttachments(List<MoumouMessage> missedMessages) {
        if (missedMessages != null && missedMessages.size() > 0) {
            List<SendPictureBean> unsentBeans = new ArrayList<SendPictureBean>();
            for (MoumouMessage message : missedMessages) {
                MoumouMessage.Status attachmentStatus = message.getStatus();
                if (attachmentStatus == MoumouMessage.Status.SENDING_ATTACHMENT) {
                    SendPictureBean sendBean = new SendPictureBean();
                    sendBean.setMessage(message);
                    sendBean.setFilePath(message.getBody());
                    unsentBeans.add(sendBean);
                }
            }

            if (unsentBeans.size() > 0) {
                PictureSendTask sendTask = PictureSendTaskFactory.getInstance().createTask(this, getChatId());
                for (SendPictureBean bean : unsentBeans) {
                    sendTask.getPicQueue().offer(bean);
                }
                if (sendTask.isReadyToSend()) {
                    sendTask.start();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen returns, it re-requests user info, re-reads the connection state
        // and drops this chat from the recent-contact cache.
        super.onResume();
        requestUserInfo();
        checkConnection();
        RecentContactCache.getInstance().removeContact(getChatId());
        logTiming("chatactivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void readIntentExtras() {
        // parseLongOr with -1L keeps a bad or missing id from throwing.
        chatUserId = StringUtil.parseLongOr(getIntent().getStringExtra("userid"), -1L);
        userName = getIntent().getStringExtra("username");
    }

    @Override
    protected String getChatId() {
        return String.valueOf(chatUserId);
    }

    /**
     * Replaces the navigation bar centre with the title layout that holds the online and offline
     * icons. The back button gains a layout with the more-messages icon. The close button is
     * filled with the booking-list layout but left INVISIBLE.
     */
    private void initTitleViews() {
        placeView(getBackButton(), DensityUtil.dpToPx(50), ViewGroup.LayoutParams.MATCH_PARENT);
        placeView(getCloseButton(), DensityUtil.dpToPx(50), ViewGroup.LayoutParams.MATCH_PARENT);
        getBackButton().getTextView().setVisibility(View.GONE);
        FrameLayout backLayout = (FrameLayout) getInflater().inflate(R.layout.chatroom_back_layout, null);
        getBackButton().addView(backLayout);
        moreMsgView = (ImageView) backLayout.findViewById(R.id.chat_custom_more_msg);
        getBackButton().getIconBgView().setImageResource(R.drawable.icon_return);
        getBackButton().getIconBgView().setPadding(DensityUtil.dpToPx(12), 0, 0, 0);
        getNavigationBar().getCenterContainer().removeAllViews();
        LinearLayout centerLayout = (LinearLayout) getInflater().inflate(R.layout.chatroom_title_layout, null);
        getNavigationBar().getCenterContainer().addView(centerLayout);
        onlineState = (ImageView) centerLayout.findViewById(R.id.chat_custom_online_state);
        offlineState = (ImageView) centerLayout.findViewById(R.id.chat_custom_offline_state);
        titleView = (TextView) centerLayout.findViewById(R.id.chat_custom_title);
        LinearLayout bookingListLayout = (LinearLayout) getInflater().inflate(R.layout.chatroom_title_booking_list_layout, null);
        getCloseButton().addView(bookingListLayout);
        placeViewRect(getCloseButton(), 0, DensityUtil.dpToPx(2), 0, 0);
        getCloseButton().setVisibility(View.INVISIBLE);
    }

    /**
     * With shortLength 10, "abcdefghijkl" becomes "abcdefghij…". Text of exactly 10 characters,
     * and null or empty text, come back unchanged.
     */
    private String shortenText(String text, int shortLength) {
        if (!TextUtils.isEmpty(text) && text.length() > shortLength)
            return text.substring(0, shortLength) + "…";
        else return text;
    }

    private void initListeners() {
        getInputBar().getEditText().setOnTouchListener(new ChatTouchListener(this));
        getInputBar().getSendButton().setOnClickListener(new SendTextClickListener(this));
        getInputBar().setInputListener(new ReconnectListener(this));
    }

    public void sendContent(String content, boolean isImage) {
        if (isSendBlocked()) return;
        if (isImage) {
            content = "<image:file://" + content + ">";
        }
        MoumouMessage curMessage = new MoumouMessage(UUID.randomUUID().toString(), "",
                CurrentUser.getInstance().getUid(), CurrentUser.getInstance().getUsername(),
                getChatId(), "", MoumouMessage.DataType.DATATYPE_0, System.currentTimeMillis(), content,
                MoumouMessage.Direction.OUT, MoumouMessage.Status.SENDING, 1);
        if (isImage) curMessage.setStatus(MoumouMessage.Status.SENDING_ATTACHMENT);
        else {
            getInputBar().getEditText().getText().clear();
        }

        addMessage(curMessage, true);
        if (!isImage) {
            MoumouFacade.getInstance().storeMessage(curMessage);
            sendTimeoutHandler.scheduleTimeout(getChatId(), curMessage);
        }
    }

    /**
     * Resends an existing message in place. It gets a fresh send time and SENDING status, the list
     * is redrawn with recalculated time labels, and the message is stored again and given a new
     * timeout.
     */
    void sendPendingMessage(MoumouMessage pendingMessage) {
        if (isSendBlocked()) return;
        updateTranscriptMode();
        pendingMessage.setSendtime(System.currentTimeMillis());
        pendingMessage.setStatus(MoumouMessage.Status.SENDING);
        getAdapter().refreshShowTime();
        getAdapter().notifyDataSetChanged();
        MoumouFacade.getInstance().storeMessage(pendingMessage);
        scrollToBottom();
        sendTimeoutHandler.scheduleTimeout(getChatId(), pendingMessage);
    }

    /**
     * Server status is checked before the network flag, so only one toast shows even when both
     * conditions hold.
     */
    private boolean isSendBlocked() {
        if (MoumouStatus.getInstance().queryServerStatus() == MoumouStatus.Status.Offline) {
            ToastUtils.showToast(getString(R.string.offline_to_send_message));
            return true;
        }
        if (!connected) {
            ToastUtils.showToast(getString(R.string.disconnect_to_send_message));
            return true;
        }
        return false;
    }

    private void showOfflineState() {
        onlineState.setVisibility(View.INVISIBLE);
        offlineState.setVisibility(View.VISIBLE);
    }

    private void showOnlineState() {
        onlineState.setVisibility(View.VISIBLE);
        offlineState.setVisibility(View.INVISIBLE);
    }

    /**
     * Chat-layer events for this screen. A delayed message (onMessageSent, IN) goes through the
     * same path as a received one; own sends (OUT) are already on screen.
     */
    private class ChatEventHandler extends MoumouListenerAdapter {
        @Override
        public void onMessageSent(MoumouMessage sentMessage) {
            if (sentMessage.getDirection() == MoumouMessage.Direction.IN) onMessageReceived(sentMessage);
        }

        @Override
        public void onMessageReceived(MoumouMessage receivedMessage) {
            if (receivedMessage != null && receivedMessage.getFrom().equals(getChatId())) {
                // The message is marked read before it is shown, because this chat is open.
                receivedMessage.setIsread(1);
                addMessage(receivedMessage, false);
                RecentContactCache.getInstance().removeContact(getChatId());
            } else {
                moreMsgView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEvent(String url, String filePath) {
            // Looks up the list item by the given url and marks its message SENT.
            BaseChatItem iElem = getAdapter().findItem(url);
            iElem.getData().getMoumouMessage().setStatus(MoumouMessage.Status.SENT);
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onHistoryMessages(GetHistoryMessageResponse historyMessageResponse) {
            // Acts only on a finished history batch for this chat that carries a list. It then
            // reloads cached history from the start.
            if (getChatId() != null && historyMessageResponse.getMessageList() != null &&
                    getChatId().equals(historyMessageResponse.getUserid()) && historyMessageResponse.isEnd()) {
                loadInitialHistory();
                RecentContactCache.getInstance().removeContact(getChatId());
            }
        }


        @Override
        public void onWifiConnected() {
            connected = true;
            // Only a Wi-Fi connection sets needsRefresh; mobile and ethernet just restore the flag
            // and hide the notice.
            needsRefresh = true;
            setNotificationVisible(false);
        }

        @Override
        public void onMobileConnected() {
            connected = true;
            setNotificationVisible(false);
        }

        @Override
        public void onNetworkLost() {
            connected = false;
            setNotificationVisible(true);
        }

        @Override
        public void onEthernetConnected() {
            connected = true;
            setNotificationVisible(false);
        }

        @Override
        public void onStatusChanged(MoumouStatus.Status status) {
            refreshOnlineStatus();
        }

        @Override
        public void onUserInfoData(GeneralResponseData<UserInfoData> res) {
            if (res.isOperationSuccessful()) {
                refreshOnlineStatus();
                refreshTitle();
            }
        }

        @Override
        public void onPresence(PresencePacketResponse presenceResponse) {
            refreshOnlineStatus();
        }
    }

    @Override
    protected NoOpListener createListener() {
        return new ChatEventHandler();
    }

    /**
     * The contact shows as online only when cached user info exists, its status is 1, and this
     * client's own status is not Offline.
     */
    private void refreshOnlineStatus() {
        UserInfoBean userInfo = RecentContactCache.getInstance().getUserInfoCache().get(String.valueOf(chatUserId));
        if (userInfo == null || userInfo.getStatus() != 1 || MoumouStatus.getInstance().getStatus() == MoumouStatus.Status.Offline)
            showOfflineState();
        else
            showOnlineState();
    }

    /**
     * Display name falls back from the cached nickname, to the cached user name, to the intent's
     * user name, to a fixed default. The result is cut to 10 characters.
     */
    private void refreshTitle() {
        UserInfoBean userInfo = RecentContactCache.getInstance().getUserInfoCache().get(String.valueOf(chatUserId));
        String showName = userInfo != null && StringUtil.hasValue(userInfo.getNickName()) ? userInfo.getNickName() :
                userInfo != null && StringUtil.hasValue(userInfo.getUserName()) ? userInfo.getUserName() :
                        StringUtil.hasValue(userName) ? userName :
                                "客人";
        titleView.setText(shortenText(showName, 10));
    }

    private void requestUserInfo() {
        // No callback is passed; the reply comes back through onUserInfoData, which refreshes the
        // status and the title.
        MoumouFacade.getInstance().fetchUserInfo(new UserInfoRequestData(String.valueOf(chatUserId)), null);
    }

    private void checkConnection() {
        connected = ConnectionChecker.isConnected(this);
    }

    private void attachPictureTaskListener() {
        PictureSendTask sendTask = PictureSendTaskFactory.getInstance().getTask(getChatId());
        if (sendTask != null) sendTask.setCallback(this);
    }

    /**
     * Shows the icon when other chats hold unread messages. For example, a total of 5 unread with
     * 2 from this contact gives 5 > 2, so the icon is shown. It is never hidden here.
     */
    private void updateMoreMsgVisibility() {
        if (RecentContactCache.getInstance().getRecentContacts().getTotalUnreadCount() > getUnreadCountFrom(getUserIdString()) && moreMsgView != null)
            moreMsgView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the unread count of the first contact whose latest message came from userId, or 0 when
     * there is none.
     */
    private int getUnreadCountFrom(String userId) {
        int unreadNum = 0;
        for (RecentContact recentContact : RecentContactCache.getInstance().getRecentContacts().getContactList()) {
            MoumouMessage latest = recentContact.getLatestMessage();
            String from = latest.getFrom();
            if (!TextUtils.isEmpty(from) && from.equals(userId)) {
                unreadNum = recentContact.getUnReadCount();
                break;
            }
        }
        return unreadNum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: a file at the returned Uri that decodes is sent. Only if that yields nothing
        // is the "data" extra bitmap saved to a file, sent and recycled. With no extras at all, a
        // failure toast is shown.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            capturedBitmap = null;
            if (uri != null) {
                capturedBitmap = BitmapFactory.decodeFile(uri.getPath());
            }
            if (capturedBitmap != null) {
                // The temp path from StorageConfig is sent along as the bitmap temp path, next to
                // the camera file's own path.
                sendImage(uri.getPath(), StorageConfig.getInstance().getTempPath());
                recycleCapturedBitmap();
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    capturedBitmap = (Bitmap) bundle.get("data");
                    if (capturedBitmap != null) {
                        String filePath = saveBitmapToFile();
                        if (!TextUtils.isEmpty(filePath)) {
                            sendImage(filePath, StorageConfig.getInstance().getTempPath());
                        }
                        recycleCapturedBitmap();
                    }
                } else {
                    ToastUtils.showToast("拍照失败");
                }
            }
        }
        // result code of the album picker
        if (resultCode == 101) {
            // The two lists are paired by index; sendPictures reads the temp path at the same
            // position as each selected path.
            sendPictures(data.getExtras().getStringArrayList("extra_send_picture_path_list"),
                    data.getExtras().getStringArrayList("extra_send_picture_temp_path_list"));
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named "moumou_" plus a millisecond timestamp into
     * moumou_photos on external storage. It returns the path, or "" if the stream cannot be
     * opened, compress returns false or close throws. mkdir creates only that last directory
     * level.
     */
    private String saveBitmapToFile() {
        String dirPath = Environment.getExternalStorageDirectory() + "/moumou_photos";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String fileName = "moumou_" + dateFormat.format(new Date()) + ".jpg";
        File targetFile = new File(dirPath, fileName);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            LogUtil.error("FileNotFoundException in save photo " + e.getMessage());
            return "";
        }
        boolean saved = capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            LogUtil.error("IOException in save photo " + e.getMessage());
            return "";
        }
        return saved ? targetFile.getPath() : "";
    }

    /**
     * Nulls the field after recycling, so a later call is a no-op.
     */
    private void recycleCapturedBitmap() {
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
    }

    /**
     * The blocked check runs before the input bar is reset, so a blocked send leaves it untouched.
     * Each selected path becomes its own message, shown, saved to the chat table and queued with
     * the temp path at the same index, so bitmapTempPaths must be at least as long as
     * selectedPaths. The task is started once, after all are queued.
     */
    public void sendPictures(ArrayList<String> selectedPaths, ArrayList<String> bitmapTempPaths) {
        if (isSendBlocked()) return;
        LogUtil.debug("第一步 Activity 创建PicMessage");
        getInputBar().reset();
        if (selectedPaths == null || selectedPaths.size() == 0 || bitmapTempPaths == null || bitmapTempPaths.size() == 0)
            return;
        for (int i = 0; i < selectedPaths.size(); i++) {
            String content = "<image:file://" + selectedPaths.get(i) + ">";
            String uuid = UUID.randomUUID().toString();
            MoumouMessage curMessage = new MoumouMessage(uuid, "",
                    CurrentUser.getInstance().getUid(), CurrentUser.getInstance().getUsername(),
                    getChatId(), "", MoumouMessage.DataType.DATATYPE_0, System.currentTimeMillis(), content,
                    MoumouMessage.Direction.OUT, MoumouMessage.Status.SENDING_ATTACHMENT, 1);
            LogUtil.debug("第二步 Activity UI加入聊天");
            addMessage(curMessage, true);
            LogUtil.debug("第二.5步 Activity 加入数据库");
            saveMessageToDb(curMessage);

            SendPictureBean sendPictureBean = new SendPictureBean();
            sendPictureBean.setMessage(curMessage);
            sendPictureBean.setFilePath(selectedPaths.get(i));
            sendPictureBean.setTempPath(bitmapTempPaths.get(i));
            LogUtil.debug("第三步 Activity 加入发送队列");
            PictureSendTaskFactory.getInstance().createTask(this, getChatId()).getPicQueue().offer(sendPictureBean);
        }
        startPictureSendTask();
    }

    /**
     * If the task is not ready to send, the queued beans are left to wait.
     */
    private void startPictureSendTask() {
        PictureSendTask sendTask = PictureSendTaskFactory.getInstance().createTask(this, getChatId());
        if (sendTask.isReadyToSend()) {
            sendTask.start();
        } else LogUtil.debug("单纯的加入队列");
    }

    /**
     * Same flow as one pass of sendPictures, except the message is saved to the chat table before
     * it is added to the list.
     */
    public void sendImage(String selectedPath, String bitmapTempPath) {
        if (isSendBlocked()) return;
        LogUtil.debug("第一步 sendImages");
        getInputBar().reset();
        String content = "<image:file://" + selectedPath + ">";
        String uuid = UUID.randomUUID().toString();
        MoumouMessage curMessage = new MoumouMessage(uuid, "",
                CurrentUser.getInstance().getUid(), CurrentUser.getInstance().getUsername(),
                getChatId(), "", MoumouMessage.DataType.DATATYPE_0, System.currentTimeMillis(), content,
                MoumouMessage.Direction.OUT, MoumouMessage.Status.SENDING_ATTACHMENT, 1);
        saveMessageToDb(curMessage);
        addMessage(curMessage, true);
        SendPictureBean sendPictureBean = new SendPictureBean();
        sendPictureBean.setMessage(curMessage);
        sendPictureBean.setFilePath(selectedPath);
        sendPictureBean.setTempPath(bitmapTempPath);
        PictureSendTaskFactory.getInstance().createTask(this, getChatId()).getPicQueue().offer(sendPictureBean);
        startPictureSendTask();
    }

    private void saveMessageToDb(MoumouMessage message) {
        ChatManager.getInstance().getChatTable(getChatId()).saveMessage(message);
    }

    /**
     * Items are found by id, and the holder's path is compared again because a reused view holder
     * may now be showing a different item.
     */
    @Override
    public void onUploadSuccess(String id, String url, String msgId) {
        BaseChatItem baseChatItem = (BaseChatItem) getAdapter().findItem(id);
        if (baseChatItem instanceof SentPictureChatItem) {
            if (baseChatItem != null) {
                SentPictureChatItem chatItem = (SentPictureChatItem) baseChatItem;
                final SentPictureChatItem.SentPictureViewHolder holder = chatItem.getViewHolder();
                if (holder != null && holder.getPath().equals(id)) {
                    holder.uploadMask.setVisibility(View.GONE);
                    holder.percentText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onUploadProgress(String id, String url, long progress) {
        BaseChatItem baseChatItem = (BaseChatItem) getAdapter().findItem(id);
        if (baseChatItem instanceof SentPictureChatItem) {
            if (baseChatItem != null) {
                SentPictureChatItem chatItem = (SentPictureChatItem) baseChatItem;
                final SentPictureChatItem.SentPictureViewHolder holder = chatItem.getViewHolder();
                if (holder != null && holder.getPath().equals(id)) {
                    float imageViewHeight = holder.picture.getHeight();
                    float curHeight = imageViewHeight * ((100 - progress) / 100f);
                    final android.view.ViewGroup.LayoutParams params = holder.uploadMask.getLayoutParams();
                    params.height = (int) curHeight;
                    holder.uploadMask.setLayoutParams(params);
                    holder.percentText.setText(progress + "%");
                }
            }
        }
    }

    @Override
    public void onSendFailed() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSent(String path) {
        BaseChatItem baseChatItem = (BaseChatItem) getAdapter().findItem(path);
        if (baseChatItem instanceof SentPictureChatItem) {
            if (baseChatItem != null) {
                SentPictureChatItem chatItem = (SentPictureChatItem) baseChatItem;
                final SentPictureChatItem.SentPictureViewHolder holder = chatItem.getViewHolder();
                if (holder != null && holder.getPath().equals(path)) {
                    holder.uploadProgress.setVisibility(View.GONE);
                    holder.resendButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onSendTimeout() {
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Requests history for this chat at once; the results come back through ChatHistoryListener.
     */
    private void initHandlers() {
        sendTimeoutHandler = new SendTimeoutHandler(new MessageChangeListener(this));
        getHistoryHandler = new GetHistoryHandler(new ChatHistoryListener(this));
        getHistoryHandler.getHistory(getChatId(), false);
    }

    /**
     * Returns the same string as getChatId.
     */
    public String getUserIdString() {
        return String.valueOf(chatUserId);
    }
}
