/*
 * Inherits all drawing from NewArcView unchanged and only passes the layout constructor through.
 */
package com.example.appv03.customview;

import android.content.Context;
import android.util.AttributeSet;

// 宽度 480 左右屏幕的信用分圆弧
public class NewArcView_480 extends NewArcView {

	public NewArcView_480(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
