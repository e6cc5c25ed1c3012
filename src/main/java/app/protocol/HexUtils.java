package app.protocol;

/** 字节与十六进制文本（从 SdkUtils 分出的这一角色）。 */
public class HexUtils {

	/**
	 * 例如，计算字节16 应该是10
	 *
	 * @param src 包含一系列字节的数组
	 * @return 转换成的字符串
	 */
	public static String bytesToHex(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase().trim();
	}
}
