package com.zensatra.sscamera.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zensatra.sscamera.App;
import com.zensatra.sscamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferDataTest {

	@Test
	public void hostStartsAppFromTheManifest() {
		assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
		assertEquals("AlbumCamera", App.getInstance().getString(R.string.app_name));
	}

	@Test
	public void loginIsKeptAndLogoutClearsIt() {
		PreferData.setLoginIDX(7);
		PreferData.setLoginID("a@b.c");
		PreferData.setLoginPW("pw");
		assertEquals(7, PreferData.getLoginIDX());
		assertEquals("a@b.c", PreferData.getLoginID());
		assertEquals("pw", PreferData.getLoginPW());

		PreferData.logout();
		assertEquals(-1, PreferData.getLoginIDX());
		assertEquals("", PreferData.getLoginID());
		assertEquals("", PreferData.getLoginPW());
	}

	@Test
	public void settingsReadDefaultsUntilSet() {
		assertEquals(1, PreferData.getVersion());
		assertEquals(50, PreferData.getTempsize());
		assertFalse(PreferData.getInappShowLaw());
		assertEquals("", PreferData.getPaymentInfo());

		PreferData.setVersion(3);
		PreferData.setTempsize(20);
		PreferData.setInappShowLaw();
		PreferData.setPaymentInfo("pay");
		PreferData.setCommonInfo("common");
		PreferData.setPackageInfo("pkg");
		PreferData.setPush("push");
		PreferData.setMovie("movie");
		PreferData.setNoticePopup("notice");
		assertEquals(3, PreferData.getVersion());
		assertEquals(20, PreferData.getTempsize());
		assertTrue(PreferData.getInappShowLaw());
		assertEquals("pay", PreferData.getPaymentInfo());
		assertEquals("common", PreferData.getCommonInfo());
		assertEquals("pkg", PreferData.getPackageInfo());
		assertEquals("push", PreferData.getPush());
		assertEquals("movie", PreferData.getMovie());
		assertEquals("notice", PreferData.getNoticePopup());
	}
}
