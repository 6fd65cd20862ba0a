/*
 * Shows short toasts with the application context, and turns a failed ResponseData into a message
 * chosen by its error code.
 */
package com.selnedor.android.util;

import android.widget.Toast;

import com.selnedor.android.network.NetworkMonitor;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showResponseError(ResponseData responseData) {
        // A null response and a successful operation show nothing.
        if(responseData != null) {
            if(!responseData.isOperationSuccessful()) {//业务操作成功的话，不用提示网络错误
                // Error code -1 is shown as a timeout when a network is connected and as no
                // network otherwise.
                if (responseData.getErrorCode() == -1) {
                    if (NetworkMonitor.getInstance().isNetworkConnected()) {
                        showToast("网络连接超时");
                    } else {
                        showToast("当前无网络");
                    }

                } else if (responseData.getErrorCode() == 2001
                        || responseData.isCachedResponse()
                        || responseData.getErrorCode() == -6
                        ) {//这些情况不用提示

                }else if (responseData.getErrorCode() == -3) {
                    showToast("服务器数据解析错误");
                }
                else if (responseData.getErrorCode() >= 400 && responseData.getErrorCode()<=500) {
                    showToast("服务器错误: "+responseData.getErrorCode());
                }
                else {//弹出其它的错误描述
                    // Any other code shows the error description, or nothing when it is null or
                    // empty.
                    if(!StringUtil.isNullOrEmpty(responseData.getErrorDesc())) {
                        showToast(responseData.getErrorDesc());
                    }
                }
            }
        }
    }
}
