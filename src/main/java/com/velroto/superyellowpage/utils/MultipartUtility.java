/*
 * Builds a multipart/form-data POST in memory and sends it only when finish() runs. Header fields
 * go straight onto the connection, so they must be added before finish(). Form fields and file
 * parts are written in the order they were added, followed by the closing boundary. finish()
 * accepts only HTTP 200 and returns the reply split into lines.
 */
package com.velroto.superyellowpage.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data POST: header and form fields, file parts, then finish() sends it and
 * returns the answer's lines.
 */
public class MultipartUtility {
	/**
	 * The boundary is "===", the current time in milliseconds, then "===".
	 */
	private final String boundary = "===" + System.currentTimeMillis() + "===";
	private final String charset;
	private final HttpURLConnection conn;
	/**
	 * Holds Strings, written as text in charset, and Files, whose bytes are copied raw. A file
	 * part takes three entries: its header, the File, and the trailing CRLF.
	 */
	private final List<Object> parts = new ArrayList<Object>();

	public MultipartUtility(String requestURL, String charset) throws IOException {
		this.charset = charset;
		conn = (HttpURLConnection) new URL(requestURL).openConnection();
		conn.setDoOutput(true);
		// This boundary must match the one that separates the parts in finish().
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	public void addHeaderField(String name, String value) {
		conn.setRequestProperty(name, value);
	}

	public void addFormField(String name, String value) {
		parts.add("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n" + value + "\r\n");
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		parts.add("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
				+ "\"; filename=\"" + uploadFile.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		parts.add(uploadFile);
		parts.add("\r\n");
	}

	public List<String> finish() throws IOException {
		// Opening the output stream connects, so request properties cannot be set after this.
		OutputStream os = conn.getOutputStream();
		try {
			for (Object part : parts) {
				if (part instanceof File) {
					InputStream in = new FileInputStream((File) part);
					try {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) {
							os.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
				} else {
					os.write(part.toString().getBytes(charset));
				}
			}
			// The boundary followed by two dashes tells the server the body has ended.
			os.write(("--" + boundary + "--\r\n").getBytes(charset));
		} finally {
			// The stream is closed before getResponseCode(), which sends the request and waits for
			// the reply.
			os.close();
		}
		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("Server returned status: " + status);
		}
		List<String> response = new ArrayList<String>();
		// The reply is decoded with the same charset used for the form fields.
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
		for (String line; (line = reader.readLine()) != null;) {
			response.add(line);
		}
		reader.close();
		conn.disconnect();
		return response;
	}
}
