// Stand-in for the ShareSDK: a platform's name.
package cn.sharesdk.wechat.favorite;

/**
 * Unlike the ShareSDK class, this holds only NAME and cannot share.
 */
public class WechatFavorite {

	public static final String NAME = "WechatFavorite";
}
