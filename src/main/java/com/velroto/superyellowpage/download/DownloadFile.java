/*
 * Downloads a URL to a file in one blocking call. The body is written first to a .part file in dir
 * and renamed to target only after the whole body has arrived.
 */
package com.velroto.superyellowpage.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous file download.
 */
public class DownloadFile {

	/**
	 * Saves the body of url as target inside dir. On any failure nothing is left at target.
	 */
	public static void download(String url, File target, File dir) {
		dir.mkdirs();
		// The target name plus .part keeps a half-written body away from target.
		File part = new File(dir, target.getName() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			// Any status other than 200 returns without writing or reporting anything.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = null;
			try {
				out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream. The loop also stops on 0, which a
				// blocking read into a non-empty buffer does not return.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
				conn.disconnect();
			}
			part.renameTo(target);
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial file; target itself is not touched here.
			part.delete();
		}
	}
}
