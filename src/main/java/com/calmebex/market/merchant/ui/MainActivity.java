/*
 * Hosts the four main tabs and keeps one static reference to the live instance, so static callers
 * can update the message badge. A tab index arrives as the "tab" extra through launch. onCreate or
 * onNewIntent checks that tab, and onCheckedChanged then swaps fragments with hide and show,
 * creating each fragment on first use so its state survives tab switches. Bottom-bar names and
 * icons start as local resources and are replaced by the loader's data once it is ready, either at
 * creation or later through MainListener.
 */
package com.calmebex.market.merchant.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.customerservice.AccountFragment;
import com.calmebex.market.merchant.customerservice.CustomerServiceFragment;
import com.calmebex.market.merchant.customerservice.HomeFragment;
import com.calmebex.market.merchant.customerservice.MessageCenterFragment;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.function.login.activity.PushActivity;
import com.calmebex.market.merchant.function.main_activity_bottombar.model.MainBottomBarIconLoader;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.view.TabGroup;
import com.calmebex.market.merchant.view.TabView;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.NavigationActivity;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.talnelor.moumou.datamodel.http.bean.GetTotalMessageNumBean;

import java.util.ArrayList;

/**
 * The main screen: four tabs (home, customer service, message center, account) under a bottom
 * bar whose names and icons come from info/getBottomBarInfo, with the message count as a badge.
 */
public class MainActivity extends NavigationActivity implements TabGroup.TabGroupCheckedListener {

    /**
     * Indices into tabs and fragments, in the order of the id, name and icon arrays in onCreate;
     * they are also the cases of createFragment and the values of the "tab" extra.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CUSTOMER_SERVICE = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_ACCOUNT = 3;

    /**
     * True from creation to destruction, so a push is routed through PushActivity while the main
     * screen exists.
     */
    public static boolean isForeground = false;

    /**
     * The instance created last; it is cleared only by that same instance's onDestroy.
     */
    private static MainActivity current;

    /** Told when the main screen comes back to the front. */
    public interface GuideDismissListener {
        void onGuideDismissed();
    }

    /**
     * Both arrays share the tab index, and a fragment slot stays null until its tab is first
     * shown.
     */
    private final TabView[] tabs = new TabView[4];
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Stays -1 until the first fragment is shown, so the first showFragment has nothing to hide.
     */
    private int currentTab = -1;
    private GuideDismissListener guideDismissListener;

    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen, which then gets the extras in
        // onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Shows count on the message center's tab; nothing happens while there is no main screen. */
    public static void setNotificationMsgCount(int count) {
        if (current != null) {
            current.tabs[TAB_MESSAGE].setMsgCount(count);
        }
    }

