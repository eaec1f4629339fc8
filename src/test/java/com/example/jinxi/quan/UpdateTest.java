/*
 * Robolectric tests of the update check that runs when the main screen starts. The same version
 * gives an up-to-date toast, and a newer one gives an offer dialog. Accepting the offer downloads
 * the file into external storage, which is installed only if its signature matches the app's.
 */
package com.example.jinxi.quan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private NoJSBrightMainActivity activity;
	private File downloaded;

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
	}

	private File start(String portalVersion) throws Exception {
		File apk = File.createTempFile("update", ".apk");
		// 5000 bytes, so the Content-Length, the progress maximum and the final progress can all
		// be checked as 5000.
		Files.write(apk.toPath(), new byte[5000]);
		// The server must be up before setup, because the check starts while the activity is
		// built.
		Portal.start(portalVersion, apk);
		activity = Robolectric.buildActivity(NoJSBrightMainActivity.class).setup().get();
		return apk;
	}

	/** Accepts the offered update of an archive signed with the given key; the app is signed with "0102". */
	private void acceptUpdate(String archiveKey) throws Exception {
		// Storage must be mounted before the download writes to it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = start("1.1");
		// The download keeps the file name from the URL, which the server builds from this file's
		// name.
		downloaded = new File(Environment.getExternalStorageDirectory(), apk.getName());
		PackageInfo archive = new PackageInfo();
		archive.signatures = new Signature[] {new Signature(archiveKey)};
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		// getPackageArchiveInfo on the downloaded path then reports the given signature, which is
		// compared with the app's own.
		pm.setPackageArchiveInfo(downloaded.getAbsolutePath(), archive);
		pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {new Signature("0102")};
		assertTrue(Portal.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新功能", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Portal.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The progress dialog closes when the copy ends, so its values after that are final.
		assertTrue(Portal.await(() -> !progress.isShowing()));
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(downloaded.toPath()));
		assertEquals(5000, progress.getMax());
		assertEquals(5000, progress.getProgress());
	}

	@Test
	public void sameVersionToastsLatest() throws Exception {
		start("1.0");
		assertTrue(Portal.await(() -> ShadowToast.showedToast("您目前已是最新版本")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionDownloadsAndInstallsSameSignature() throws Exception {
		acceptUpdate("0102");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(downloaded), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void updateWithoutStorageClosesProgress() throws Exception {
		// Storage is never set mounted here, and the test only requires that the progress dialog
		// does not stay up.
		start("1.1");
		assertTrue(Portal.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Portal.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
	}

	@Test
	public void otherSignatureIsRefused() throws Exception {
		acceptUpdate("0a0b");
		assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
