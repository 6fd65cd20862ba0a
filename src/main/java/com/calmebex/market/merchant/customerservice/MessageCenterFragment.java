/*
 * Shows the merchant's message categories in a list and opens a detail screen for the tapped one.
 * initViews builds the title bar and the list, then fetches once through MessageListCallback.
 * Resume, unhide and the reset handler reload through loadMessages and MessageRefreshCallback.
 * Both callbacks refill messageTypes in place and then notify the adapter.
 */
package com.calmebex.market.merchant.customerservice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.handler.MerchantReloadHandler;
import com.calmebex.market.merchant.function.message_center.activity.MsgNotifyDetailListActivity;
import com.calmebex.market.merchant.function.message_center.messagetype.MessageTypeAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.datamodel.request.RequestData;
import com.draralia.module.common.handler.ReloadHandler;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

public class MessageCenterFragment extends MerchantBaseFragment implements AdapterView.OnItemClickListener {
    private ListView messageListView;
    MessageTypeAdapter messageAdapter;
    /**
     * Filled by both callbacks and passed to the adapter when it is built; onItemClick reads
     * entries from it by the clicked position.
     */
    ArrayList<MsgCenterBean> messageTypes = new ArrayList<>();

    private boolean itemClicked = false;

    @Override
    protected void initViews(View mainLayout, Bundle savedInstanceState) {
        // The layout is added before initListView, which looks up menu_list under the root layout.
        addLayout(R.layout.fragment_message_center_layout);
        initTitleBar();
        initListView();
        // Sent after initListView so the adapter exists when the response arrives; the callbacks
        // still check it for null.
        fetchMessageTypes();
    }

    /**
     * Reloads with a loading mask whenever isVisible() holds after the base handling.
     */
    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        if (isVisible()) {
            loadMessages(true);
        }
    }

    /**
     * Same reload as onHiddenChanged(), so both entry points keep the list current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            loadMessages(true);
        }
    }

    private void fetchMessageTypes() {
        MoumouFacade facade = MoumouFacade.getInstance();
        RequestData requestData = new RequestData(true);
        facade.fetchUserProfile(requestData, new MessageListCallback(this));
    }

    /**
     * When showMask is true a LoadingDialog is shown here, and MessageRefreshCallback receives the
     * same flag so it can dismiss the dialog when the response arrives.
     */
    public void loadMessages(boolean showMask) {
        if (showMask) {
            LoadingDialog.show(getContext());
        }
        MoumouFacade facade = MoumouFacade.getInstance();
        RequestData requestData = new RequestData();
        facade.fetchUserProfile(requestData,new MessageRefreshCallback(this,showMask));
    }

    /**
     * Returned by createListener; a reset calls cancelTasks, which reloads only while the message
     * tab is showing.
     */
    public class MessageCenterReloadHandler extends MerchantReloadHandler {
        @Override
        public void onReset() {
            cancelTasks();
        }
    }

    public void cancelTasks() {
        // Reloads without a mask only when hosted by MainActivity and isMessageTabShowing() returns true.
        if ((getActivity() instanceof MainActivity) && ((MainActivity)getActivity()).isMessageTabShowing()) {
            loadMessages(false);
        }
    }

    /**
     * @category 初始化标题栏
     */
    private void initTitleBar() {
        setTitle("消息中心");
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
    }


    @Override
    protected ReloadHandler createListener() {
        return new MessageCenterReloadHandler();
    }

    /**
     * @category 初始化ListView
     */
    private void initListView() {
        messageListView = (ListView) getRootLayout().findViewById(R.id.menu_list);
        messageAdapter = new MessageTypeAdapter(getContext(), messageTypes, R.layout.center_msg_notify_set_menu_list_item);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClicked = true;
        // Passes the clicked type's name and code to the detail screen.
        MsgNotifyDetailListActivity.start(getContext(), messageTypes.get(position).getName(), messageTypes.get(position).getCode());
    }
}
