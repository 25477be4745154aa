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

	public void unzip() {
		try {
			ZipUtils.upZipFile(new File(zipFile), location);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
