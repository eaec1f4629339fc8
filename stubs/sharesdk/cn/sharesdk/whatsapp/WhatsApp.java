// Stand-in for the ShareSDK: a platform's name.
package cn.sharesdk.whatsapp;

/**
 * Unlike the ShareSDK class, this holds only NAME and cannot share.
 */
public class WhatsApp {

	public static final String NAME = "WhatsApp";
}
