/*
 * Static helpers for an Android app: sorted-array search, hex and digest strings, argument checks,
 * unit conversion, storage, network and permission checks, simple key-value and traffic files, and
 * region and system-property lookup. The logging helpers only print while debugEnabled is true,
 * and they prefix each message with a caller location from getCallerTag. Device checks cache their
 * answers in static fields: miuiState, miuiSdkFlag and regionMap. buildPushMessage serializes and
 * optionally encrypts a push command into an ii container, and decodePushCommand reverses this
 * with the same key derivation from f0_2.b(context).b.d. The photo helpers store a static callback
 * before starting ImageActivity.
 */
package app.protocol;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenvetix.appcomponent.photoManager.ImageActivity;
import com.module.base.BaseModule;
import com.module.base.R;
import com.module.base.util.StringUtil;
import com.xiaomi.mipush.sdk.f0_2;
import com.xiaomi.mipush.sdk.q0_2;
import com.xiaomi.mipush.sdk.t_2;
import com.xiaomi.push.hm;
import com.xiaomi.push.ib_2;
import com.xiaomi.push.ic;
import com.xiaomi.push.id;
import com.xiaomi.push.ih;
import com.xiaomi.push.ii;
import com.xiaomi.push.il;
import com.xiaomi.push.in;
import com.xiaomi.push.io_2;
import com.xiaomi.push.ip;
import com.xiaomi.push.ir;
import com.xiaomi.push.it;
import com.xiaomi.push.iv;
import com.xiaomi.push.ix;
import com.xiaomi.push.o_2;

