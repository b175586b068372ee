/*
 * Decodes a resource shrunk by a power-of-two sample size: a bounds-only pass reads its size, then
 * the real decode uses the largest factor that keeps both sides at or above the request.
 */
package com.example.appv03.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MyBitmapUtils {

	// 按需要的宽高缩小采样解析图片资源
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = 1;
		// A 1000x800 image asked for 200x200: factor 2 gives 500x400, 4 gives 250x200, and 8 would
		// give 125x100, so 4 is used.
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
