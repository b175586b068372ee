/*
 * Holds one downloadable app's fields, filled by Gson in LoanAppFragment, as no constructor or
 * setter sets them.
 */
package com.example.appv03.bean;

public class DownloadAppInfo {
	private String name;
	private String ranking;
	private String describe;
	private String imgUrl;
	private String downloadUrl;
	private String installPak;
	private String appPackage;
	private String state;

	public String getName() {
		return name;
	}

	public String getRanking() {
		return ranking;
	}

	public String getDescribe() {
		return describe;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getInstallPak() {
		return installPak;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getState() {
		return state;
	}

	/**
	 * The only setter, so state is the one field that code here changes after parsing.
	 */
	public void setState(String state) {
		this.state = state;
	}
}
