/*
 * Draws a score gauge as a ring sized by the view's width: a faint 240-degree track, a white arc
 * over it in proportion to the score, and the score and a 评估时间 line centred inside. Each setter
 * stores its value and calls invalidate, so the next onDraw repaints.
 */
package com.example.appv03.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// 信用分圆弧: 分数(250~850)对应弧长, 中间显示分数和评估时间
public class NewArcView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int grade;
	private String time = "";

	public NewArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGrade(int grade) {
		this.grade = grade;
		invalidate();
	}

	public void setTime(String time) {
		this.time = time;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float stroke = w / 20;
		// Both axes use the width, so the ring is a circle, and the stroke inset keeps the line
		// inside the view.
		RectF oval = new RectF(stroke, stroke, w - stroke, w - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x55FFFFFF);
		canvas.drawArc(oval, 150, 240, false, paint);
		paint.setColor(Color.WHITE);
		// The sweep grows 240 degrees over 600 points from 250 and is capped at 240; 620 gives
		// 240*370/600 = 148 degrees.
		canvas.drawArc(oval, 150, Math.min(240f, 240f * (grade - 250) / 600), false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(w / 6);
		canvas.drawText(String.valueOf(grade), w / 2, w / 2, paint);
		paint.setTextSize(w / 16);
		canvas.drawText("评估时间:" + time, w / 2, w / 2 + w / 8, paint);
	}
}
