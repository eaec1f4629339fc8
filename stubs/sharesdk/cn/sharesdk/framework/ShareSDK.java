// Stand-in for the ShareSDK: the system share sheet needs no set-up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty in this stub, whereas ShareSDK's real initSDK initializes the SDK.
	 */
	public static void initSDK(Context context) {
	}
}