    /** Asks the server for the number of unread messages, which comes back as the badge. */
    public static void requestMessageCount() {
        MoumouFacade.getInstance().fetchAppConfig(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForeground = true;
        current = this;
        getNavigationBar().setVisibility(View.GONE);
        setContentView(R.layout.activity_main);
        TabGroup tabGroup = (TabGroup) findViewById(R.id.main_tab_group);
        int[] ids = {R.id.tab_home, R.id.tab_customer_service, R.id.tab_message, R.id.tab_account};
        int[] names = {R.string.tab_home, R.string.tab_customer_service, R.string.tab_message, R.string.tab_account};
        int[] icons = {R.drawable.tab_home, R.drawable.tab_customer_service, R.drawable.tab_message, R.drawable.tab_account};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (TabView) findViewById(ids[i]);
            tabs[i].setText(names[i]);
            tabs[i].setImageDrawable(getResources().getDrawable(icons[i]), getResources().getDrawable(R.drawable.tab_checked));
        }
        // Set before the selectTab call below, so the check made there is handled here.
        tabGroup.setOnCheckedChangeListener(this);
        // Runs before loadBottomBar, so server data that is already loaded is applied at once.
        // When it is not ready, the local names and icons set above stay until
        // notifyBottomBarReady.
        showBottomBar();
        MainBottomBarIconLoader.get().loadBottomBar();
        // Without a "tab" extra, the home tab is shown.
        selectTab(getIntent().getIntExtra("tab", TAB_HOME));
        routePush(getIntent());
        requestMessageCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent calls see this intent, not the one the
        // screen was created with.
        setIntent(intent);
        // Using currentTab as the default keeps the shown tab when the intent names none.
        selectTab(intent.getIntExtra("tab", currentTab));
        routePush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (guideDismissListener != null) {
            // Runs on every resume while a listener is set, including the first resume after
            // onCreate.
            guideDismissListener.onGuideDismissed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older instance destroyed after a newer one was created must not clear the newer one's
        // reference or flag. For example, A is created, then B is created, then A is destroyed:
        // current is B, so nothing changes.
        if (current == this) {
            current = null;
            isForeground = false;
        }
    }

    @Override
    protected NoOpListener createListener() {
        return new MainListener();
    }

    /** A push payload that came with the intent is routed the way PushActivity routes it. */
    private void routePush(Intent intent) {
        String payload = intent.getStringExtra("pushPayload");
        if (!TextUtils.isEmpty(payload)) {
            // Removed before routing, so the same intent object read again through getIntent does
            // not open PushActivity a second time.
            intent.removeExtra("pushPayload");
            Intent push = new Intent(this, PushActivity.class);
            push.putExtra("pushPayload", payload);
            startActivity(push);
        }
    }

    /** Applies the server's names and icons once MainBottomBarIconLoader has them all. */
    void showBottomBar() {
        if (!MainBottomBarIconLoader.get().isCanShow()) {
            return;
        }
        ArrayList<MainBottomBarIconLoader.BottomBarBean> items = MainBottomBarIconLoader.get().getData();
        // Bounded by both sizes. With three server items, the fourth tab keeps its local name and
        // icon; items beyond four are ignored.
        for (int i = 0; i < tabs.length && i < items.size(); i++) {
            tabs[i].setText(items.get(i).getName());
            tabs[i].setImageDrawable(items.get(i).getNormalDrawable(), items.get(i).getCheckDrawable());
        }
    }

    /** An index outside the four tabs leaves the current tab showing. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.length) {
            return;
        }
        // Only checks the tab; the fragment switch happens in onCheckedChanged.
        tabs[index].setChecked(true);
    }

    @Override
    public void onCheckedChanged(TabGroup group, int checkedId) {
        for (int i = 0; i < tabs.length; i++) {
            // Checking the tab that is already shown does nothing, so no empty transaction is
            // committed.
            if (tabs[i].getId() == checkedId && i != currentTab) {
                showFragment(i);
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tag is "tab" plus the index, e.g. "tab2" for the message center.
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        currentTab = index;
        // Allowing state loss keeps the commit from throwing when it runs after the activity has
        // saved its state, such as a tab chosen while the screen is stopping.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_CUSTOMER_SERVICE:
                return new CustomerServiceFragment();
            case TAB_MESSAGE:
                return new MessageCenterFragment();
            // Also reached for TAB_ACCOUNT. Only indices 0 to 3 get here, since selectTab rejects
            // others and onCheckedChanged loops over tabs.
            default:
                return new AccountFragment();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** True while the message center is the tab showing. */
    public boolean isMessageTabShowing() {
        return currentTab == TAB_MESSAGE;
    }

    /** A tab shown without a logged-in user sends the user to the login screen. */
    public void showLogin() {
        LoginActivity.startLogin(this);
        // Finishing removes the main screen from the back stack, so pressing back from login does
        // not return to it.
        finish();
    }

    public void setGuideDismissListener(GuideDismissListener listener) {
        guideDismissListener = listener;
    }

    private class MainListener extends NoOpListener {
        @Override
        public void notifyBottomBarReady() {
            showBottomBar();
        }

        @Override
        public void onTotalMessageNum(GeneralResponseData<GetTotalMessageNumBean> totalMsgNum) {
            // A null response, a failed operation or a missing body leaves the badge as it is.
            if (totalMsgNum != null && totalMsgNum.isOperationSuccessful() && totalMsgNum.getBody() != null) {
                setNotificationMsgCount(totalMsgNum.getBody().getNum());
            }
        }
    }
}
