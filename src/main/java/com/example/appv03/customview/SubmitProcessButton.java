/*
 * Button that paints a translucent bar across its background, progress percent of its width,
 * before the normal button text draws on top.
 */
package com.example.appv03.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

// 显示下载进度的按钮: 背景按进度填充
public class SubmitProcessButton extends Button {
	private Paint paint = new Paint();
	private int progress;

	public SubmitProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x8843A047);
	}

	public void onNormalState(String text) {
		setText(text);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Multiplying before dividing keeps small values: progress 50 on a 200 px button fills 100
		// px.
		canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
		super.onDraw(canvas);
	}
}
