/*
 * Handles the permission check response for DeskToH5Activity: it closes the loading dialog, then
 * either loads the page, shows the no-authority layout, or toasts the error.
 */
package com.calmebex.market.merchant.html5.activity;

import android.view.View;

import com.talnelor.moumou.datamodel.http.bean.IsHavePermissionBean;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class HavePermissionCallback implements ResponseListener {

    final DeskToH5Activity h5Activity;

    HavePermissionCallback(DeskToH5Activity h5Activity) {
        this.h5Activity = h5Activity;
    }

    @Override
    public void execute(ResponseData response) {
        LoadingDialog.hide(h5Activity);
        if (response.isOperationSuccessful()) {
            IsHavePermissionBean permissionBean
                    = (IsHavePermissionBean) response.getBody();
            // Only the value 1 grants access. Any other value leaves the web view unbuilt and
            // shows the intent's title over the no-authority layout.
            if (permissionBean.getIsHavePermission() == 1)
                h5Activity.callSuperInitWebView();
            else {
                h5Activity.setNavTitle(h5Activity.title);
                h5Activity.noAuthorityLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showResponseError(response);
        }
    }
}
