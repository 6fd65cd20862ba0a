/*
 * Builds AlertDialogs whose buttons go through this package's wrapper listeners, so the positive
 * button dismisses the dialog before it calls the caller's listener. Both methods return the
 * created dialog without showing it, so the caller must still call show().
 */
package com.calmebex.market.merchant.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

	public static Dialog createCameraPermissionDialog(Context context,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener listener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage("请检查是否已经打开摄像头权限。");
		// A null listener is accepted here, and the button then only dismisses the dialog.
		builder.setPositiveButton("确定", new PositiveButtonListener(listener));
		builder.setNegativeButton("去设置", new OpenSettingsListener(context));
		return builder.create();
	}

	public static Dialog createConfirmDialog(Context context, String title,
			String msg, String btnCancel, String btnConfirm,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener listener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg);
		// The texts come from the caller: btnConfirm labels the positive button and btnCancel
		// labels the negative one.
		builder.setPositiveButton(btnConfirm, new ConfirmButtonListener(
				listener));
		builder.setNegativeButton(btnCancel, new NegativeButtonListener(context));
		return builder.create();
	}
}
