/*
 * Decodes frames received from the reader, where each frame is a char array whose first element is
 * a type id matched against FrameType. getPayloadLength gives how many chars a frame of a given
 * type should span. extractPayload turns a type-specific slice into lowercase hex through hexSlice
 * and toHex. getStatusByte and getSecondaryByte read single chars at type-specific offsets. Every
 * method is static and keeps no state.
 */
package com.fenvetix.cswiper;

public final class ResponseParser {

	/**
	 * Each constant pairs the id char that starts a frame with a fixed frame length.
	 * COMMAND_GET_KSN carries 0 because getPayloadLength reads its length from the frame itself.
	 */
	public enum FrameType {

		COMMAND_GET_FIRMWARE(0x00, 7),
		COMMAND_GET_BATTERY_VOLTAGE(0x09, 5),
		COMMAND_GET_KSN(0x02, 0),
		COMMAND_ENABLE_SWIPE(0xF1, 5),
		COMMAND_GET_PIN(0x98, 4),
		COMMAND_GET_EPB(0x99, 0x15),

		FORMAT_ID_34(0x34, 0xae),//52, 174
		FORMAT_ID_36(0x36, 0xa8),//54, 168
		FORMAT_ID_38(0x38, 0xa8),//56, 168
		FORMAT_ID_39(0x39, 0xbc),//57, 188
		FORMAT_ID_40(0x40, 0xb3),//64, 179
		FORMAT_ID_41(0x41, 0xc1),//65, 193
		FORMAT_ID_42(0x42, 0xad),//66, 173
		FORMAT_ID_43(0x43, 0x6d),//67, 109
		FORMAT_ID_44(0x44, 0x63);//68, 99

		public final int id;
		public final int length;

		FrameType(int id, int length) {
			this.id = id;
			this.length = length;
		}

	}

	/**
	 * For the KSN type this needs chars[1], so at least three chars must have arrived, and fewer
	 * gives -1. Example: chars[1] = 10 gives 13. The test is on id, and only COMMAND_GET_KSN has
	 * id 0x02.
	 */
	public static int getPayloadLength(FrameType type, char[] chars) {
		if (type.id == FrameType.COMMAND_GET_KSN.id) {
			if (chars.length > 2) {
				return chars[1] + 3;
			} else {
				return -1;
			}
		} 
		return type.length;
	}

	public final static char[] emptyChars = new char[0];

	/**
	 * Wraps x in a one-element array, so values above 0xFFFF lose their high bits.
	 */
	public static char[] toCharArray(int x) {
		char[] result = { (char) x };
		return result;
	}

	public static String toHex(byte[] data) {
		StringBuilder results = new StringBuilder(data.length);

		for (byte b : data) {
			// Adding 0x100 forces three hex digits, so substring(1) keeps two of them with a
			// leading zero: 0x0A becomes "10a" and then "0a".
			results.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
		}
		return results.toString();
	}

	public static String hexSlice(char[] data, int start, int length) {
		// Returns "" instead of throwing when the slice would run past the end of data.
		if (start + length > data.length) {
			return "";
		}
		byte[] sliced = new byte[length];
		for (int ii = start; ii < start + length; ii++) {
			// The cast keeps only the low eight bits of each char.
			sliced[ii - start] = (byte) data[ii];
		}
		return toHex(sliced);
	}

	public static String extractPayload(char[] chars) {
		int start;
		int length;
		// chars[0] is read without a length check, so an empty array throws. An id that matches no
		// branch returns "".
		if (chars[0] == FrameType.COMMAND_GET_KSN.id) {
			start = 2;
			length = chars[1];
			// A KSN length field of 16 is cut to 8 chars, so chars[1] = 16 yields 16 hex digits
			// taken from chars[2] to chars[9].
			if (length == 16) {
				length = 8;
			}
		} 
		else if (chars[0] == FrameType.FORMAT_ID_34.id) {
			start = 9;
			length = 10;
		} else if (chars[0] == FrameType.FORMAT_ID_36.id) {
			start = 35;
			length = 10;
		} else if (chars[0] == FrameType.FORMAT_ID_38.id) {
			start = 35;
			length = 10;
		} else if (chars[0] == FrameType.FORMAT_ID_39.id) {
			start = 17;
			length = 8;
		} else if (chars[0] == FrameType.FORMAT_ID_40.id) {
			start = 14;
			length = 10;
		} else if (chars[0] == FrameType.FORMAT_ID_41.id) {
			start = 22;
			length = 8;
		} else if (chars[0] == FrameType.FORMAT_ID_42.id) {
			start = 40;
			length = 10;
		} else if (chars[0] == FrameType.FORMAT_ID_43.id) {
			start = 14;
			length = 12;
		} else if (chars[0] == FrameType.FORMAT_ID_44.id) {
			start = 14;
			length = 10;
		} else {
			return "";
		}
		return hexSlice(chars, start, length);
	}

	public static final int[] orderA = { 1, 2, 4 };
	public static final int[] orderB = { 2, 1, 4 };
	public static final int[] orderC = { 4, 1, 2 };

	public static int getStatusByte(char[] chars) {
		int index;
		if (chars[0] == FrameType.FORMAT_ID_36.id) {
			index = 46;
		} else if (chars[0] == FrameType.FORMAT_ID_38.id) {
			index = 46;
		} else if (chars[0] == FrameType.FORMAT_ID_34.id) {
			index = 19;
		} else if (chars[0] == FrameType.FORMAT_ID_39.id) {
			index = 33;
		} else if (chars[0] == FrameType.FORMAT_ID_40.id) {
			index = 24;
		} else if (chars[0] == FrameType.FORMAT_ID_41.id) {
			index = 38;
		} else if (chars[0] == FrameType.FORMAT_ID_42.id) {
			index = 51;
		} else if (chars[0] == FrameType.FORMAT_ID_43.id) {
			index = 26;
		} else if (chars[0] == FrameType.FORMAT_ID_44.id) {
			index = 24;
		} else {
			return 0;
		}
		// Unknown ids and frames too short to reach index both return 0, the same value as a real
		// zero status char.
		if (index + 1 > chars.length) {
			return 0;
		}
		return chars[index];
	}

	/**
	 * Only six formats carry this char. FORMAT_ID_36, FORMAT_ID_38 and FORMAT_ID_42 reach the else
	 * branch and return 0.
	 */
	public static int getSecondaryByte(char[] chars) {
		int index;
		if (chars[0] == FrameType.FORMAT_ID_34.id) {
			index = 20;
		} else if (chars[0] == FrameType.FORMAT_ID_39.id) {
			index = 34;
		} else if (chars[0] == FrameType.FORMAT_ID_40.id) {
			index = 25;
		} else if (chars[0] == FrameType.FORMAT_ID_41.id) {
			index = 39;
		} else if (chars[0] == FrameType.FORMAT_ID_43.id) {
			index = 27;
		} else if (chars[0] == FrameType.FORMAT_ID_44.id) {
			index = 25;
		} else {
			return 0;
		}
		if (index + 1 > chars.length) {
			return 0;
		}
		return chars[index];
	}
}
