/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils), which no registry serves:
 * only the members this app calls. Real HTTP on a background thread, non-ASCII
 * query values percent-encoded (UTF-8), callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing here, unlike xUtils, whose send returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		// No onStart call is made before the request here, unlike xUtils.
		new Thread() {
			@Override
			public void run() {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(method, url, out, callBack);
					deliver(callBack, out.toString("UTF-8"), null);
				} catch (Exception e) {
					deliver(callBack, null, e);
				}
			}
		}.start();
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						copy(HttpRequest.HttpMethod.GET, url, out, callBack);
					} finally {
						out.close();
					}
					deliver(callBack, file, null);
				} catch (Exception e) {
					deliver(callBack, null, e);
				}
			}
		}.start();
	}

	private void copy(HttpRequest.HttpMethod method, String url, OutputStream out, final RequestCallBack<?> callBack) throws Exception {
		Matcher m = Pattern.compile("[^\\x00-\\x7F]+").matcher(url);
		StringBuffer encoded = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(encoded, URLEncoder.encode(m.group(), "UTF-8"));
		}
		m.appendTail(encoded);
		HttpURLConnection conn = (HttpURLConnection) new URL(encoded.toString()).openConnection();
		conn.setRequestMethod(method.name());
		if (conn.getResponseCode() >= 300) {
			throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage());
		}
		final long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		byte[] buffer = new byte[8192];
		long current = 0;
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
			current += n;
			final long done = current;
			// Every buffer read posts an onLoading call here, while xUtils limits progress calls
			// to the callback's rate.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(total, done, false);
				}
			});
		}
		in.close();
	}

	private <T> void deliver(final RequestCallBack<T> callBack, final T result, final Exception error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callBack.onSuccess(new ResponseInfo<T>(result));
				} else {
					callBack.onFailure(error instanceof HttpException ? (HttpException) error : new HttpException(error.toString()), error.getMessage());
				}
			}
		});
	}
}
