/*
 * Keeps login state on the Application object, shared by all screens: whether a login succeeded,
 * the name used, and the flag LoginActivity reads to choose the next screen. These are plain
 * fields, so a new process starts logged out with a null name and flag.
 */
package com.example.jinxi.quan;

import android.app.Application;

public class Appcontents extends Application {

	private boolean loginflag;// 是否已登录
	private String loginName;// 登录用户名
	private String flagsactivity;// 登录后去向: "1" 返回页面, "2" 网上问政编辑

	public boolean isLoginflag() {
		return loginflag;
	}

	public void setLoginflag(boolean loginflag) {
		this.loginflag = loginflag;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getFlagsactivity() {
		return flagsactivity;
	}

	public void setFlagsactivity(String flagsactivity) {
		this.flagsactivity = flagsactivity;
	}
}
