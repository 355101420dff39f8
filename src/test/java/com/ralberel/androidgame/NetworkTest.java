/*
 * Checks the game's socket link against a local ServerSocket. A refused connection shows a toast
 * and reports "nativeOnConneted 0 0". A live connection sends bytes with SendBuffer and gets
 * replies through GetFileStream_socket. Connecting to port 0 reports "NetConnectResult 0 4" and
 * then "0 0".
 */
package com.ralberel.androidgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	@Test
	public void gameTalksToAServer() throws Exception {
		GameRun.start();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			int closed;
			// A port bound and closed at once has no listener, so the first connect is refused.
			try (ServerSocket unused = new ServerSocket(0)) {
				closed = unused.getLocalPort();
			}
			MyApp.gm.NetConnect(0, "127.0.0.1", closed);
			GameRun.waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
			GameRun.waitForEvent("nativeOnConneted 0 0");

			server.setSoTimeout(10000);
			MyApp.gm.NetConnect(0, "127.0.0.1", server.getLocalPort());
			try (Socket peer = server.accept()) {
				// Code -10 returns 1 once the link is up, so SendBuffer runs only after that.
				GameRun.waitFor(() -> MyApp.gm.setsoundvalume(-10, 0) == 1);
				assertEquals(4, MyApp.gm.SendBuffer(0, "ping".getBytes()));
				byte[] sent = new byte[4];
				new DataInputStream(peer.getInputStream()).readFully(sent);
				assertEquals("ping", new String(sent));

				peer.getOutputStream().write("pong".getBytes());
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				// Replies may arrive in pieces. Each call returns what has come so far or null,
				// and chunks are gathered until all 4 bytes are in.
				GameRun.waitFor(() -> {
					byte[] got = Mygame123.GetFileStream_socket(0);
					if (got != null) {
						received.write(got, 0, got.length);
					}
					return received.size() == 4;
				});
				assertEquals("pong", received.toString());
			}

			MyApp.gm.NetConnect(0, "127.0.0.1", 0);
			GameRun.waitForEvent("NetConnectResult 0 4");
			String events = String.join("\n", GameRun.events());
			assertTrue(events.endsWith("NetConnectResult 0 4\nnativeOnConneted 0 0"));
		}
	}
}
