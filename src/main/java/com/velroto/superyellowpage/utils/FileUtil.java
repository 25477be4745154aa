/*
 * Provides static file helpers: copy an asset into a directory, overwrite a file with a UTF-8
 * string, and read back the first line of a file. The city JSON cache wraps the write and read
 * helpers in one shared read-write lock, so readers can overlap but never run during a write.
 * Calls that go straight to the plain helpers take no lock.
 */
package com.velroto.superyellowpage.utils;

import android.content.Context;

import com.pelnerix.android.common.log.LogUtil2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();
	/**
	 * Non-fair mode gives waiting threads no arrival order, so a writer may wait behind later
	 * readers.
	 */
	private static ReadWriteLock rwLock = new ReentrantReadWriteLock(false);

	/**
	 * destPath must end with a separator because it is joined directly to fileName; any existing
	 * copy is deleted first, so a failed copy returns false and leaves no earlier version.
	 */
	public static boolean copyAssetsFile(Context context, String destPath, String fileName) {
		boolean ret = false;
		File file = new File(destPath);
		if (!file.exists()) file.mkdirs();
		File myFile = new File(destPath + fileName);
		if (myFile.exists()) {
			myFile.delete();
		}
		InputStream is = null;
		FileOutputStream os = null;
		try {
			is = context.getAssets().open(fileName);
			os = new FileOutputStream(myFile);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
			try { if (os != null) os.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		return ret;

	}

	/**
	 * Returns only the first line, or null when the file is missing, empty or unreadable; a
	 * one-line JSON string written by writeJsonStrToDisk comes back whole, but text with newlines
	 * is cut at the first one.
	 */
	public static String readJsonStrContent(String path, String fileName) {
		BufferedReader reader = null;
		String str_line_json = null;

		try {
			File file = new File(path + fileName);
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			LogUtil2.info(TAG, "file name:" + file.getAbsolutePath());
			str_line_json = reader.readLine();
			if (str_line_json != null) {
				LogUtil2.info(TAG, "read cache file==" + str_line_json);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return str_line_json;
	}

	/**
	 * Creates missing directories and truncates any existing file; errors are printed and
	 * swallowed, so callers get no failure signal.
	 */
	public static void writeJsonStrToDisk(String json_str, String path, String fileName) {

		BufferedWriter writer = null;
		try {
			File file = new File(path);
			if(!file.exists()){
				file.mkdirs();
			}
			file = new File(path+fileName);
			LogUtil2.info(TAG, "write file:" + file.getAbsolutePath());
			FileOutputStream fos = new FileOutputStream(file);
			writer = new BufferedWriter(new OutputStreamWriter(fos, "utf-8"));
			if (writer != null) {
				writer.write(json_str);
				writer.flush();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Holds the write lock for the whole write, so readCityJsonStr never sees a half-written file.
	 */
	public static void saveJsonStrToDisk(String result) {

		LogUtil2.debug(TAG, "saveToDisk str=" + result);
		rwLock.writeLock().lock();
		try {
			// No separators are added: "/a/" + "b/" gives "/a/b/city.json".
			writeJsonStrToDisk(result, Constant.BASE_PATH + Constant.APP_SUB_DIRNAME, "city.json");
		} finally {
			rwLock.writeLock().unlock();
		}

	}

	public static String readCityJsonStr() {

		rwLock.readLock().lock();
		try {
			return readJsonStrContent(Constant.BASE_PATH + Constant.APP_SUB_DIRNAME, "city.json");
		} finally {
			rwLock.readLock().unlock();
		}

	}

}
