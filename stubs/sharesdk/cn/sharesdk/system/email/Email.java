// Stand-in for the ShareSDK: a platform's name.
package cn.sharesdk.system.email;

public class Email {

	public static final String NAME = "Email";
}
