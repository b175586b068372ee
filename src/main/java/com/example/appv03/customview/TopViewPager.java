/*
 * Shows a self-advancing image carousel with a row of indicator dots. Callers pass drawable ids to
 * setImages and then call startRoll. startRoll decodes the images, adds one dot per image,
 * attaches an adapter with a near-endless page count, and starts a Handler loop that moves one
 * page every 2000 ms while isAuto is set. Pages and dots both use position modulo the image count,
 * and stopRoll or detaching from the window ends the loop.
 */
package com.example.appv03.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.appv03.R;
import com.example.appv03.utils.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TopViewPager extends RelativeLayout {

	private Context context;
	private int[] my = { R.drawable.daily_news_vp1,
			R.drawable.daily_news_vp2, R.drawable.daily_news_vp3,
			R.drawable.daily_news_vp4 };
	private int[] imageIds;

	// 图片展示控件
	private ViewPager viewPager;
	// 指示原点组的布局
	private LinearLayout llPointGroup;
	private MyPagerAdapter adapter;
	// 上一个位置
	private int lastPosition = 0;
	/**
	 * Field initializers run after the RelativeLayout constructor, so getContext already returns
	 * the context here.
	 */
	WindowManager wm = (WindowManager) getContext().getSystemService(
			Context.WINDOW_SERVICE);
	// 装图片布局的集合
	private List<ImageView> imageList;
	// 是否开启
	private boolean isAuto = false;

	// 构造方法
	public TopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initData();
	}

	public TopViewPager(Context context) {
		super(context);
		this.context = context;
		initData();
	}

	// 初始化数据
	private void initData() {
		initView();
	}

	// 注册监听器
	private void regListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 滑动的时候
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// 选中的时候
			@Override
			public void onPageSelected(int position) {
				// position是一直增加的，对数据长度取余得到当前显示页
				int newPosition = position % imageList.size();
				// position 点被选中 上一个被关掉
				llPointGroup.getChildAt(lastPosition).setEnabled(false);
				// Example: with four images, position 1073741821 lights dot 1.
				llPointGroup.getChildAt(newPosition).setEnabled(true);
				lastPosition = newPosition;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	// 设置适配器
	private void setAdapter() {
		adapter = new MyPagerAdapter();
		// Integer.MAX_VALUE / 2 is 1073741823; with four images, subtracting its remainder 3 gives
		// 1073741820, a multiple of the count, so paging starts on image 0 with room to scroll
		// both ways.
		viewPager.setAdapter(adapter);
		// 无限轮播，设置为中间页
		// 设置为中间去掉模后，进入首页实现轮播。
		viewPager.setCurrentItem(Integer.MAX_VALUE / 2
				- Integer.MAX_VALUE / 2 % imageList.size());

	}

	// 初始化点
	private void initPoint() {
		// 把图片和点 的布局放入
		imageList = new ArrayList<ImageView>();
		// Clearing old dots and resetting lastPosition to match the first enabled dot lets
		// startRoll run again without duplicate indicators.
		llPointGroup.removeAllViews();
		lastPosition = 0;
		// imageIds must already be set through setImages; each image is decoded for the screen
		// width and a height of 150.
		for (int i = 0; i < imageIds.length; i++) {
			// 添加图片
			ImageView image = new ImageView(context);

			// 解析位图 合适屏幕
			Bitmap bm = MyBitmapUtils.decodeSampledBitmapFromResource(
					this.getResources(), imageIds[i], wm.getDefaultDisplay()
							.getWidth(), 150);
			image.setImageBitmap(bm);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageList.add(image);

			// 添加点
			ImageView point = new ImageView(context);
			// 点样式
			point.setBackgroundResource(R.drawable.point_bg);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 第一个点选中，其余的点带左边距且未选中
			if (i == 0) {
				point.setEnabled(true);
			} else {
				layoutParams.leftMargin = 20;
				point.setEnabled(false);
			}
			// 放入 点的布局
			llPointGroup.addView(point, layoutParams);

		}
	}

	private void initView() {
		// 跟布局文件，组合view和布局
		View view = View.inflate(context, R.layout.flowtocashviewpager, this);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// 指示原点组的布局
		llPointGroup = (LinearLayout) view.findViewById(R.id.ll_point_group);
	}

	public void setImages(int[] imageIds) {
		this.imageIds = imageIds;
	}

	// 开始轮播启动
	public void startRoll() {
		 initPoint();// 初始化指示原点
		 setAdapter();// 设置适配器
		 regListener();// 给viewpage注册监听事件
		 isAuto = true;
		 // 启动消息循环
		 handler.removeMessages(99);
		 // Sent only after removing any pending message 99, so repeated startRoll calls keep a
		 // single advance loop.
		 handler.sendEmptyMessageDelayed(99, 2000);

	}

	//停止  
	public void stopRoll(){
		// Clearing isAuto also stops a message already being handled from queuing the next one.
		isAuto = false;
		handler.removeMessages(99);
	}

	// 离开窗口(界面销毁)时停止轮播
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRoll();
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Real pages come from position modulo the image count.
			return Integer.MAX_VALUE;// 无限大
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 实例数据数据
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 获得实际位置
			int newPosition = position % imageList.size();
			// 每页一个新控件: 一两张图时相邻页是同一张图
			ImageView image = new ImageView(context);
			// A fresh Drawable from the shared constant state gives this page its own drawable
			// instance, separate from the one held by imageList's view.
			image.setImageDrawable(imageList.get(newPosition).getDrawable().getConstantState().newDrawable());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(image);
			return image;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	// handler完成轮播
	private Handler handler = new Handler() {
		// Each message 99 advances one page; the next one is queued only while isAuto is true.
		@Override
		public void handleMessage(Message msg) {
			// 设置下一页
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			// 发送延迟消息，保持界面轮播
			if(isAuto){
			handler.sendEmptyMessageDelayed(99, 2000);
			}
		}
	};

}
