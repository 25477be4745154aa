/*
 * Unpacks a zip archive into a directory, creating directories as needed, and throws on any entry
 * whose resolved path falls outside that directory.
 */
package com.velroto.superyellowpage.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压缩工具
 */
public class ZipUtils {

	/**
	 * Unpacks every entry of the zip under destDir, keeping the entry paths; entries that would land
	 * outside destDir are refused.
	 */
	public static void upZipFile(File zipFile, String destDir) throws IOException {
		File root = new File(destDir).getCanonicalFile();
		// The trailing separator stops a sibling such as "/data/out2" from passing the prefix test
		// for the root "/data/out".
		String rootPrefix = root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Canonicalising resolves ".." steps, so an entry named "../x" lands in root's
				// parent and throws below.
				File target = new File(root, entry.getName()).getCanonicalFile();
				if (!target.equals(root) && !target.getPath().startsWith(rootPrefix)) {
					throw new IOException("zip entry outside the target: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parents are created here because an archive need not list a directory entry
				// before its files.
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
