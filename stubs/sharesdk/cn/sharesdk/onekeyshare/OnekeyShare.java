// Stand-in for the ShareSDK's share sheet: opens Android's share chooser with the title and the text.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;

	// The system chooser lists the apps that can share text; it takes no hidden platforms, SSO, mode, link or image.
	public void addHiddenPlatform(String platform) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, title));
	}
}
