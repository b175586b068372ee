/*
 * Returns a bare ListView at once and fires a GET for the download-app list, whose base address
 * comes from config.properties through PropUtil. When the answer arrives, Gson maps its data array
 * into DownloadAppInfo items and a DownLoadAppAdapter fills the list, so rows appear after the
 * view is shown. A failed request is only logged and the list stays empty.
 */
package com.example.appv03.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.appv03.adapter.DownLoadAppAdapter;
import com.example.appv03.bean.DownloadAppInfo;
import com.example.appv03.utils.PropUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

// 贷款应用列表, 可下载安装
public class LoanAppFragment extends Fragment {
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setBackgroundColor(0xFFFFFFFF);
		String url = PropUtil.getProperty("getDownloadAppList")
				+ "?method=liujinsuo.getDownloadAppList";
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The whole response body is parsed in one go; the adapter also gets the list so
				// it can reach rows.
				AppListBean bean = new Gson().fromJson(responseInfo.result, AppListBean.class);
				listView.setAdapter(new DownLoadAppAdapter(getActivity(), bean.data, listView));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("TAG", "请求失败" + msg);
			}
		});
		return listView;
	}

	/**
	 * Only data is read; Gson skips any other top-level fields in the response.
	 */
	class AppListBean {
		List<DownloadAppInfo> data;
	}
}
