/*
 * Builds a title-less dialog from the r_okcanceldialogview layout through chained calls. builder
 * must come first, as every setter and show look up views in the dialog it creates. Both buttons
 * run the caller's listener and then dismiss the dialog.
 */
package com.example.appv03.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.appv03.R;

// 确认对话框: 标题, 内容, 确认和取消按钮
public class AlertDialogUtil {
	private Context context;
	private Dialog dialog;

	public AlertDialogUtil(Context context) {
		this.context = context;
	}

	public AlertDialogUtil builder() {
		dialog = new Dialog(context);
		// Window features must be requested before content is set, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		return this;
	}

	public AlertDialogUtil setTitle(String title) {
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		return this;
	}

	public AlertDialogUtil setMsg(String msg) {
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(msg);
		return this;
	}

	public AlertDialogUtil setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(R.id.ok, text, listener);
	}

	public AlertDialogUtil setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(R.id.cancel, text, listener);
	}

	/**
	 * The listener is called without a null check and before dismiss, so it can still use the
	 * dialog's views.
	 */
	private AlertDialogUtil setButton(int id, String text, final View.OnClickListener listener) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
