/*
 * Binds DownloadAppInfo records to list rows and drives each row's button through download,
 * install and open. getView fills a cached ViewHolder and picks the button mode from the record's
 * state: "1" wires connectNet. Any other state gives an install button if installFile finds the
 * package file, or an open button if not. After a successful download, connectNet sets state "2"
 * and re-runs getView on the visible row so it redraws in place, then launches the package
 * installer.
 */
package com.example.appv03.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appv03.R;
import com.example.appv03.bean.DownloadAppInfo;
import com.example.appv03.constant.MyConstant;
import com.example.appv03.customview.SubmitProcessButton;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

//Adapter
public class DownLoadAppAdapter extends BaseAdapter {
	/**
	 * Backing records, held by reference from the caller; getCount, getItem and the download
	 * callbacks all index into it by list position.
	 */
	private List<DownloadAppInfo> lists; 
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Used only by the download callbacks to find the on-screen child view for a position and
	 * rebind it.
	 */
	private ListView listview;

	HttpUtils httpUtils = new HttpUtils();

	public DownLoadAppAdapter(Context context,
			List<DownloadAppInfo> lists, ListView listview) {
		this.listview = listview;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.lists = lists;
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Child views are looked up only for a fresh row; recycled rows carry their ViewHolder as
		// the tag, so every field below is reset for each position.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
			holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);

			holder.bt_state = (SubmitProcessButton) convertView.findViewById(R.id.bt_state);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_ranking.setText(lists.get(position).getRanking());
		ImageLoader.getInstance().displayImage(lists.get(position).getImgUrl(),
				holder.iv_logo);
		holder.tv_name.setText(lists.get(position).getName());
		holder.tv_describe.setText(lists.get(position).getDescribe());
		// State "1" means not yet downloaded; any other state counts as downloaded, and the file
		// check below chooses between install and open.
		if (lists.get(position).getState().equals("1")) {

			holder.bt_state.onNormalState("下载");
			connectNet(holder.bt_state, position);
		} else {

			final File file = installFile(position);

			// The click listener is replaced in both branches, so a recycled row never keeps a
			// download listener from another position.
			if (file != null && file.exists()) {
				holder.bt_state.setText("安装");
				holder.bt_state.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(
												Uri.fromFile(file),
												"application/vnd.android.package-archive");
										context.startActivity(intent);

					}
					
				});
			} else {
				holder.bt_state.setText("打开");
				holder.bt_state.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = context
								.getPackageManager()
								.getLaunchIntentForPackage(
										lists.get(position)
												.getAppPackage());
						if (intent != null) { // 未安装时没有启动项
							context.startActivity(intent);
						}

					}
				});
			}

		}

		return convertView;
	}

	/**
	 * Arms the row's button to start a download. The button is disabled for the whole transfer so
	 * repeat taps cannot queue a second download, and it is re-enabled on success and on failure.
	 * onLoading turns bytes into a percent, e.g. 512 of 2048 bytes gives 25.
	 */
	private void connectNet(final SubmitProcessButton bt_state, final int position) {
		bt_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File target = installFile(position);
				// A null target means installFile rejected the path, so no request is sent.
				if (target == null) {
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				bt_state.setEnabled(false);
				bt_state.setClickable(false);
				Log.e("getDownloadUrl", lists.get(position).getDownloadUrl());
				httpUtils.download(lists.get(position).getDownloadUrl(),
						target.getPath(),
						new RequestCallBack<File>() {
							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								File file = responseInfo.result;
								Log.e("location", file.toString());
								
									lists.get(position).setState("2");
								    // Rebinding the row after setting state "2" moves its button
								    // out of download mode.
								    getView(position, listview.getChildAt(position - listview.getFirstVisiblePosition()), listview);								
								bt_state.setEnabled(true);
								bt_state.setClickable(true);
								
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(
										Uri.fromFile(file),
										"application/vnd.android.package-archive");
								context.startActivity(intent);
								Log.e("package", lists.get(position).getAppPackage());
								
							}
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								super.onLoading(total, current, isUploading);
								int percent =(int) ((current * 100.0) / total);
								bt_state.setProgress(percent);
								getView(position, listview.getChildAt(position - listview.getFirstVisiblePosition()), listview);						
								
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
								bt_state.setEnabled(true);
								bt_state.setClickable(true);
							}
						});

			}
		});

	}

	/**
	 * Returns the record's package file under MyConstant.fileLocation only if its canonical path
	 * stays inside the directory that location names, otherwise null. With a location of
	 * /data/apps/ and a name of a.apk the result is /data/apps/a.apk, while ../a.apk canonicalizes
	 * to /data/a.apk, fails the prefix test and gives null.
	 */
	private File installFile(int position) {
		String base = MyConstant.fileLocation;
		File file = new File(base + lists.get(position).getInstallPak());
		File dir = new File(base + "x").getParentFile();
		if (dir == null) {
			dir = new File(".");
		}
		try {
			String dirPath = dir.getCanonicalPath();
			// The trailing separator stops a sibling such as /data/apps2 from passing the prefix
			// test for /data/apps.
			if (!dirPath.endsWith(File.separator)) {
				dirPath += File.separator;
			}
			if (file.getCanonicalPath().startsWith(dirPath)) {
				return file;
			}
		} catch (IOException e) {
			Log.e("installFile", e.toString());
		}
		return null;
	}

	/**
	 * Child views of one row, found once at inflation and reused through the row's tag.
	 */
	private class ViewHolder {

		public TextView tv_name,tv_ranking;
		public TextView tv_describe;
		public SubmitProcessButton bt_state;
		public ImageView iv_logo;
	}
}
