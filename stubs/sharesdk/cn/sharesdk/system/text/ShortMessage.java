// Stand-in for the ShareSDK: a platform's name.
package cn.sharesdk.system.text;

/**
 * Unlike the ShareSDK class, this holds only NAME and cannot share.
 */
public class ShortMessage {

	public static final String NAME = "ShortMessage";
}
