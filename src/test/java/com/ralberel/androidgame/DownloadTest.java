/*
 * Runs downloads against a local HttpServer on a free port and checks the game's nativedodownfile
 * events, which carry form index, command id, and 1 for success or 0 for failure. /pack.bin
 * returns a fixed body and any other path returns 404. /slow.bin sends half of a declared 4096
 * bytes and then waits on the release latch, which keeps one download in progress long enough to
 * cancel it. The single test covers a plain download, a download with a progress dialog, a cancel
 * by Back, a refused connection, and a 404 whose error dialog kills the process.
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static final byte[] BODY = "served bytes".getBytes();
	/**
	 * /slow.bin waits on this latch between its two 2048-byte halves. It is counted down only
	 * after Back is pressed, and the 10 s cap keeps the server handler from hanging.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/slow.bin", exchange -> {
			// Declaring 4096 bytes makes the client keep waiting after the first 2048.
			exchange.sendResponseHeaders(200, 4096);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[2048]);
				out.flush();
				release.await(10, TimeUnit.SECONDS);
				out.write(new byte[2048]);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		});
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/pack.bin");
			// A length of -1 means the 404 response has no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (found) {
					out.write(BODY);
				}
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The game is launched only after the server is listening, so requests to base can be
		// answered.
		GameRun.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void gameDownloadsFilesAndHearsOfFailures() throws Exception {
		// The file is saved under cacheDir/dl and read back for a byte comparison.
		MyApp.gm.dosomething(0, 5, "pack.bin", base + "/pack.bin", "dl", "", 3, 0, 0, 0);
		GameRun.waitForEvent("nativedodownfile 3 5 1");
		assertArrayEquals(BODY, Files.readAllBytes(new File(myfuns.cacheDir, "dl/pack.bin").toPath()));

		// with progress: a dialog shows the download, and Back cancels it
		MyApp.gm.downfile(8, "pack.bin", base + "/pack.bin", "dl", "", 3, 1, 0, 0);
		GameRun.waitForEvent("nativedodownfile 3 8 1");
		MyApp.gm.downfile(9, "slow.bin", base + "/slow.bin", "dl", "", 3, 1, 0, 0);
		// The newest dialog is the progress dialog, titled with the file name.
		DownloadProgressDialog progress = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("slow.bin", shadowOf(progress).getTitle().toString());
		// The test waits for the progress shown once the first 2048 bytes have arrived, so Back
		// lands mid-transfer.
		GameRun.waitFor(() -> progress.getProgress() == 2);
		progress.onBackPressed();
		// The rest of the body is released only after the cancel, and the game then hears 0 for
		// command 9.
		release.countDown();
		GameRun.waitForEvent("nativedodownfile 3 9 0");
		assertFalse(progress.isShowing());

		// nothing listens on the port
		int port;
		// Binding port 0 and closing the socket at once leaves a port with no listener, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		MyApp.gm.downfile(6, "pack.bin", "http://127.0.0.1:" + port + "/pack.bin", "dl", "", 3, 0, 0, 0);
		GameRun.waitForEvent("nativedodownfile 3 6 0");

		// the server answers 404
		String url = base + "/missing.bin";
		// The previous alert is kept so the wait below reacts only to the dialog raised by this
		// 404.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		MyApp.gm.downfile(7, "missing.bin", url, "dl", "", 3, 0, 0, 0);
		GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(url + " 下载失败", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
