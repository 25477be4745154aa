/*
 * Collects static helpers with no shared state: caller and thread names for logging, time and
 * file-size formatting, and icon lookup. It also covers drawable, bitmap and byte conversions,
 * notification and toast shortcuts, and network-state checks. The rest handle hex decoding,
 * exception and version text, and closing streams and connections while tolerating nulls. isNull
 * treats an object whose trimmed toString is empty as null, and several helpers rely on it.
 */
package com.obtatec.gsp.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工具类<br>
 * 封装公共的方法
 */
public class GnUtils {

	private static final String TAG = "Utils";

	private static final String full_date_format = "yyyyMMddHHmm";

	/**
	 * 获取函数名称
	 */
	public static String getFunctionName() {
		StringBuffer sb = new StringBuffer();
		try {
			// Takes the method name from stack frame 3. If the trace is shorter, the index
			// exception is swallowed and an empty string is returned.
			sb.append(Thread.currentThread().getStackTrace()[3].getMethodName());
			sb.append("()");
			sb.append(" ");
		} catch (Exception e) {
		}
		return sb.toString();
	}

	/**
	 * 获取线程名称
	 */
	public static String getThreadName() {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("-> ");
			sb.append(Thread.currentThread().getStackTrace()[3].getMethodName());
			sb.append("()");
			sb.append(" -> ");
			sb.append(Thread.currentThread().getName());
		} catch (Exception e) {
			GnLogUtil.e(e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * 对时间的字符串进行格式化
	 */
	public static synchronized String getFormatedTime(long time) {
		Date date = new Date(time);
		// Builds a new formatter on each call. The pattern gives minute precision with no
		// separators, in the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(full_date_format);
		return formatter.format(date);
	}

	/**
	 * 把多个任务ID合并成一个任务ID列表
	 */
	public static long taskListToLong(List<Long> list) {
		long taskList = 0;
		for (int i = 0; i < list.size(); i++) {
			// Merges ids by bitwise OR. Example: 1, 2 and 4 give 7. The ids can only be told apart
			// again if each is a distinct bit, since 1 and 3 also give 3. An empty list gives 0.
			taskList |= list.get(i);
		}
		return taskList;
	}

	/**
	 * 获取service的IBinder对象
	 */
	public static IBinder getServiceIBinder(String serviceName) {
		IBinder iBinder = null;
		Class<?> clazz = null;
		try {
			// android.os.ServiceManager is not in the public SDK, so it is reached by reflection.
			// Its getService is static, hence the null receiver. Any caught failure returns null.
			clazz = Class.forName("android.os.ServiceManager");
			Method method = clazz.getMethod("getService", String.class);
			iBinder = (IBinder) method.invoke(null, serviceName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return iBinder;
	}

	/**
	 * 获得指定包名的程序图标
	 */

	public static Drawable fetchApplicationIcon(Context context, String packageName) {
		PackageManager manager = context.getPackageManager();
		Drawable icon = null;
		try {
			icon = manager.getApplicationIcon(packageName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	/**
	 * 获得指定intent的activity的图标
	 */
	public static Drawable fetchActivityIcon(Context context, Intent intent) {
		PackageManager manager = context.getPackageManager();
		Drawable icon = null;
		try {
			icon = manager.getActivityIcon(intent);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	/**
	 * 在目录结尾添加/
	 */
	public static String addSeparatorToPath(String path) {
		// Example: "dir" becomes "dir/" where the separator is "/", and a path already ending with
		// it is returned unchanged.
		if (!path.endsWith(File.separator)) {
			return path + File.separator;
		}
		return path;
	}

	/**
	 * 文件大小字符串格式化
	 */
	public static String formatFileLength(long len) {
		long M_SIZE = 1024 * 1024;
		long G_SIZE = M_SIZE * 1024;
		String value = null;
		// Example: 1536 gives "1.5 KB", 157286400 gives "150 MB" because decimals are dropped
		// above 100, and 1023 gives "1023 B". String.format uses the default locale, so the
		// decimal mark can vary.
		if (len >= G_SIZE) {// 大于等于1G
			float g = (float) len / G_SIZE;
			value = String.format("%.1f GB", g);
		} else if (len >= M_SIZE) {// 大于等于1M
			float m = (float) len / M_SIZE;
			if (m > 100) {
				value = String.format("%.0f MB", m);
			} else {
				value = String.format("%.1f MB", m);
			}
		} else if (len >= 1024) {
			float k = (float) len / 1024;
			if (k > 100) {
				value = String.format("%.0f KB", k);
			} else {
				value = String.format("%.1f KB", k);
			}
		} else {
			value = String.format("%d B", len);
		}
		return value;
	}

	public static byte[] drawable2Bytes(Drawable d) {
		Bitmap bm = drawable2Bitmap(d);
		return bitmap2Bytes(bm);
	}

	public static byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}

	public static Bitmap drawable2Bitmap(Drawable drawable) {
		// Uses the drawable's intrinsic size, so that size must be positive for createBitmap to
		// accept it. Opaque drawables get the two-byte RGB_565 format and the rest get ARGB_8888
		// to keep their alpha.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap bytes2Bimap(byte[] b) {
		// An empty array returns null. decodeByteArray also returns null for data it cannot
		// decode.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	public static Drawable bytes2Drawable(byte[] b) {
		Bitmap bitmap = bytes2Bimap(b);
		// b must decode to a bitmap here. Density 160 marks it as baseline, so it is scaled for
		// the screen density when drawn.
		bitmap.setDensity(160);
		return new BitmapDrawable(bitmap);
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			nm.cancel(id);
		} catch (Exception e) {
		}
	}

	public static void showToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	public static boolean isDateToday(long time) {
		long now = System.currentTimeMillis();
		// Whole days are counted from the epoch in UTC. Two times a second apart on either side of
		// UTC midnight count as different days, whatever the local time zone.
		long timeDay = time / (24 * 3600 * 1000);
		long currentDay = now / (24 * 3600 * 1000);
		return timeDay == currentDay;
	}

	/**
	 * 获取当前网络类型
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.getType();
		}
		// Returns 0 when there is no active network.
		return 0;
	}

	/**
	 * 当前网络是否是2G的cmwap网络
	 */
	public static boolean is2GCmwap(Context mcontext) {
		ConnectivityManager manager = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String nn = mNetworkInfo.getExtraInfo();
			// On a mobile network, getExtraInfo holds the access point name. Only an exact
			// lowercase "cmwap" matches.
			if (nn != null && nn.equals("cmwap")) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		GnLogUtil.d(getFunctionName());
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean result = false;
		if (isNotNull(mConnectivityManager)) {
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (isNotNull(mNetworkInfo) && mNetworkInfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 检查是否为空
	 */
	public static boolean isNull(Object o) {
		// Example: null, "" and "   " are all null here. An array's toString is never empty, so an
		// array only counts as null when the reference is null.
		return o == null || "".equals(o.toString().trim());
	}

	/**
	 * 检查是否不为空
	 */
	public static boolean isNotNull(Object o) {
		return !isNull(o);
	}

	public static byte uniteBytes(byte src0, byte src1) {
		// Each byte is an ASCII hex digit that decodes to 0 to 15. The first is shifted into the
		// high nibble, and XOR joins them because that nibble's low bits are zero. Example: '4'
		// and '1' give 0x40 ^ 0x01 = 0x41. A non-hex character throws NumberFormatException.
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }));
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }));
		return (byte) (_b0 ^ _b1);

	}

	public static byte[] HexString2Bytes(String src) {
		// Example: "4142" gives {0x41, 0x42}. With an odd length, the last character is ignored.
		byte[] ret = new byte[src.length() / 2];
		byte[] tmp = src.getBytes();
		for (int i = 0; i < ret.length; i++) {
			ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
		}
		return ret;
	}

	/**
	 * 打印Exception
	 */
	public static String getErrorInfo(Throwable e) {
		StringWriter sw = null;
		PrintWriter pw = null;
		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			return sw.toString();
		} finally {
			// Closing the PrintWriter also closes the StringWriter, whose text has already been
			// returned.
			closeIOStream(pw);
		}
	}

	public static String getVersionInfo(Context context) {

		StringBuilder sb = new StringBuilder();
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			sb.append(String.format("App version: %s ", pinfo.versionName));

		} catch (Exception e) {
			e.printStackTrace();
			sb.append("Unkown version: ");
		}

		return sb.toString();
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty versionName is returned as "". If the lookup fails, the initial ""
			// is kept.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	public static void closeIOStream(Closeable... os) {
		if (!isNull(os)) {
			// Each stream is closed in its own try, so one failure does not stop the rest. Null
			// entries are skipped.
			for (Closeable closeable : os) {
				try {
					if (!isNull(closeable)) {
						closeable.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void disconnectHttpURLConnection(HttpURLConnection... os) {
		if (!isNull(os)) {
			// As with closeIOStream, each connection is handled on its own and null entries are
			// skipped.
			for (HttpURLConnection conn : os) {
				try {
					if (!isNull(conn)) {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
