/*
 * Robolectric tests of the login and inquiry screens. submit fills two fields by id and clicks the
 * button. The inquiry test posts through the in-process portal server and captures the form that
 * server prints.
 */
package com.example.jinxi.quan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import com.jwzt.brokes.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrokesTest {

	private final Appcontents app = (Appcontents) RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// Portal.start routes all plain HTTP through a local proxy. Clearing the host turns that
		// off for later tests in the same JVM.
		System.clearProperty("http.proxyHost");
	}

	/**
	 * ids holds the first field, the second field and then the button. setup drives the activity
	 * to resumed, so its views exist.
	 */
	private static <T extends Activity> T submit(Class<T> screen, int[] ids, String first, String second) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		((EditText) activity.findViewById(ids[0])).setText(first);
		((EditText) activity.findViewById(ids[1])).setText(second);
		activity.findViewById(ids[2]).performClick();
		return activity;
	}

	private LoginActivity login(String flag, String password) {
		// Set before the click, because login reads the flag when it runs.
		app.setFlagsactivity(flag);
		return submit(LoginActivity.class, new int[] {R.id.et_name, R.id.et_password, R.id.btn_login}, "zhang", password);
	}

	@Test
	public void loginRefusesEmptyFieldsElseLogsInAndSendsOnByFlag() {
		assertFalse(login("2", "").isFinishing());
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isLoginflag());
		LoginActivity login = login("2", "secret");
		assertTrue(app.isLoginflag() && login.isFinishing());
		assertEquals("zhang", app.getLoginName());
		assertEquals(EditActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// With flag "1", login only finishes and starts nothing.
		assertNull(shadowOf(login("1", "secret")).getNextStartedActivity());
	}

	@Test
	public void editorRefusesEmptyFieldsElseSendsInquiryToPortal() throws Exception {
		int[] ids = {R.id.et_title, R.id.et_content, R.id.btn_submit};
		assertFalse(submit(EditActivity.class, ids, "路灯", "").isFinishing());
		assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
		Portal.start("1.0", File.createTempFile("portal", ".apk"));
		app.setLoginName("zhang");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The server runs in this JVM and prints the decoded form to System.out, so capturing that
		// stream shows what was sent.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			EditActivity edit = submit(EditActivity.class, ids, "路灯", "不亮了");
			// The toast is posted from the worker thread to the main looper, which await idles
			// while polling.
			assertTrue(Portal.await(() -> ShadowToast.showedToast("提交成功")) && edit.isFinishing());
		} finally {
			System.setOut(out);
		}
		String inquiry = printed.toString("UTF-8");
		assertTrue(inquiry, inquiry.contains("username=zhang") && inquiry.contains("title=路灯")
				&& inquiry.contains("content=不亮了"));
	}
}
