/*
 * Immutable value of one version check: the server's version, its release notes and the download
 * address, filled from the JSON that UpdateInfoService reads.
 */
package com.example.tengzhouplay.test.service;

public class UpdateInfo {

	private final String version;// 服务器版本
	private final String description;// 更新说明
	private final String url;// APK下载地址

	public UpdateInfo(String version, String description, String url) {
		this.version = version;
		this.description = description;
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
