/*
 * Second step of password recovery. It shows the account passed in the intent and lets the user
 * pick a receiving address from a serialized list. It then requests a verification code for that
 * address and submits the account and code through validateCode. The next button needs two things:
 * an address picked in onItemClick, and the code field last reporting false. The get-code button
 * is enabled only after a pick, and only while countdown still holds its starting 60. Tapping it
 * disables the button, posts message 60 to CountdownHandler and sends the captcha request, so
 * selectedAccount is always set before sendCaptcha runs.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.request.SendCaptchaRequestData;
import com.talnelor.moumou.datamodel.http.request.ValidateRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;
import com.calmebex.market.merchant.function.login.model.HistoryAccount;
import com.calmebex.market.merchant.function.login.model.HistoryAccountHolder;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.function.login.view.MaxHeightListView;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

public class ForgetPWNextActivity extends BackButtonActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        InputView.RightIconClickListener,
        InputView.GetCodeListener,
        InputView.InputIsNullListener {

    private InputView usernameInput;
    private InputView receiveWayInput;
    private InputView codeInput;
    private MaxHeightListView receiveWayList;
    private ArrayList<HistoryAccount> historyAccounts;
    private Button nextButton;
    private HistoryAccount selectedAccount;
    /**
     * Tracks whether the address list is open, so that a tap on the right icon toggles it.
     */
    private boolean listShown = false;
    private boolean accountSelected = false;
    /**
     * Starts true, so the next button stays disabled until the code field reports false.
     */
    private boolean codeInputValid = true;
    /**
     * Assigned only when an address list arrives in the intent. Without one it stays null, and no
     * listener that uses it is registered.
     */
    Button getCodeButton;
    /**
     * Its starting value of 60 is what onItemClick tests before it re-enables the get-code button.
     */
    int countdown = 60;

    /**
     * The handler is constructed with this activity, and onGetCodeClick posts message 60 to it.
     */
    Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pwnext);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton backButton = getBackButton();
        backButton.setImage(R.drawable.icon_return);
        backButton.setImageMargin(DensityUtil.dp2px(12), 0, 0, 0);
        backButton.setText(null);
        // Back goes through a dedicated close listener instead of the default back handling.
        backButton.setOnClickListener(new ForgetPWNextCloseListener(this));

        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("忘记密码");
    }

    private void initViews() {
        Intent intent = getIntent();
        // The "Account" extra is shown read-only in the username field, and submit later sends
        // that same displayed text.
        String username = intent.getStringExtra("Account");

        usernameInput = (InputView) findViewById(R.id.forget_next_username_iv);
        receiveWayInput = (InputView) findViewById(R.id.forget_next_select_receive_way_iv);
        codeInput = (InputView) findViewById(R.id.forget_next_input_code_iv);
        receiveWayList = (MaxHeightListView) findViewById(R.id.forget_next_receive_way_lv);
        nextButton = (Button) findViewById(R.id.forget_next_next_bt);

        // If the "ReceiverWayArray" extra is missing, the branch below only disables the right
        // icon. In that case the list, the code input and the next button get no listeners.
        HistoryAccountHolder  phoneNumbers = (HistoryAccountHolder) intent.getSerializableExtra("ReceiverWayArray");
        if (phoneNumbers != null) {
            historyAccounts = phoneNumbers.getHistoryAccounts();
            // A null or empty list disables the icon so the list cannot be opened. A non-null
            // empty list still goes through the wiring below.
            if(historyAccounts == null || (historyAccounts!=null && historyAccounts.size() <= 0) ){
                receiveWayInput.getmRightIV().setSelected(false);
                receiveWayInput.getmRightIV().setEnabled(false);
            }
            if(historyAccounts!=null){
                usernameInput.getmShowContentTV().setText(username);

                TextView textView = receiveWayInput.getmShowContentTV();
                // This text view later shows the prompt set in onItemClick, so it is styled at
                // size 14 in grey.
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#666666"));
                receiveWayInput.setOnClickRightIV(this);

                getCodeButton = codeInput.getmGetCodeBT();
                // The get-code button stays disabled until an address is picked.
                getCodeButton.setEnabled(false);

                codeInput.setOnInputIsNullListener(this);
                codeInput.setmOnGetCodeListener(this);

                // The adapter shares the historyAccounts list, so a position in onItemClick
                // indexes the same entries the rows display.
                HistoryAccountAdapter accountHistoryAdapter = new HistoryAccountAdapter(this, historyAccounts, R.layout.login_input_view);

                receiveWayList.setAdapter(accountHistoryAdapter);
                receiveWayList.setOnItemClickListener(this);
                // The list opens by itself only when there is at least one address to choose from.
                if(historyAccounts != null && historyAccounts.size() > 0) {
                    showReceiveWayList();
                }

                nextButton.setOnClickListener(this);
            }
        } else {
            receiveWayInput.getmRightIV().setSelected(false);
            receiveWayInput.getmRightIV().setEnabled(false);
        }
    }

    @Override
    public void onRightIconClick(View view, View rightView) {
        if (view == receiveWayInput) {
            if (listShown) {
                hideReceiveWayList();
            } else {
                showReceiveWayList();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        accountSelected = true;
        // The position indexes historyAccounts, the same list the adapter renders.
        selectedAccount = historyAccounts.get(position);
        // The prompt is built from selectedAccount's toString, while sendCaptcha sends getmAccount
        // and getmType.
        receiveWayInput.getmShowContentTV().setText("点击获取验证码，发送验证码到" + selectedAccount);
        hideReceiveWayList();
        // Picking an address only enables next if the code field has already reported false.
        nextButton.setEnabled(!codeInputValid && accountSelected);

        // The button is enabled only when countdown equals its starting 60. Any other value leaves
        // the button as it is, so picking another address does not override its state.
        if (countdown == 60) {
            getCodeButton.setEnabled(true);
        }
    }

    private void showReceiveWayList() {
        listShown = true;
        receiveWayList.showList();
        // The icon's selected state mirrors the open list, and hideReceiveWayList clears it again.
        receiveWayInput.getmRightIV().setSelected(true);
    }

    private void hideReceiveWayList() {
        listShown = false;
        receiveWayList.hideList();
        receiveWayInput.getmRightIV().setSelected(false);
    }

    @Override
    public void onInputIsNull(View view, boolean result) {
        if (view == codeInput) {
            codeInputValid = result;
        }

        // Next needs both a non-null report from the code field and a picked address.
        nextButton.setEnabled(!codeInputValid && accountSelected);
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            submit();
        }
    }

    private void submit() {
        // The username is the text set from the "Account" extra, not anything typed.
        String username = (String) usernameInput.getmShowContentTV().getText();
        String code = codeInput.getText();
        LoadingDialog.show(this);
        MoumouFacade.getInstance().validateCode(new ValidateRequestData(username, code),
                new ForgetPWNextResetCallback(this));
    }

    @Override
    public void onGetCodeClick(View view, View totalView) {
        if (view == codeInput) {
            // The button is disabled before the request so repeated taps cannot send a second
            // code.
            getCodeButton.setEnabled(false);
            // Message 60 goes to CountdownHandler.
            handler.sendEmptyMessage(60);
            sendCaptcha();
        }
    }

    private void sendCaptcha() {
        LoadingDialog.show(this);
        // Requires selectedAccount to be set. This holds because getCodeButton is enabled only in
        // onItemClick, after the assignment there.
        MoumouFacade.getInstance().sendCaptcha(new SendCaptchaRequestData(selectedAccount.getmAccount(),
                selectedAccount.getmType()), new ForgetPWNextErrorCallback(ForgetPWNextActivity.this));
    }

    /**
     * Renders each receiving address by reusing the login input row layout and showing only its
     * history text view.
     */
    class HistoryAccountAdapter extends DefaultListAdapter
    {
        @Override
        public void dataFileView(ViewHolder holder, Object data, int i) {
            HistoryAccount d = (HistoryAccount) data;
            bindHistoryItem(holder, d, i);
        }

        public HistoryAccountAdapter(Context mContext, ArrayList<HistoryAccount> mDatas, int layoutId) {
            super(mContext, mDatas, layoutId);
        }

        public void bindHistoryItem(ViewHolder holder, HistoryAccount data, int position) {
            // Every bind hides the title, clear button, right icon and edit text again, so a
            // recycled row always ends up in the same state.
            holder.findViewById(R.id.input_title_tv).setVisibility(View.GONE);
            holder.findViewById(R.id.input_clear_content_ib).setVisibility(View.GONE);
            holder.findViewById(R.id.input_right_iv).setVisibility(View.GONE);
            holder.findViewById(R.id.input_et).setVisibility(View.GONE);
            TextView historyInputShowTV = (TextView) holder.findViewById(R.id.input_show_history_tv);
            historyInputShowTV.setVisibility(View.VISIBLE);

            historyInputShowTV.setText(data.getmAccount());
            // The colour is opaque light grey, given as ARGB.
            holder.getRootView().setBackgroundColor(0xffeeeeee);
        }
    }
}
