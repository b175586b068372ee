/*
 * Download folder path, computed once at class load from external storage.
 */
package com.example.appv03.constant;

import android.os.Environment;

public class MyConstant {
	// 下载的应用保存的位置
	public static String fileLocation = Environment.getExternalStorageDirectory().getPath() + "/appv03/";
}
