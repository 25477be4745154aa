package com.velroto.superyellowpage.download;

import com.velroto.superyellowpage.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks a downloaded zip into a directory.
 */
public class DecompressZip {
	private final String zipFile;
	private final String location;

	public DecompressZip(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	/** Returns false, after printing the cause, when the archive cannot be unpacked. */
	public boolean unzip() {
		try {
			ZipUtils.upZipFile(new File(zipFile), location);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