import callback.PendingCallback;
import config.BusinessFactory;
import storage.DeviceTable;
import logging.LogListener;
import logging.Logger2;
import packages.PackageHelper;
import ocr.OcrResultListener;
import photo.ImagePickCallback;
import plugin.PluginConfig;
import registry.ModuleRegistry;
import report.PerfKey;
import rom.RomVersion;
import text.HanziTable;
import app.util.AppHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkUtils implements LogListener {

	/**
	 * Shared zero-length arrays that callers can return instead of allocating a new empty array.
	 */
	public static final int[] emptyInts = new int[0];
	public static final long[] emptyLongs = new long[0];
	public static final Object[] emptyObjects = new Object[0];

	/**
	 * Built on the first getRegionByCode call and reused afterwards.
	 */
	public static Map<String, o_2> regionMap = null;
	/**
	 * Cached result of getMiuiState: 0 means not yet known or the last check failed, 1 and 2 are
	 * the two detected outcomes.
	 */
	public static int miuiState = 0;
	public static PendingCallback pendingCallback;
	/**
	 * Cached result of isMiuiSdkPresent: negative means not yet checked, 0 or 1 afterwards.
	 */
	public static int miuiSdkFlag = -1;

	/**
	 * Gates logDebugError, logWithException and the trace helpers; while false they return without
	 * logging.
	 */
	public static boolean debugEnabled = true;
	/**
	 * Replaced on every openImageCapture or openPhotoPicker call that gets a non-null activity.
	 */
	public static ImagePickCallback photoCallback;
	public static OcrResultListener ocrResultListener;

	public SdkUtils(int value) {
	}

	public SdkUtils(String value) {
	}

	/**
	 * Searches the first size elements, which must be sorted ascending. On a hit it returns the
	 * index. On a miss it returns ~insertionPoint, which is always negative. Example: array
	 * {2,5,9}, size 3, value 6: k=1 (5<6) sets i=2, then k=2 (9>6) sets j=1, and the loop ends
	 * returning ~2 = -3.
	 */
	public static int binarySearchInt(int[] array, int size, int value) {
		int i = 0;
		int j = size - 1;
		while (i <= j) {
			// Unsigned shift gives the midpoint without the sign going wrong if i+j overflows int.
			int k = i + j >>> 1;
			int m = array[k];
			if (m < value) {
				i = k + 1;
				continue;
			}
			if (m <= value)
				return k;
			j = k - 1;
		}
		// XOR with all ones is bitwise NOT, so -(i+1); callers recover the insertion point with
		// ~result.
		return i ^ 0xFFFFFFFF;
	}

	/**
	 * Same contract as binarySearchInt for a sorted long array: index on a hit, ~insertionPoint on
	 * a miss.
	 */
	public static int binarySearchLong(long[] array, int size, long value) {
		int i = 0;
		int j = size - 1;
		while (i <= j) {
			int k = i + j >>> 1;
			long l = array[k];
			if (l < value) {
				i = k + 1;
				continue;
			}
			if (l <= value)
				return k;
			j = k - 1;
		}
		return i ^ 0xFFFFFFFF;
	}

	/**
	 * 例如，计算字节16 应该是10
	 *
	 * @param src 包含一系列字节的数组
	 * @return 转换成的字符串
	 */
	public static String bytesToHex(byte[] src) {
		// Each byte becomes exactly two uppercase hex digits. Example {0x0A, (byte) 0xFF} gives
		// "0AFF"; an empty array gives "".
		StringBuilder stringBuilder = new StringBuilder("");
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF turns negative bytes into 0..255 before formatting.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Single-digit values get a leading zero so each byte takes two characters.
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase().trim();
	}

	// 电话拨打
	public static void dialPhone(Context context, String telephone) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null.");
		}
		try {
			// The string is parsed as given, so the caller must pass a full URI such as one with a
			// tel: scheme. Failures, including a missing CALL_PHONE permission, are only logged.
			Uri uri = Uri.parse("" + telephone);
			Intent it = new Intent();
			it.setAction(Intent.ACTION_CALL);
			it.setData(uri);
			context.startActivity(it);
		} catch (Exception e) {
			logWithException(null, e.toString(), null);
		}
	}

	public static void checkArgument(boolean expression, String errMsg) {
		if (!expression)
			throw new IllegalArgumentException(errMsg);
	}

	public static int checkNonNegative(int l) {
		if (l < 0)
			throw new IllegalArgumentException();
		return l;
	}

	public static Object checkNotNull(Object reference, Object errorMessage) {
		if (reference == null)
			throw new NullPointerException(String.valueOf(errorMessage));
		return reference;
	}

	/**
	 * Returns PERMISSION_GRANTED (0) only when the runtime permission is held and, on API 23 and
	 * above, its app op is also allowed. It returns PERMISSION_DENIED (-1) when the permission
	 * check fails or no package can be found for the uid, and -2 when the app op is not
	 * MODE_ALLOWED.
	 */
	public static int checkPermissionGranted(Context context, String permission) {
		int pid = Process.myPid();
		int uid = Process.myUid();
		String packageName = context.getPackageName();
		boolean b = true;
		if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
			b = false;
		}
		if (b == false) {
			return PackageManager.PERMISSION_DENIED;
		} else {
			String permissionToOp = null;
			// Below API 23 permissionToOp stays null, so the method falls through to granting on
			// the permission check alone.
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				permissionToOp = AppOpsManager.permissionToOp(permission);
			}
			if (permissionToOp == null) {
				// in old version, app ops restriction doesn't apply.
				// grant it if the regular level permission is granted.
				return PackageManager.PERMISSION_GRANTED;
			} else {
				// When the context has no package name, the first package registered for this uid
				// is used.
				if (packageName == null) {
					String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
					if (packageNames == null || packageNames.length <= 0) {
						return PackageManager.PERMISSION_DENIED;
					}
					packageName = packageNames[0];
				}
				// Stays MODE_IGNORED, and so leads to -2, if the op lookup is skipped.
				int mode = AppOpsManager.MODE_IGNORED;
				if (android.os.Build.VERSION.SDK_INT >= 23) {
					// noteProxyOpNoThrow reports the mode as a value instead of throwing on
					// denial.
					mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp,
							packageName);
				}
				if (mode == AppOpsManager.MODE_ALLOWED) {
					return PackageManager.PERMISSION_GRANTED;
				} else {
					// denied by app op
					return -2;
				}
			}
		}
	}

	public static void logTrace(String tag) {
		if (debugEnabled) {
			String threadName = Thread.currentThread().getName();
			String callerTag = getCallerTag();
		}
	}

	public static void logTracePair(String tag, String value) {
		if (debugEnabled) {
			String threadName = Thread.currentThread().getName();
			String callerTag = getCallerTag();
		}
	}

	/**
	 * True only when external storage is mounted, more than 102400 bytes are free after 4 blocks
	 * are held back, and the state is not MEDIA_REMOVED. Example with 4096-byte blocks: 30
	 * available blocks leave 26*4096 = 106496 bytes and give true, while 29 blocks leave exactly
	 * 102400 and give false.
	 */
	public static boolean isStorageAvailable() {
		boolean result = false;
		if (!isStorageNotMounted()) {
			long freeSpaceSize = 0L;
			if (!isStorageNotMounted()) {
				File dir = Environment.getExternalStorageDirectory();
				if (dir != null && !TextUtils.isEmpty(dir.getPath())) {
					// Any StatFs failure leaves freeSpaceSize at 0, so the method returns false.
					try {
						StatFs statFs = new StatFs(dir.getPath());
						long blockSize = statFs.getBlockSize();
						long blocks = 4L;
						long availableBlocks = statFs.getAvailableBlocks() - blocks;
						freeSpaceSize = availableBlocks * blockSize;
					} catch (Throwable t) {
					}
				}
			}
			if (freeSpaceSize > 102400L) {
				boolean isExternalStorageRemoved;
				try {
					isExternalStorageRemoved = Environment.getExternalStorageState()
							.equals(Environment.MEDIA_REMOVED);
				} catch (Exception e) {
					Logger2.exception(e);
					isExternalStorageRemoved = true;
				}
				if (!isExternalStorageRemoved) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Builds a 9-bit value. The low 8 bits come from indices[n], and 256 is added when bit n%8 of
	 * bitmap[n/8], selected through DeviceTable.bitMasks, is set. Example n=10: it reads
	 * indices[10] and bitmap[1] with mask slot 2.
	 */
	public static short lookupCharBits(byte[] bitmap, byte[] indices, int n) {
		int index = n / 8;
		int offset = n % 8;
		int width = indices[n] & 0xFF;

		byte l = bitmap[index];
		if ((l & DeviceTable.bitMasks[offset]) != 0) {
			width |= 256;
		}
		return (short) width;
	}

	/**
	 * dp转换为px return px
	 *
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(float dpValue) {
		// Adding 0.5 before truncation rounds to the nearest pixel. Example: 10dp at density 2.75
		// gives 27.5+0.5 = 28.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}

	public static int scaleToPx(int size) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Unlike dpToPx this truncates: 10 at density 2.75 gives 27.
		return (int) (size * density);
	}

	/**
	 * @param tag 没有时传递null
	 */
	public static void logDebugError(String tag, String msg, Throwable t) {
		// Unlike logWithException, the throwable t is not passed to Log.e here, so no stack trace
		// is printed.
		boolean flag = debugEnabled;
		if (!flag) {
			return;
		}
		if (tag == null) {
			tag = "FenvetixDebug";
		}
		String threadName = Thread.currentThread().getName();
		String callerTag = getCallerTag();
		if (msg != null) {
			Log.e(tag, callerTag + " " + msg, null);
		}
	}

	/**
	 * @param info 明文
	 * @param vi 密钥，同时用作向量
	 * @return Base64编码的密文，失败时返回null
	 */
	public static String aesEncrypt(String info, String vi) {
		// The bytes of vi serve as both the AES key and the CBC IV, so vi must encode to 16 bytes;
		// any other length makes init throw, and the method then returns null.
		try {
			byte[] raw = vi.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			IvParameterSpec iv = new IvParameterSpec(vi.getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();

			byte[] plaintext = info.getBytes();
			int plaintextLength = plaintext.length;
			// NoPadding needs whole blocks, so the length is rounded up to the next multiple of
			// the 16-byte block. Example: 20 bytes become 32, and 16 stay 16.
			if (plaintextLength % blockSize != 0) {
				plaintextLength = plaintextLength
						+ (blockSize - (plaintextLength % blockSize));
			}

			// The new array is zero-filled, so the extra tail bytes are zeros.
			byte[] plaintextPadded = new byte[plaintextLength];
			System.arraycopy(plaintext, 0, plaintextPadded, 0,
					plaintext.length);

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(plaintextPadded);

			// Base64.DEFAULT inserts line breaks every 76 characters and ends with a newline.
			return new String(Base64.encode(encrypted, Base64.DEFAULT));
		} catch (Exception ex) {
			SdkUtils.logWithException(null, "" + ex.toString(), null);
		}
		return null;
	}

	/**
	 * @param obj
	 * @param obj2
	 * @return obj == obj2 || obj.equals(obj2)
	 */
	public static boolean equalsSafe(Object obj, Object obj2) {
		// Two nulls are equal through the identity check. A null obj with a non-null obj2 gives
		// false without calling equals.
		if (obj != obj2) {
			if (obj == null || !obj.equals(obj2)) {
				return false;
			}
			return true;
		}

		return true;
	}

	public static String maskCardNumber(String cardNumber) {
		// Only lengths 15 to 19 are masked; null or other lengths are returned unchanged.
		if (cardNumber != null && cardNumber.length() >= 15
				&& cardNumber.length() <= 19) {
			int cardlen = cardNumber.length();
			StringBuilder secCardNumber = new StringBuilder();
			// 前6位保留
			secCardNumber.append(cardNumber.substring(0, 6));
			// 中间部分
			for (int i = 0; i < cardlen - 10; i++) {
				secCardNumber.append("*");
			}
			secCardNumber.append(cardNumber.substring(cardlen - 4, cardlen));
			cardNumber = secCardNumber.toString();
		}
		return cardNumber;
	}

	/**
	 * 获取imei(16位)
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei16(Context context) {
		// Uses the trimmed device id from TelephonyManager. Failures, a null id or the text "null"
		// leave str empty, and the result then comes from the AES_AFTER_ONE resource passed
		// through the module cipher.
		String result = RomVersion.value;
		String str = "";

		if (context != null) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String sImei = tm.getDeviceId();
				String placeholder = StringUtil.placeholder;
				if (sImei != null && !sImei.equals("null")) {
					str = sImei.trim();
				}
			} catch (Exception e) {
			}
		}

		if (TextUtils.isEmpty(str)) {
			str = "" + context.getResources().getString(R.string.AES_AFTER_ONE);
			return ModuleRegistry.getGlobalConfig(BaseModule.class).getCipher().transform(str);
		}
		// A long enough id is cut to its first 16 characters.
		if (str.length() >= 16) {
			return str.substring(0, 16);
		}
		// A shorter id is wrapped in a cipher-transformed prefix and the transformed AES_AFTER_TWO
		// resource, then cut to 16. The combined text must reach 16 characters, or substring
		// throws.
		str = ModuleRegistry.getGlobalConfig(BaseModule.class).getCipher().transform("") + str
				+ ModuleRegistry.getGlobalConfig(BaseModule.class).getCipher()
						.transform(context.getResources().getString(R.string.AES_AFTER_TWO));
		return str.substring(0, 16);
	}

	public static void logWithException(String tag, String msg, Throwable t) {
		boolean flag = debugEnabled;
		if (!flag) {
			return;
		}
		if (tag == null) {
			tag = "FenvetixDebug";
		}
		String threadName = Thread.currentThread().getName();
		String callerTag = getCallerTag();
		if (msg != null) {
			// The throwable is logged twice when present: once with the message and once under a
			// fixed heading.
			Log.e(tag, callerTag + " " + msg, t);
		}
		if (t != null) {
			Log.e(tag, "Attention Catch A Exception ", t);
		}
	}

	/**
	 * Frame 0 is this method, frame 1 the logging helper that called it, and frame 2 that helper's
	 * caller, so index 3 names the frame one level above. The result looks like
	 * "(File.java:42).method:". A stack shorter than four frames makes the array access throw.
	 */
	public static String getCallerTag() {
		int stackTraceOffset = 3;
		StackTraceElement[] stackTraceElements = (new Exception())
				.getStackTrace();
		StackTraceElement e = stackTraceElements[stackTraceOffset];
		StringBuffer sb = new StringBuffer("(");
		sb.append(e.getFileName()).append(":");
		sb.append(e.getLineNumber()).append(").");
		sb.append(e.getMethodName()).append(":");
		return sb.toString();
	}

	public static File findLogFile(String fileName) {
		try {
			File file = new File(fileName);
			if (file.exists() && file.isDirectory()) {
				// listFiles can return null on I/O errors; the resulting NullPointerException is
				// caught below and the method returns null.
				File[] fileArr = file.listFiles();
				for (int i = 0; i < fileArr.length; i++) {
					// Returns the first regular file whose name contains "log" but not "lock".
					// listFiles gives no ordering guarantee, so which match wins is not fixed.
					if (fileArr[i].isFile()
							&& !fileArr[i].getName().contains("lock")
							&& fileArr[i].getName().contains("log")) {
						return fileArr[i];
					}
				}
			}
		} catch (NullPointerException e) {

			Logger2.log(
					4,
					"null pointer exception while retrieve file.");
		}
		return null;
	}

	public static int getHanziWeight(char c) {
		// Offsets from U+4E00 are split across three tables of 7000 entries each. Example: offset
		// 7005 reads HanziTable at index 5. isChineseChar only passes chars up to U+9FA5, offset
		// 20901, so the third table is indexed at most at 6901.
		int offset = c - 0x4E00;
		if (offset >= 0 && offset < 7000) {
			return SdkUtils.lookupCharBits(BusinessFactory.hanziHighBits0, BusinessFactory.hanziLowBytes0,
					offset);
		} else if (7000 <= offset && offset < 14000) {
			return SdkUtils.lookupCharBits(HanziTable.highBits, HanziTable.lowBytes,
					offset - 7000);
		} else {
			return SdkUtils.lookupCharBits(BusinessFactory.hanziHighBits2, BusinessFactory.hanziLowBytes2,
					offset - 14000);
		}

	}

	/**
	 * 返回文件目录
	 */
	public static File getFilesDirectory(Context context) {
		File dir = new File(context.getFilesDir(), "");
		return dir;
	}

	/**
	 * 将BitmapDrawable类型的对象转化成Bitmap类型的对象
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		return bitmapDrawable.getBitmap();
	}

	/**
	 * 返回一个拍照产生的文件
	 */
	public static File newCaptureFile(Context context) {
		// Each call yields a new name from the current millisecond plus "c.jpg"; two calls in the
		// same millisecond get the same file.
		return new File(context.getFilesDir(),
				System.currentTimeMillis() + "c.jpg");
	}

	/**
	 * 按4字节元素计算理想数组长度
	 */
	public static int alignSize4(int size) {
		// Converts a count of 4-byte elements to bytes, rounds up with nextPowerSize, and converts
		// back. Example: 10 gives 40 bytes, then 52, then 13 elements.
		int len = SdkUtils.nextPowerSize(size << 2);
		return len >> 2;
	}

	/**
	 * Synchronized so that concurrent callers do not both run the detection. State is 2 when both
	 * property lookups are empty and 1 otherwise. A failure stores 0, so the next call tries
	 * again.
	 */
	public static synchronized int getMiuiState() {
		if (miuiState == 0) {
			try {
				miuiState = TextUtils.isEmpty(getSystemProperty(""))
						&& TextUtils.isEmpty(getSystemProperty("")) ? 2 : 1;
			} catch (Throwable e) {
				Logger2.error("get isMIUI failed", e);
				miuiState = 0;
			}
			Logger2.log(0, miuiState
					+ "");
		}
		return miuiState;
	}

	/**
	 * 按8字节元素计算理想数组长度
	 */
	public static int alignSize8(int size) {
		// Same as alignSize4 for 8-byte elements. Example: 10 gives 80 bytes, then 116, then 14
		// elements.
		int len = SdkUtils.nextPowerSize(size << 3);
		return len >> 3;
	}

	public static boolean isChineseChar(char c) {
		// The range test runs first, so getHanziWeight only sees chars inside its tables. '〇' is
		// accepted on its own without a table lookup.
		return (0x4e00 <= c && c <= 0x9fa5
				&& SdkUtils.getHanziWeight(c) > 0)
				|| '〇' == c;
	}

	/**
	 * 生成消息
	 */
	public static ii buildPushCommand(Context context, ix message,
			hm action) {
		// Every action except hm.Registration is encrypted, so registration is sent in plain form.
		return buildPushMessage(context, message, action,
				!action.equals(hm.Registration),
				context.getPackageName(),
				f0_2.b(context).b.a);
	}

	public static ii buildPushMessage(Context context,
			ix message, hm type, boolean encrypt, String packageName, String appId) {

		// 发送的消息
		ii container;
		// 转二进制
		byte[] data = com.xiaomi.push.i_2.c(message);
		if (data == null) {
			Logger2.info("invoke convertThriftObjectToBytes method, return null.");
			return null;
		}
		container = new ii();
		// 是否加密
		if (encrypt) {
			// Encryption needs the stored secret; an empty secret or an encryption exception makes
			// the method return null, so callers must check for null.
			String regsecret = f0_2.b(context).b.d;
			if (TextUtils.isEmpty(regsecret)) {
				Logger2
						.info("regSecret is empty, return null");
				return null;
			}
			// decodePushCommand derives its key the same way, so a container built here with
			// encrypt true can be decoded there.
			byte[] regSec = HashUtils.toKeyBytes(regsecret);
			try {
				data = BusinessFactory.aesEncrypt(regSec,
						data);
			} catch (Exception e) {
				Logger2.log(
						4,
						"encryption error. ");
				return null;
			}
		}
		ib_2 ib = new ib_2();
		ib.a_6 = 5L;
		ib.a_5 = "fakeid";
		container.a_7 = ib;

		container.a_9 = ByteBuffer.wrap(data);
		// 消息类别
		container.a_5 = type;
		container.b_5 = true;
		// Bits in c are set right after the boolean fields b_5 and a_10 are assigned; b_5 also
		// selects the il branch for Notification in decodePushCommand.
		container.c.set(1, true);
		// 包名
		container.b = packageName;
		container.a_10 = encrypt;
		container.c.set(0, true);
		container.a_8 = appId;
		return container;
	}

	public static float pxToDp(float pxValue) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Inverse of the unrounded conversion; 55px at density 2.75 gives 20.0.
		return pxValue / density;
	}

	public static ix decodePushCommand(Context context, ii pushcommand) throws t_2 {

		byte[] data = null;
		// a_10 is the encrypt flag written by buildPushMessage. Decrypt failures are rethrown as
		// t_2 with the cause kept.
		if (pushcommand.a_10) {
			String regsecret = f0_2.b(context).b.d;
			byte[] regSec = HashUtils.toKeyBytes(regsecret);
			try {
				data = BusinessFactory.aesDecrypt(regSec, pushcommand.c());
			} catch (Exception exception) {
				throw new t_2(
						"the aes decrypt failed.",
						exception);
			}
		} else {
			data = pushcommand.c();
		}
		hm type = pushcommand.a_5;
		boolean flag = pushcommand.b_5;
		ix command;
		// Chooses an empty command object for the type, and i_2.b then fills it from data.
		// SetConfig and Command both map to ih. A type with no case returns null without decoding.
		switch (type) {
			case Registration:
				command = new in();
				break;
			case UnRegistration:
				command = new it();
				break;
			case Subscription:
				command = new ir();
				break;
			case UnSubscription:
				command = new iv();
				break;
			case SendMessage:
				command = new ip();
				break;
			case AckMessage:
				command = new ic();
				break;
			case ReportFeedback:
				command = new io_2();
				break;
			case SetConfig:
				command = new ih();
				break;
			case Notification:
				// For Notification, b_5 true gives il. Otherwise it gives id with bit 0 of its h
				// set before decoding.
				if (flag)
					command = new il();
				else {
					id notification = new id();
					command = notification;
					notification.h.set(0, true);
				}
				break;
			case Command:
				command = new ih();
				break;
			default:
				command = null;
				break;
		}
		// 赋值
		if (command != null) {
			com.xiaomi.push.i_2.b(command, data);
		}
		return command;
	}

	public static o_2 getRegionByCode(String code) {
		// Filled once on first use and never cleared. put replaces any earlier entry under the
		// same key, so only the last region written under a key remains.
		if (regionMap == null) {
			regionMap = new HashMap<>();
			o_2 region = o_2.China;
			regionMap.put("", region);
			region = o_2.Europe;
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("EE", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			regionMap.put("", region);
			region = o_2.Russia;
			regionMap.put("", region);
			region = o_2.India;
			regionMap.put("", region);

		}
		// The code is upper-cased before lookup, so "ee" matches "EE". A code with no entry gives
		// o_2.Global, and a null code throws.
		o_2 region = (o_2) regionMap
				.get(code.toUpperCase());
		if (region == null) {
			return o_2.Global;
		}
		return region;
	}

	@Override
	public void onLogInfo(String message) {
	}

	@Override
	public void onLogError(String message, Throwable throwable) {
	}

	public static void initLogging(Context context, LogListener logListener) {
		// The listener is kept in the static logger field.
		logger = logListener;
		boolean logSetExists = logListener != null;
		boolean writeExternalStoragePermissionExists = false;
		try {
			// Flag 4096 is PackageManager.GET_PERMISSIONS, needed so requestedPermissions is
			// filled.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
			String[] permissions = packageInfo.requestedPermissions;
			if (permissions != null) {
				for (String permission : permissions) {
					if (("android.permission.WRITE_EXTERNAL_STORAGE")
							.equals(permission)) {
						writeExternalStoragePermissionExists = true;
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		// File logging is added only when the manifest requests WRITE_EXTERNAL_STORAGE; either
		// part of the composite may be null.
		Logger2.logger = new CompositeLogger(logSetExists ? logger : null,
				writeExternalStoragePermissionExists ? new FileLogger(context) : null);
	}

	/**
	 * parse per key
	 *
	 * @param keyString 以'#'分隔的四段字符串
	 */
	public static PerfKey parseCacheKey(String keyString) {
		// Inverse of toKeyString. Example: "3#net#1#200" gives category 3, tag "net", type 1, code
		// 200. Segments past the fourth are ignored. An empty or missing segment returns null.
		// Note that split drops trailing empty strings, so "1#a#2#" has only three segments.
		String[] keyStrings = null;
		PerfKey key = null;
		char split = '#';
		try {

			if (TextUtils.isEmpty(keyString)) {
				keyStrings = null;
			} else {
				keyStrings = keyString.split(Character.toString(split));
			}
			if (keyStrings == null || keyStrings.length < 4
					|| TextUtils.isEmpty(keyStrings[0])
					|| TextUtils.isEmpty(keyStrings[1])
					|| TextUtils.isEmpty(keyStrings[2])
					|| TextUtils.isEmpty(keyStrings[3])) {
				keyStrings = null;
			} else {
				key = new PerfKey();
				key.category = Integer.parseInt(keyStrings[0]);
				key.tag = keyStrings[1];
				key.type = Integer
						.parseInt(keyStrings[2]);
				key.code = Integer
						.parseInt(keyStrings[3]);
			}
			return key;
		} catch (Exception e) {
			Logger2.warn("parse per key error");
			return null;
		}
	}

	public static byte[] shortsToBytes(short[] data) {
		byte[] a = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			short value = data[i];
			// Little-endian: 0x1234 becomes 0x34 then 0x12.
			byte[] b = new byte[]{(byte) value, (byte) (value >> 8)};
			a[i * 2] = b[0];
			a[i * 2 + 1] = b[1];
		}
		return a;
	}

	public static void scheduleUpload(Context context, boolean needCheckin) {
		JobScheduler scheduler = JobScheduler.getInstance(context);
		q0_2 task = new q0_2(context,
				needCheckin);
		// Zero delay, so the q0_2 task runs as soon as the executor has a free thread.
		scheduler.executor.schedule(task, 0, TimeUnit.SECONDS);
	}

	/**
	 * Set by initLogging and used as the listener part of the composite logger.
	 */
	public static LogListener logger;

	public static HashMap readKeyValueFile(String filename) {
		HashMap map = new HashMap();
		if (!TextUtils.isEmpty(filename)
				&& AppHelper.fileExists(filename)) {
			BufferedReader buffered = null;
			try {
				buffered = new BufferedReader(new FileReader(
						filename));
				// Each line is "key%%%value". Lines missing either part are skipped, parts after
				// the second are ignored, and a repeated key keeps its last value. A missing file
				// or empty name yields an empty map.
				for (String str = buffered.readLine(); str != null; str = buffered
						.readLine()) {
					String[] key = str.split("%%%");
					if (key.length >= 2
							&& !TextUtils.isEmpty(key[0])
							&& !TextUtils.isEmpty(key[1])) {
						map.put(key[0], key[1]);
					}
				}
			} catch (Exception e) {
				Logger2.exception(e);
			} finally {
				if (buffered != null) {
					try {
						buffered.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
		return map;
	}

	public static void writeKeyValueFile(String filename, HashMap map) {
		if (TextUtils.isEmpty(filename)) {
			return;
		}
		// An empty map returns before the delete, so the existing file is kept as it was.
		if (map.size() == 0) {
			return;
		}
		File file = new File(filename);
		if (file.exists()) {
			file.delete();
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			// Keys and values must not contain "%%%", or readKeyValueFile will split them
			// differently when the file is read back.
			for (String key : (Set<String>) map.keySet()) {
				writer.write(key + "%%%" + (String) map
						.get(key));
				writer.newLine();
			}
		} catch (Exception e) {
			Logger2.exception(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	public static boolean isPluginReady(Context context) {
		String pluginName = PluginConfig.Holder.INSTANCE.getPackageName();
		if (PackageHelper.isInstalled(context, pluginName)) {
			int versionCode = PackageHelper.getVersionCode(context, pluginName);
			// The plugin package must be installed with versionCode 1017 or higher.
			if (versionCode >= 1017) {
				return true;
			}
		}
		return false;
	}

	public static String digestHex(String str) {
		MessageDigest md = null;
		try {
			// An unknown algorithm name makes the method return null.
			md = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		StringBuffer hexString = new StringBuffer();
		byte[] hash;
		md.update(str.getBytes());
		hash = md.digest();
		for (int i = 0; i < hash.length; ++i) {
			byte v = hash[i];
			// For a byte this equals v & 0xFF. Example: -1 gives 127+128 = 255, written "ff"; 10
			// is written "0a". Each byte takes two lowercase hex characters.
			int d = (v & 0x7F) + (v < 0 ? 128 : 0);
			hexString.append(new StringBuilder().append(d < 16 ? "0" : "").append(Integer.toHexString(d).toLowerCase()).toString());
		}
		return hexString.toString();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivity_manager = (ConnectivityManager) context.getSystemService("connectivity");
		NetworkInfo activity_network_info = connectivity_manager.getActiveNetworkInfo();
		// All three conditions must hold: there is an active network, it is connected, and it is
		// of type WIFI; mobile or disconnected networks give false.
		if ((null != activity_network_info) && (activity_network_info.isConnected()) && (activity_network_info.getType() == ConnectivityManager.TYPE_WIFI)) {
			return true;
		}
		return false;
	}

	public static boolean isStorageNotMounted() {
		try {
			// Any state other than "mounted", including read-only, counts as not mounted.
			// Exceptions are also treated as not mounted.
			return !Environment.getExternalStorageState().equals("mounted");
		} catch (Exception e) {
			Logger2.exception(e);
			return true;
		}
	}

	public static boolean isMiuiSdkPresent() {
		// Not synchronized; the reflection call runs only while the flag is still negative.
		if (miuiSdkFlag < 0) {
			Object miuiSdkHelperClassObject = ReflectionUtils.callStaticMethod("miui.external.SdkHelper", "");
			miuiSdkFlag = 0;
			// Only a Boolean result of false sets the flag to 1. A null, a non-Boolean or true all
			// leave it at 0.
			if ((miuiSdkHelperClassObject != null) && (miuiSdkHelperClassObject instanceof Boolean) && !((Boolean)Boolean.class.cast(miuiSdkHelperClassObject)).booleanValue()) {
				miuiSdkFlag = 1;
			}
		}
		return miuiSdkFlag > 0;
	}

	public static boolean isNotChinaRegion() {
		// Names are compared case-insensitively, so any region other than o_2.China, including the
		// o_2.Global fallback, gives true.
		return !o_2.China.name().equalsIgnoreCase(getRegionByCode(getRegionCode()).name());
	}

	/**
	 * Returns the smallest value of the form 2^e - 12, for e from 4 up to 31, that is at least n.
	 * Example: 40 passes 4 and 20 and returns 52. If no such value is found, n is returned
	 * unchanged.
	 */
	public static int nextPowerSize(int n) {
		int e = 4;
		while (e < 32) {
			if (n > (1 << e) - 12) {
				e++;
			} else {
				return (1 << e) - 12;
			}
		}
		return n;
	}

	public static IntentFilter buildPackageFilter() {
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
		packageFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
		packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
		packageFilter.addAction("android.intent.action.PACKAGE_RESTARTED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry package: URIs, so without the data scheme the filter would
		// match none of these actions.
		packageFilter.addDataScheme("package");
		return packageFilter;
	}

	public static boolean openImageCapture(Activity activity, ImagePickCallback photoPickerCallback) {
		if (activity == null) {
			return false;
		}
		// Stored statically, replacing any earlier callback. When the activity is null the method
		// returns before this, so the earlier callback stays.
		photoCallback = photoPickerCallback;
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("type", "image");
		activity.startActivity(intent);
		return true;
	}

	public static synchronized String getMiuiChannel() {
		String miuiChangelog = "";
		int mtsv = MiuiVersion.getVersionType();
		// Used only when state is 1 and the version type is positive. Type 1 gives "alpha", 2
		// gives "development" and 3 or more gives "stable"; in every other case the result is "".
		// The else clauses belong to the inner if.
		if(isMiuiLevelOne() && mtsv > 0)
			if(mtsv < 2)
			{
				miuiChangelog = "alpha";
			}else
			if(mtsv < 3)
			{
				miuiChangelog = "development";
			} else
			{
				miuiChangelog =  "stable";
			}

		return miuiChangelog;
	}

	public static boolean openPhotoPicker(Activity activity, ImagePickCallback photoPickerCallback) {
		if (activity == null) {
			return false;
		}
		// Same flow as openImageCapture, with the "type" extra set to "photo".
		photoCallback = photoPickerCallback;
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("type", "photo");
		activity.startActivity(intent);
		return true;
	}

	public static String toKeyString(PerfKey key) {
		// Produces the "category#tag#type#code" form that parseCacheKey reads back. A tag
		// containing '#' would break that round trip.
		return new StringBuilder().append(key.category).append("#").append(key.tag).append("#")
				.append(key.type).append("#").append(key.code).toString();
	}

	public static String getSystemProperty(String key) {
		String systemProperty = null;
		try {
			// Calls SystemProperties.get(key, "") through reflection.
			systemProperty = (String) ReflectionUtils.callStaticMethod("android.os.SystemProperties", "get", new Object[]{key, ""});
		} catch (Exception e) {
			Logger2.exception(e);
		} finally {
			// Returning from finally discards any throwable from the call, so every failure yields
			// null instead of propagating.
			return systemProperty;
		}
	}

	public static void accumulateTraffic(HashMap traffics, String key, long recv, long send) {
		// Stored values are "recv#send" totals. Example: "100#20" plus recv 5 and send 3 becomes
		// "105#23".
		String v = (String) traffics.get(key);
		if (TextUtils.isEmpty(v)) {
			traffics.put(key, new StringBuilder().append(recv).append("#").append(send).toString());
		} else {
			long[] traffic = parseLongPair(v);
			// An unparseable value, a stored recv of 0 or less, or a negative send discards the
			// old totals and stores only the new pair.
			if ((traffic == null) || (traffic[0] <= 0L) || (traffic[1] < 0L)) {
				traffics.put(key, new StringBuilder().append(recv).append("#").append(send).toString());
			} else {
				recv += traffic[0];
				send += traffic[1];
				traffics.put(key, new StringBuilder().append(recv).append("#").append(send).toString());
			}
		}
	}

	public static synchronized boolean isMiuiLevelOne() {
		if (getMiuiState() == 1) {
			return true;
		}
		return false;
	}

	public static boolean isWriteMethod(String method) {
		// Matching is case-sensitive, so "post" gives false.
		if (method.equals("POST")) {
			return true;
		}
		if (method.equals("PUT")) {
			return true;
		}
		if (method.equals("PATCH")) {
			return true;
		}
		if (method.equals("PROPPATCH")) {
			return true;
		}
		if (method.equals("REPORT")) {
			return true;
		}
		return false;
	}

	public static boolean isEmptyCollection(Collection col) {
		if ((col == null) || (col.isEmpty())) {
			return true;
		}
		return false;
	}

	public static long[] parseLongPair(String str) {
		// Fewer than two segments leaves the result {0, 0}. A number that fails to parse returns
		// null instead.
		long[] data = new long[2];
		try {
			String[] seg = str.split("#");
			if (seg.length >= 2) {
				data[0] = Long.parseLong(seg[0].trim());
				data[1] = Long.parseLong(seg[1].trim());
			}
		} catch (Exception e) {
			Logger2.exception(e);
			data = null;
		}
		return data;
	}

	public static String getRegionCode() {
		String res = "";
		// Properties are tried in order, and the first non-empty value wins.
		res = BusinessFactory.getSystemProperty("", res);
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("persist.sys.oppo.region", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("ro.oppo.regionmark", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("ro.hw.country", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("ro.csc.countryiso_code", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("ro.product.country.region", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("gsm.vivo.countrycode", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("persist.sys.oem.region", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("ro.product.locale.region", "");
		}
		if (TextUtils.isEmpty(res)) {
			res = BusinessFactory.getSystemProperty("persist.sys.country", "");
		}
		if (!TextUtils.isEmpty(res)) {
			Logger2.info("get region from system, region = " + res);
		}
		if (TextUtils.isEmpty(res)) {
			// Last resort: the default locale's country, which can itself be empty.
			res = Locale.getDefault().getCountry();
			Logger2.info("locale.default.country = " + res);
		}
		return res;
	}

	public static String digestHexMiddle(String str) {
		// Takes hex characters 8 to 23, which is 16 characters. The digest must give at least 24
		// characters, and a null from digestHex throws here.
		return digestHex(str).subSequence(8, 24).toString();
	}

	public static synchronized boolean isMiuiLevelTwo() {
		// Counterpart of isMiuiLevelOne; both come from the same cached state, so they are never
		// true together.
		return getMiuiState() == 2;
	}
}
