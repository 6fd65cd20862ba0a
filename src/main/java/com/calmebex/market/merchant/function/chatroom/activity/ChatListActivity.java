/*
 * Abstract base screen for a chat transcript: it builds the message list, a network notification
 * bar and a tap-absorbing loading overlay, and leaves history loading, the row action listener and
 * the chat id to subclasses. History pages come back through loadLocalHistory callbacks into
 * showHistory, which merges them into the ChatAdapter, keeps the view near its place when older
 * rows are added, and passes the page to the adapter's load listener. The list's transcript mode
 * is the shared state that decides whether a data change scrolls to the bottom, so each update
 * sets it before or around notifying the adapter.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;
import com.selnedor.android.cache.ViewPool;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.network.NetworkMonitor;
import com.selnedor.android.core.MainThreadHandler;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.adapter.items.BaseChatItem;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTask;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTaskFactory;
import com.calmebex.market.merchant.function.chatroom.view.ChatListView;
import com.calmebex.market.merchant.support.LogUtil;
import com.lorvavik.util.ValueCallback;

import java.util.List;

public abstract class ChatListActivity extends InputBarActivity {

    private ChatListView listView;

    private ChatAdapter adapter;

    private RelativeLayout notificationBar;

    private TextView notifyText;

    private View loadingView;

    private ContentObserver disconnectObserver;

    private ContentObserver connectObserver;

    private final static Uri socketDisconnectUri = Uri
            .parse("content://com.calmebex.market.merchant.db.MoumouContentProvider/socket_disconnect");

    /**
     * Assigned during field initialisation, before any subclass constructor body or subclass field
     * initialiser has run, so createChatListener must not rely on subclass fields.
     */
    BaseChatItem.ItemActionListener chatListener = createChatListener();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewPool.getInstance().acquire(R.layout.activity_chat));
        // Both observers are created here and unregistered in onDestroy, so onDestroy depends on
        // onCreate having reached this point.
        registerDisconnectObserver();
        registerConnectObserver();
        initNotificationBar();
        initLoadingView();
        initListView();
        updateNotificationBar();
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(disconnectObserver);
        getContentResolver().unregisterContentObserver(connectObserver);
        super.onDestroy();
    }

    private void registerDisconnectObserver() {
        disconnectObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        Log.e("xixi3", "ChatListActivity.java socket disconnected");
                    }
                };
        // notifyForDescendants is true, so changes to any URI under socket_disconnect also trigger
        // onChange.
        getContentResolver().registerContentObserver(socketDisconnectUri, true,
                disconnectObserver);
    }

    private void registerConnectObserver() {
        connectObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        Log.e("xixi3", "ChatListActivity.java socket connected");
                    }
                };
        getContentResolver().registerContentObserver(socketDisconnectUri, true,
                connectObserver);
    }

    private void initNotificationBar() {
        notificationBar = (RelativeLayout) findViewById(R.id.notificationBar);
        notificationBar.setVisibility(View.GONE);
        notifyText = (TextView) notificationBar.findViewById(R.id.notifyText);
    }

    private void initLoadingView() {
        loadingView = getInflater().inflate(R.layout.layout_loading_progress,
                null);
        getContainer().addView(loadingView);
        // The empty listener makes the overlay consume taps, so touches while loading do not fall
        // through to the chat beneath.
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 捕捉ProgressBar的点击事件；
            }
        });
        loadingView.setVisibility(View.GONE);
    }

    private void initListView() {
        listView = (ChatListView) findViewById(R.id.listMessage);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ChatAdapter(this, chatListener);
        listView.setAdapter(adapter);
        listView.setOnrefreshListener(new ChatListView.OnRefreshListener() {
            public void onRefresh() {
                MainThreadHandler.post(new Runnable() {

                    public void run() {
                        reloadHistory();
                    }
                });
            }
        });
        listView.setSelection(20);
    }

    private void reloadHistory() {
        // The list status is set to 1 at once; after 100 ms the subclass loads a page, which is
        // merged with refresh false so existing rows stay.
        listView.setStatus(1);
        MainThreadHandler.postDelayed(new Runnable() {
            public void run() {
                loadLocalHistory(new ValueCallback<LocalHistoryMessageResponse>() {

                    public void execute(LocalHistoryMessageResponse response) {
                        showHistory(response, false);
                    }
                });
            }
        }, 100L);
    }

    private void setListStatusIdle() {
        listView.setStatus(4);
    }

    void setNotificationVisible(boolean visible) {
        notificationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void addMessage(MoumouMessage message, boolean forward2top) {
        // scrollToBottom runs last, so after adding a message the list always scrolls to the bottom,
        // whatever updateTranscriptMode chose.
        updateTranscriptMode();
        adapter.addMessage(message, forward2top);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * With refresh true, all items are replaced and the list is pinned to the bottom; with refresh
     * false, the page is added with auto-scroll off and the position is restored. The status is
     * set to 4, then overwritten with 3 when the response reports the end.
     */
    protected void showHistory(LocalHistoryMessageResponse response,
            boolean refresh) {
        List<MoumouMessage> messages = response.getMessageList();
        int messageCountBefore = adapter.getCount();
        setListStatusIdle();
        if (response.isEnd()) {
            listView.setStatus(3);
        }
        if (refresh) {
            adapter.clearItems();
            setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        }
        adapter.addMessages(messages, false);
        adapter.refreshShowTime();
        adapter.notifyDataSetChanged();
        int messageCountAfter = adapter.getCount();
        if (!refresh) {
            // Selects past the rows the page added: with 20 items before and 35 after, position 35
            // - 20 + 1 = 16 is placed 40dp minus the header's top from the list top.
            listView.setSelectionFromTop(messageCountAfter - messageCountBefore
                    + 1, DensityUtil.dip2px(40)
                    - listView.getHeaderTop());
        }
        // When a picture send task for this chat exists but is not ready to send, its attachments
        // are already being handled, so the page is not handed to the load listener again.
        if (getAdapter().getOnLoadListener() != null) {
            PictureSendTask mPictureSendTask = PictureSendTaskFactory
                    .getInstance().getTask(getChatId());
            if (mPictureSendTask != null && !mPictureSendTask.isReadyToSend()) {
                LogUtil.debug("当前有任务执行，相当于切出去再进来，不加入attchment的message");
            } else {
                getAdapter().getOnLoadListener().onLoad(messages);
            }
        }
    }

    private void setTranscriptMode(int transcriptMode) {
        listView.setTranscriptMode(transcriptMode);
    }

    /**
     * 用户的自身的操作，会导致整个屏幕滚动到底部
     */
    public void scrollToBottom() {
        // This only sets the transcript mode; AbsListView then scrolls to the bottom when its data
        // set changes.
        setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public void updateTranscriptMode() {
        // With 10 items, a last visible position of 11 keeps auto-scroll on, and any other
        // position, such as 9, turns it off.
        if (listView.getLastVisiblePosition() == adapter.getCount() + 1) {
            setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        }
    }

    public void resetAdapter() {
        // Auto-scroll is disabled before the refresh, so a plain redraw does not move the list.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        adapter.notifyDataSetChanged();
    }

    public void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void updateNotificationBar() {
        boolean isConnected = NetworkMonitor.getInstance().isNetworkConnected();
        if (isConnected) {
            setNotificationVisible(false);
        } else {
            setNotificationVisible(true);
        }
    }

    /**
     * reloadHistory passes a callback that feeds the page to showHistory with refresh false.
     */
    protected abstract void loadLocalHistory(ValueCallback<LocalHistoryMessageResponse> callback);

    protected abstract BaseChatItem.ItemActionListener createChatListener();

    protected abstract String getChatId();

}
