/*
 * Chat settings screen. It shows which of three presence states (online, offline, hang-up) is
 * current by showing a single check icon, and StatusListener keeps that right when the status
 * changes elsewhere. Sound and vibration switches start from shared-preference values that default
 * to "on", and the roaming switch mirrors VoiceAlertManager. Rows change status, open the
 * signature editor, mark all chats read, or open confirmation dialogs before clearing sessions,
 * history or cached images. loadSettings must run before initSwitches, and the icons must be bound
 * before updateStatus.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.calmebex.market.merchant.socket.VoiceAlertManager;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.BackButtonActivity;

public class ChatSetingActivity extends BackButtonActivity implements View.OnClickListener {

    /**
     * Raw preference values: only the exact string "on" turns a switch on, and any other value
     * shows it off.
     */
    String soundSetting;
    String vibrationSetting;
    SwitchButton soundSwitch;
    SwitchButton vibrationSwitch;
    private ImageView onlineIcon;
    private ImageView offlineIcon;
    private ImageView hungupIcon;
    private RelativeLayout clearHistoryItem;
    private RelativeLayout clearCacheItem;
    private RelativeLayout onlineItem;
    private RelativeLayout offlineItem;
    private RelativeLayout hungupItem;
    private RelativeLayout shortcutWordsItem;
    private RelativeLayout signatureItem;
    private RelativeLayout clearMessageItem;
    private SwitchButton roamSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moumouset);
        initTitleBar();
        loadSettings();
        // Bound before updateStatus, which only toggles the visibility of these three views.
        onlineIcon = (ImageView) findViewById(R.id.online_choose);
        offlineIcon = (ImageView) findViewById(R.id.offline_choose);
        hungupIcon = (ImageView) findViewById(R.id.hungup_choose);
        updateStatus(MoumouStatus.getInstance().getStatus());
        initSwitches();
        shortcutWordsItem = (RelativeLayout) findViewById(R.id.edit_shortcut_words);
        shortcutWordsItem.setOnClickListener(this);
        signatureItem = (RelativeLayout) findViewById(R.id.edit_signature);
        signatureItem.setOnClickListener(this);
        onlineItem = (RelativeLayout) findViewById(R.id.online);
        onlineItem.setOnClickListener(this);
        offlineItem = (RelativeLayout) findViewById(R.id.offline);
        offlineItem.setOnClickListener(this);
        hungupItem = (RelativeLayout) findViewById(R.id.hungup);
        hungupItem.setOnClickListener(this);
        clearMessageItem = (RelativeLayout) findViewById(R.id.clear_message);
        clearMessageItem.setOnClickListener(this);
        clearHistoryItem = (RelativeLayout) findViewById(R.id.clear_history);
        clearHistoryItem.setOnClickListener(this);
        clearCacheItem = (RelativeLayout) findViewById(R.id.clear_cache);
        clearCacheItem.setOnClickListener(this);
        findViewById(R.id.sign_readed).setOnClickListener(this);
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        getBackButton().getTextView().setVisibility(View.GONE);
        getBackButton().getImageView().setImageResource(R.drawable.icon_return);
        getBackButton().setPadding(DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12), 0);
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("哞哞设置");

    }

    /**
     * Each known status shows its own icon and hides the other two. Any other value leaves the
     * icons as they were.
     */
    private void updateStatus(MoumouStatus.Status status) {
        switch (status) {
            case Offline:
                offlineIcon.setVisibility(View.VISIBLE);
                onlineIcon.setVisibility(View.GONE);
                hungupIcon.setVisibility(View.GONE);
                break;
            case Online:
                onlineIcon.setVisibility(View.VISIBLE);
                offlineIcon.setVisibility(View.GONE);
                hungupIcon.setVisibility(View.GONE);
                break;
            case HangUp:
                hungupIcon.setVisibility(View.VISIBLE);
                offlineIcon.setVisibility(View.GONE);
                onlineIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returned by createListener so status changes made elsewhere also update the icons on
     * this screen.
     */
    private class StatusListener extends MoumouListenerAdapter {
        @Override
        public void onStatusChanged(MoumouStatus.Status status) {
            ChatSetingActivity.this.updateStatus(status);
        }
    }

    /**
     * Package-visible so helper classes here can re-sync the switch with VoiceAlertManager, the
     * only source of its state.
     */
    final void updateRoamSwitch() {
        if (VoiceAlertManager.getInstance().isRoamingEnabled()) {
            roamSwitch.setmIsOpen(true);
        } else {
            roamSwitch.setmIsOpen(false);
        }
    }

    /**
     * Both keys default to "on", so with nothing stored both switches start on.
     */
    private void loadSettings() {
        soundSetting = SharedPreferencesHelper.getString(SPKeyPool.LiXi.class, "MOUMOUSET_SOUND", "on");
        vibrationSetting = SharedPreferencesHelper.getString(SPKeyPool.LiXi.class, "MOUMOUSET_VIBRATION", "on");
    }

    private void initSwitches() {
        soundSwitch = (SwitchButton) findViewById(R.id.check_sound);
        if ("on".equals(soundSetting)) {
            soundSwitch.setmIsOpen(true);
        } else {
            soundSwitch.setmIsOpen(false);
        }
        soundSwitch.setmOnSwitchButtonChangedListener(new SoundSwitchListener(this));
        vibrationSwitch = (SwitchButton) findViewById(R.id.check_vibration);
        if ("on".equals(vibrationSetting)) {
            vibrationSwitch.setmIsOpen(true);
        } else {
            vibrationSwitch.setmIsOpen(false);
        }
        vibrationSwitch.setmOnSwitchButtonChangedListener(new VibrationSwitchListener(this));
        roamSwitch = (SwitchButton) findViewById(R.id.check_roam);
        // Unlike sound and vibration, roaming is not read from preferences; updateRoamSwitch sets
        // its starting state.
        roamSwitch.setmOnSwitchButtonChangedListener(new SocketToggleListener(this));
        updateRoamSwitch();
    }

    /**
     * Convenience launcher with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChatSetingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * These status methods do not touch the icons; they change only through
     * StatusListener.onStatusChanged.
     */
    private void goOnline() {
        MoumouStatus.getInstance().goOnline();
    }

    private void goOffline() {
        MoumouStatus.getInstance().goOffline();
    }

    /**
     * hangUp can refuse with CannotChangeStatusException, and its message is shown to the user as
     * a toast.
     */
    private void goHangUp() {
        try {
            MoumouStatus.getInstance().hangUp();
        } catch (MoumouStatus.CannotChangeStatusException e) {
            ToastUtils.showToast(e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.online:
                goOnline();
                break;
            case R.id.hungup:
                goHangUp();
                break;
            case R.id.offline:
                goOffline();
                break;
            // This row only shows a toast.
            case R.id.edit_shortcut_words:
                ToastUtils.showToast("编辑快捷短语");
                break;
            case R.id.edit_signature:
                ModifySignatureActivity.start(ChatSetingActivity.this);
                break;
            case R.id.clear_message:
                confirmClearMessages();
                break;

            case R.id.clear_history:
                confirmClearHistory();
                break;
            case R.id.clear_cache:
                confirmClearCache();
                break;
            // Marking all chats read happens at once, with no confirmation, and is followed by a
            // toast.
            case R.id.sign_readed:
                RecentContactCache.getInstance().clearAllChats();
                ToastUtils.showToast("全部标记已读");
                break;
        }
    }

    /**
     * Each clear action runs only from its dialog's positive-button listener; the negative button
     * gets its own listener.
     */
    private void confirmClearMessages() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("清空会话列表后，聊天记录依然保留，确定要清空？");
        builder.setPositiveButton("清空会话列表", new ClearSessionListConfirmListener(this));
        builder.setNegativeButton("取消", new ClearSessionListCancelListener(this));
        builder.show();
    }

    private void confirmClearHistory() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定要清空本地的所有聊天记录？");
        builder.setPositiveButton("清空所有聊天记录", new ClearAllChatConfirmListener(this));
        builder.setNegativeButton("取消", new ClearAllChatCancelListener(this));
        builder.show();
    }

    private void confirmClearCache() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("清除后，本地聊天记录中的图片将被删除。确定清除？");
        builder.setPositiveButton("清空缓存数据", new ClearCacheConfirmListener(this));
        builder.setNegativeButton("取消", new ClearCacheCancelListener(this));
        builder.show();
    }

    @Override
    protected NoOpListener createListener() {
        return new StatusListener();
    }
}
