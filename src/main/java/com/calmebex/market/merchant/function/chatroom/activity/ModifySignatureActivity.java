/*
 * Screen for editing the current user's signature. On creation it shows a loading dialog and
 * requests the user's info by uid through MoumouFacade, and ModifySignatureLoadCallback handles
 * the reply. The title bar's right button saves through SaveSignatureClickListener, and the left
 * button closes through CloseSignatureClickListener.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.talnelor.moumou.datamodel.http.request.GetUserInfoRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.client.CurrentUser;
import com.draralia.module.common.navigator.PaddedNavActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

public class ModifySignatureActivity extends PaddedNavActivity {

    /**
     * Package-visible so the callback and click-listener classes can read and fill them.
     */
    EditText signatureInput;
    String signature;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifySignatureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_signature_layout);
        loadUserInfo();
        signatureInput = (EditText) findViewById(R.id.input);
        initTitleBar();
    }

    private void loadUserInfo() {
        LoadingDialog.show(this);
        GetUserInfoRequestData data = new GetUserInfoRequestData(CurrentUser.getInstance().getUid());
        MoumouFacade.getInstance().getUserInfo(data, new ModifySignatureLoadCallback(this));
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton backButton = getBackButton();
        // The nav bar's close slot is reused as the save button.
        NavButton saveButton = getCloseButton();
        saveButton.setPadding(0, 0, DensityUtil.dpToPx(12), 0);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new SaveSignatureClickListener(this));
        backButton.setImage(R.drawable.icon_return);
        backButton.setImageMargin(DensityUtil.dpToPx(12), 0, 0, 0);
        // With the text set to null, only the back icon shows.
        backButton.setText(null);
        backButton.setOnClickListener(new CloseSignatureClickListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("修改我的签名");
    }
}
