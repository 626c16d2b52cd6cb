package com.zensatra.sscamera.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.zensatra.sscamera.App;
import com.zensatra.sscamera.R;
import com.zensatra.sscamera.util.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetTaskTest {

	static Process server;

	/** The test plays the caller: it keeps what App handed it. */
	static class Caller implements NetResult {
		String called;
		JSONObject obj;

		public void result(NetData net, JSONObject obj) { called = "result"; this.obj = obj; }

		public void resultError(NetData net, JSONObject obj) { called = "resultError"; this.obj = obj; }
	}

	@Before
	public void startStandIn() throws Exception {
		if (server != null)
			return;
		String port = "" + Uri.parse(App.getInstance().getString(R.string.api_url)).getPort();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java", port)
				.redirectErrorStream(true).start();
		assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().contains("listening"));
	}

	@AfterClass
	public static void stopStandIn() {
		if (server != null)
			server.destroy();
	}

	Caller run(int code, String... values) throws Exception {
		Caller caller = new Caller();
		NetTask task = new NetTask();
		task.setData(new MultiData(code, caller, values));
		task.execute();
		task.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return caller;
	}

	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Debug.TAG))
			if (item.msg.startsWith(text))
				return true;
		return false;
	}

	@Test
	public void requestReachesStandInAndAnswerReachesCaller() throws Exception {
		Caller caller = run(2102, "2102", "A7", "-1");
		assertEquals("result", caller.called);
		assertEquals("0000", caller.obj.getString("rcode"));
		JSONObject fields = caller.obj.getJSONObject("fields");
		assertEquals("2102", fields.getString("req_type"));
		assertEquals("A7", fields.getString("album_code"));
		assertEquals("0", fields.getString("user_idx"));
	}

	@Test
	public void errorAnswerReachesCallerThroughResultError() throws Exception {
		Caller caller = run(1204, "");
		assertEquals("resultError", caller.called);
		assertEquals("9999", caller.obj.getString("rcode"));
	}

	@Test
	public void noAnswerReachesCallerThroughResultError() throws Exception {
		server.destroy();
		server.waitFor();
		server = null;
		Caller caller = run(2102, "2102", "A7", "5");
		assertEquals("resultError", caller.called);
		assertNull(caller.obj);
	}

	@Test
	public void valueCountThatDoesNotFitSendsNothing() throws Exception {
		Caller caller = run(2102, "2102", "A7");
		assertNull(caller.called);
		assertTrue(logged("API SETDATA ERROR 2102 2 3"));
		assertTrue(logged("resultError"));
	}

	static File photo(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void titleUploadSendsTitleJpeg() throws Exception {
		photo(new File(Environment.getExternalStorageDirectory() + "/AlbumCamera/title.jpg"), 120, 80);
		Caller caller = run(2109, "2109", "5", "9", "1", "jpg", "");
		assertEquals("result", caller.called);
		assertEquals(App.tempByte.length, caller.obj.getInt("body_length"));
		assertEquals("" + App.tempByte.length, caller.obj.getJSONObject("fields").getString("file_length"));
		assertEquals(120, BitmapFactory.decodeByteArray(App.tempByte, 0, App.tempByte.length).getWidth());
	}

	Bitmap[] uploadPhoto(File file) throws Exception {
		Caller caller = run(2401, file.getPath(), "2401", "5", "3", "9", "50% off & more=yes?", "1", "jpg", "");
		assertEquals("result", caller.called);
		assertEquals("50% off & more=yes?", caller.obj.getJSONObject("fields").getString("comment"));
		String[] lengths = caller.obj.getJSONObject("fields").getString("file_length").split("\\|");
		int photo = Integer.parseInt(lengths[0]);
		int thumbnail = Integer.parseInt(lengths[1]);
		assertEquals(photo + thumbnail, caller.obj.getInt("body_length"));
		assertEquals(photo + thumbnail, App.tempByte.length);
		return new Bitmap[] {
				BitmapFactory.decodeByteArray(App.tempByte, 0, photo),
				BitmapFactory.decodeByteArray(App.tempByte, photo, thumbnail)};
	}

	@Test
	public void photoUploadTurnsByExifAndAddsThumbnail() throws Exception {
		File file = photo(new File(App.getInstance().getCacheDir(), "turned.jpg"), 300, 200);
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();

		Bitmap[] sent = uploadPhoto(file);
		assertEquals(200, sent[0].getWidth());
		assertEquals(300, sent[0].getHeight());
		assertEquals(200, sent[1].getWidth());
		assertEquals(200, sent[1].getHeight());
	}

	@Test
	public void widePhotoIsScaledDown() throws Exception {
		Bitmap[] sent = uploadPhoto(photo(new File(App.getInstance().getCacheDir(), "wide.jpg"), 2400, 1000));
		assertEquals(1200, sent[0].getWidth());
		assertEquals(500, sent[0].getHeight());
	}

	@Test
	public void missingPhotoSendsNothing() throws Exception {
		Caller caller = run(2401, "/no/such/photo.jpg", "2401", "5", "3", "9", "hi", "1", "jpg", "");
		assertNull(caller.called);
		assertTrue(logged("resultError"));
	}
}
