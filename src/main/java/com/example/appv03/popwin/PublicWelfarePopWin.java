/*
 * Focusable popup wrapping the given view, as wide as its parent and as tall as the view itself.
 */
package com.example.appv03.popwin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PublicWelfarePopWin extends PopupWindow {

	public PublicWelfarePopWin(Activity context, View view, int type) {
		super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}
}
