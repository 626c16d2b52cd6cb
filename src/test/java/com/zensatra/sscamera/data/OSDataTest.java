package com.zensatra.sscamera.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zensatra.sscamera.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OSDataTest {

	App app = App.getInstance();

	@Test
	public void versionAndModelAreTrimmed() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "14-beta2");
		ShadowBuild.setModel(" Galaxy S-10 ");
		assertEquals("14", OSData.getOSVersion());
		assertEquals("GalaxyS10", OSData.getOSModel());
	}

	@Test
	public void deviceIdFallsBackToMacThenEmpty() {
		TelephonyManager tel = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		shadowOf(tel).setDeviceId("356938035643809");
		assertEquals("356938035643809", OSData.getDeviceID(app));

		shadowOf(tel).setDeviceId("");
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("aa:bb:cc:dd:ee:ff", OSData.getDeviceID(app));

		shadowOf(info).setMacAddress(null);
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("", OSData.getDeviceID(app));
	}

	static void setNetwork(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void wifiAndMobileState() {
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		assertTrue(OSData.checkNetWIFI(app));
		assertFalse(OSData.checkNet3G(app));

		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		assertFalse(OSData.checkNetWIFI(app));
		assertTrue(OSData.checkNet3G(app));

		// a Wi-Fi-only tablet has no mobile network at all
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(OSData.checkNet3G(app));
	}
}
