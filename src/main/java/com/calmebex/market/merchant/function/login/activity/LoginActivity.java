/*
 * Login screen. It prefills the name field from the most recent saved account, offers a dropdown
 * of saved accounts, and sends the name and password to MoumouFacade.login with a
 * LoginResultCallback. recentAccount decides which name is sent: when set, its getmAccount value
 * replaces the typed text. Focus changes on the name field clear it, except for one focus loss
 * right after a fill, which autoFilled marks. The static starters open the screen either as a
 * fresh task or on top of the current one, optionally with a "pushData" string that onCreate and
 * onNewIntent store. Connectivity is checked when the screen starts, on each new intent and on
 * login.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.request.LoginRequestData;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;
import com.calmebex.market.merchant.function.login.model.HistoryAccount;
import com.calmebex.market.merchant.function.login.model.HistoryAccountManager;
import com.calmebex.market.merchant.function.login.view.CircleImageView;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.function.login.view.MaxHeightListView;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.support.ConnectionChecker;
import com.calmebex.market.merchant.support.LogUtil;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.NavigationActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

public class LoginActivity extends NavigationActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        InputView.RightIconClickListener,
        InputView.HistoryAccountListener,
        InputView.InputIsNullListener {

    private CircleImageView avatarImage;
    private InputView usernameInput;
    private InputView passwordInput;
    private Button loginButton;
    private MaxHeightListView historyList;
    private TextView forgetPasswordView;
    /**
     * The adapter is created once in initViews and reused; showHistory refreshes it through
     * notifyDataSetChanged.
     */
    private AccountHistoryAdapter historyAdapter;

    /**
     * This list object is handed to the adapter, so showHistory refills it in place instead of
     * replacing it.
     */
    private ArrayList<HistoryAccount> historyAccounts;
    /**
     * This is the saved account that login sends instead of the typed text. Null means the typed
     * text is used.
     */
    private HistoryAccount recentAccount;

    /**
     * Both flags start true, so the login button stays disabled until each field reports false.
     */
    private boolean usernameValid = true;
    private boolean passwordValid = true;
    private boolean historyShown = false;

    /**
     * Holds the "pushData" extra of the latest intent, or null when that extra is absent.
     */
    String pushData = null;
    /**
     * 自动填写账号
     */
    private boolean autoFilled = false;

    /**
     * NEW_TASK together with CLEAR_TASK removes the activities already in the task, leaving login
     * alone. NEW_TASK also allows starting from a non-activity context.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * No flags are set, so the screen is pushed onto the caller's task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same flags as startLogin. The payload rides along as "pushData" for onCreate or onNewIntent
     * to read.
     */
    public static void startLoginWithPushData(Context context, String data) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("pushData", data);
        context.startActivity(intent);
    }

    /**
     * 登陆并过渡 动画
     */
    public static void startLoginWithTransition(Context context) {
        startLogin(context);
        // overridePendingTransition exists only on Activity, so for any other context the default
        // transition is used.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.comm_scale_in, R.anim.comm_scale_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        pushData = getIntent().getStringExtra("pushData");
        initTitleBar();
        initViews(); // 初始化控件
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, the toast appears again every time the screen becomes
        // visible while offline, for example on return from the forgot-password screen.
        checkConnection();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The stored value is replaced by the new intent's extra, which is null if the new intent
        // has none.
        pushData = intent.getStringExtra("pushData");
        LogUtil.debug("onNewIntent::" + pushData);
        checkConnection();
    }

    private void checkConnection() {
        if (!ConnectionChecker.isConnected(this)) {
            ToastUtils.showToastResId(R.string.net_disconnected_hint);
        }
    }

    @Override
    protected boolean shouldShowKickDialog() {
        return false;
    }

    private void initTitleBar() {
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("登录");
    }

    /**
     * 初始化View的基本信息
     */
    private void initViews() {
        avatarImage = (CircleImageView) findViewById(R.id.user_head_image);
        avatarImage.loadCircleImage(null, R.drawable.default_portrait_04);

        usernameInput = (InputView) findViewById(R.id.username_inputView);
        passwordInput = (InputView) findViewById(R.id.password_inputView);
        usernameInput.setOnInputIsNullListener(this);
        passwordInput.setOnInputIsNullListener(this);
        // Both edit texts get this touch listener, so lifting a finger on either one closes the
        // history dropdown.
        usernameInput.getmInputET().setOnTouchListener(this);
        passwordInput.getmInputET().setOnTouchListener(this);
        usernameInput.setOnClickRightIV(this);
        // This receives focus changes of the name field, which decide whether recentAccount
        // survives.
        usernameInput.setmOnCurrentHistoryAccoutListener(this);

        loginButton = (Button) findViewById(R.id.login_BT);  //登录按钮
        loginButton.setOnClickListener(this);

        forgetPasswordView = (TextView) findViewById(R.id.forget_password_TV);  //忘记密码
        forgetPasswordView.setOnClickListener(this);

        historyList = (MaxHeightListView) findViewById(R.id.history_account_list);
        historyList.setVisibility(View.GONE);
        historyAccounts = HistoryAccountManager.getInstance().getAllHistoryAccount(this);  //HistoryAccountManager，得到当前的历史记录
        // When accounts are saved, autoFilled is set before filling, so the first focus loss
        // afterwards keeps recentAccount.
        if (historyAccounts.size() > 0) {
            autoFilled = true;
            recentAccount = HistoryAccountManager.getInstance().getRecentlyLoginAccount(); //得到最近的登录账号
            fillAccount(recentAccount);
            loadAvatar(recentAccount);
        }
        // The adapter receives the same historyAccounts object that showHistory later clears and
        // refills.
        historyAdapter = new AccountHistoryAdapter(this, historyAccounts, R.layout.login_input_view);
        historyList.setAdapter(historyAdapter);

        historyList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            // Connectivity is checked again at click time, so a request is never started while the
            // checker reports no network.
            if (ConnectionChecker.isConnected(this)) {
                login();
            } else {
                ToastUtils.showToastResId(R.string.net_disconnected_hint);
            }

        } else if (view == forgetPasswordView) {
            startActivity(new Intent(this, ForgetPWActivity.class));
        }
    }

    /**
     * 进行 登录时候的网络链接
     */
    private void login() {
        LoadingDialog.show(this);

        // If the user picked a saved account, its getmAccount value is sent, even though the field
        // shows that account's toString. Once recentAccount has been cleared, the typed text is
        // sent.
        String username = recentAccount != null ? recentAccount.getmAccount() : usernameInput.getText();
        String password = passwordInput.getText();
        LogUtil.debug("点击登录::" + "----------------------------");
        MoumouFacade.getInstance().login(new LoginRequestData(username, password, null, true), new LoginResultCallback(LoginActivity.this));
    }

    private void showHistory() {
        // clear plus addAll keeps the list object the adapter holds. Assigning a new list would
        // leave the adapter rendering the old one.
        historyAccounts.clear();
        historyAccounts.addAll(HistoryAccountManager.getInstance().getAllHistoryAccount(this));
        // historyShown becomes true only when accounts exist. With an empty store, the icon is
        // deselected and the next tap runs showHistory again.
        if (historyAccounts.size() > 0) {
            historyShown = true;
        } else {
            usernameInput.getmRightIV().setSelected(false);
        }
        historyAdapter.notifyDataSetChanged();
        historyList.showList();
    }

    private void hideHistory() {
        historyShown = false;
        usernameInput.getmRightIV().setSelected(false);
        historyList.hideList();
    }

    @Override
    public void onRightIconClick(View view, View rightView) {
        if (view == usernameInput) {

            if (historyShown) {
                hideHistory();
            } else {
                showHistory();
            }

        }
    }

    @Override
    public void onInputIsNull(View view, boolean result) {
        if (view == passwordInput) {
            passwordValid = result;
        } else if (view == usernameInput) {
            usernameValid = result;
        }

        // The button is enabled only when the latest report from both fields is false.
        loginButton.setEnabled(!usernameValid && !passwordValid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // autoFilled is set so that the next focus loss on the name field keeps this selection as
        // recentAccount.
        autoFilled = true;
        hideHistory();

        recentAccount = historyAccounts.get(position);
        fillAccount(recentAccount);
        loadAvatar(recentAccount);
    }

    private void fillAccount(HistoryAccount account) {
        // The field displays toString, while login sends getmAccount from recentAccount.
        String text = account.toString();
        usernameInput.getmInputET().setText(text);
        // The cursor is placed after the last character of the filled name.
        usernameInput.getmInputET().setSelection(text.length());
    }

    private void loadAvatar(HistoryAccount account) {
        avatarImage.loadCircleImage(account.getmUserHeadImgUrl(), R.drawable.default_portrait_04);
    }

    @Override
    public void onHistoryAccountChanged(View view, View editView, boolean hasFocus) {
        // For example, after a fill (autoFilled true), the first focus loss only resets the flag
        // and keeps recentAccount. A later focus gain, or another focus loss, clears it and resets
        // the avatar to the default portrait.
        if (hasFocus) {
            recentAccount = null;
            avatarImage.loadCircleImage(null, R.drawable.default_portrait_04);
        } else {
            if (autoFilled) {
                autoFilled = false;
            } else {
                recentAccount = null;
                avatarImage.loadCircleImage(null, R.drawable.default_portrait_04);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                hideHistory();
                break;
        }
        // Returning false lets the edit text still handle the touch, so it can take focus and
        // place the cursor.
        return false;
    }


    /**
     * Draws saved accounts in the login input row layout, showing only its history text view with
     * the account's toString.
     */
    class AccountHistoryAdapter extends DefaultListAdapter {

        @Override
        public void dataFileView(ViewHolder holder, Object data, int i) {
            HistoryAccount d = (HistoryAccount) data;
            bindHistoryItem(holder, d, i);
        }

        public AccountHistoryAdapter(Context mContext, ArrayList<HistoryAccount> mDatas, int layoutId) {
            super(mContext, mDatas, layoutId);
        }

        public void bindHistoryItem(ViewHolder holder, HistoryAccount data, int position) {
            holder.getRootView().setBackgroundColor(0xffeeeeee);
            // INVISIBLE keeps the title's space in the row, whereas the other child views are
            // removed with GONE.
            holder.findViewById(R.id.input_title_tv).setVisibility(View.INVISIBLE);
            holder.findViewById(R.id.input_et).setVisibility(View.GONE);
            holder.findViewById(R.id.input_clear_content_ib).setVisibility(View.GONE);
            holder.findViewById(R.id.input_right_iv).setVisibility(View.GONE);
            TextView historyInputShowTV = (TextView) holder.findViewById(R.id.input_show_history_tv);
            historyInputShowTV.setVisibility(View.VISIBLE);
            historyInputShowTV.setText(data.toString());
        }
    }

    // 返回  用来在父类中
    @Override
    protected NoOpListener createListener() {
        return new NetErrorCallback();
    }

    /**
     * 提示网络断开
     */
    private class NetErrorCallback extends NoOpListener {
        /** Called when the network is lost (NetworkMonitor task 1). */
        @Override
        public void onNetworkLost() {
            ToastUtils.showToastResId(R.string.net_disconnected_hint);
        }
    }
}
