// Stand-in for the ShareSDK: a platform's name.
package cn.sharesdk.tencent.weibo;

/**
 * Unlike the ShareSDK class, this holds only NAME and cannot share.
 */
public class TencentWeibo {

	public static final String NAME = "TencentWeibo";
}
