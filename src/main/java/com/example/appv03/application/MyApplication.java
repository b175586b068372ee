/*
 * Sets up process-wide image loading when the application starts, and keeps a static handle to
 * itself. onCreate performs the one-time ImageLoader init, so it must run before any image is
 * displayed. getOptions lazily builds one set of display options and returns the same object on
 * every later call.
 */
package com.example.appv03.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.example.appv03.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MyApplication extends Application {
/**
 * Set in onCreate; getInstance returns null before then.
 */
private static MyApplication application;
	
	private DisplayImageOptions options;
	
	public void onCreate() {
		super.onCreate();
		application   = this;
		 initImageLoader(getApplicationContext());
		
	}
	public static MyApplication getInstance(){
		return application;
	}
	
	/**
	 * Three lower-priority loader threads share a disk cache capped at 50 MB and 100 files.
	 */
	public void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		//  ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPoolSize(3)
			
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.diskCacheSize(50 * 1024 * 1024) // 50 Mb
			.diskCacheFileCount(100)
			
		
			.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	
/**
 * Synchronized so that concurrent first calls build the options only once.
 */
public synchronized DisplayImageOptions getOptions() {
		
		if (options == null) {
			// RGB_565 uses two bytes per pixel, and a fade of 0 ms shows images at once. A single
			// placeholder drawable covers empty URIs, failures and loading.
			options = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(false)
					/**
					 * Image on which loading will be displayed if uri is empty
					 */
					.showImageForEmptyUri(R.drawable.left_back)
					.showImageOnFail(R.drawable.left_back)
					/**
					 * Image will be displayed until the image loading
					 */
					.showImageOnLoading(R.drawable.left_back)
					.cacheOnDisk(true)
					/**
					 * Set whether loaded image will be cached in memory
					 */
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					/**
					 * Sets decoder type for image bitmap decoding
					 */
					.bitmapConfig(Bitmap.Config.RGB_565)
					/**
					 * Sets animation for image showing.
					 */
					.displayer(new FadeInBitmapDisplayer(0)).build();
		}
		return options;
	}
	

}
