/*
 * Drives a card-reader microcontroller over a UART link. Most command methods first clear the
 * shared readData and cBuffer, then call translate. translate frames the command with
 * handleProtocol, writes it, reads the reply (stitching partial frames together), retries up to
 * three times and leaves the parsed payload in cBuffer, which the caller then decodes into a
 * string, int or byte array. getCSwiperResult and getTestResult work the other way round: they
 * wait for frames sent by the device and answer each one, bounded by a 35-second timer thread that
 * sets the shared isTimeOut flag. Because results pass through static fields, cBuffer must be read
 * right after the call that filled it.
 */
package com.fenvetix.lphone.util;

import com.fenvetix.lphone.protocol.HandleProtocol;
import com.uart.jnilib.Uart;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * @class CorresponseUtil
 * @interface 单片机指令函数
 */
public class CorresponseUtil {
	/**
	 * Global frame sequence number; translate increments it when a reply payload starts 0x00,0x03.
	 */
	public static int packageId = 0;
	/**
	 * Single packer/parser for every exchange; after each unpack call its getBuffer supplies the
	 * payload that ends up in cBuffer.
	 */
	public static HandleProtocol handleProtocol = new HandleProtocol();
	private static Logger log = Logger.getInstace();
	private static final String TAG = "corresponseutil";
	// 关于时间的宏定义
	public static final int LMaxInterval = 40;			// 最大时间间隔
	/**
	 * Passed with LMaxInterval to every Uart call; LMaxInterval also scales the pauses: 40*3/2 =
	 * 60 ms between translate attempts and 40*25 = 1000 ms after an empty poll.
	 */
	public static final int LMaxIdleTime = 1000; 		// 发送命令的最大等待时间
	// 命令类型宏定义
	public static final int CMD_TO_VERSION = 1;
	public static final int CMD_TO_KSN = 2;
	public static final int CMD_TO_SERIAL = 3;
	public static final int CMD_TO_CSWIPER = 4;
	public static final int CMD_TO_CSWIPERRESULT = 5;
	public static final int CMD_TO_DATA = 6;
	public static final int CMD_TO_STOP = 7;
	public static final int CMD_TO_RANDOM = 8;
	public static final int CMD_TO_SETTIME = 9;
	public static final int CMD_TO_GETTIME = 0x10;
	public static final int CMD_TO_TEST_CSWIPER = 0x81;
	public static final int CMD_TO_TEST_RESULT = 0x82;
	public static final int CMD_TO_VERIFY = 0x83;
	public static final int CMD_TO_PUBLISH_DATA = 0x84;
	public static final int CMD_TO_PUBLISH_STATE = 0x85;
	public static final int CMD_TO_PUBLISH_CLEAR = 0x86;

	public static final int CMD_TO_DOWNLOAD_DEVICE = 0x87;
	public static final int CMD_TO_READ_DEVICE = 0x88;

	// 指令重错宏定义
	public static final int ReCorresponse = 60;

	// 测试阶段
	public static final int TEST_IN_FACTORY = 1;
	public static final int TEST_OUT_FACTORY = 2;

	// cswiper测试结果
	public static final int CSWIP_SUCCESS = 0x00;	// 成功
	public static final int CSWIP_INVALID = 0x01; 	// 检验码校验错
	public static final int CSWIP_FAIL = 0x02; 		// 测试失败
	public static final int CSWIP_ENCRYP_FAIL = 0x03;// 加密公钥出错

	// 刷卡错误返回码
	public static final int CSWIP_ERROR_UNAVAILABLE = 1; 	// 设备未开始检卡
	public static final int CSWIP_ERROR_REPEAT = 2;			// 重复命令
	public static final int CSWIP_ERROR_HARD_UNAVAILABLE = 3;// 硬件不可用

	// 清除错误返回码
	public static final int CLEAR_ERROR_UNDO = 1;					// 无论是否发过数据，复位都应该执行

	// 上位机刷卡
	public static boolean isStopCswiper = false;

	// 发布错误返回码
	public static final int PUBLISH_ERROR_WRONG_CHECK = 1;	// 校验错误
	public static final int PUBLISH_ERROR_BAD_INDEX = 2;		// 公钥索引错误（未使用）
	public static final int PUBLISH_ERROR_PUBLISHED = 3;		// 上次的发布还未结束，需要先使用清除命令清除上次发布的公钥
	public static final int PUBLISH_ERROR_WITHOUT_RANDOM = 4;// 未获取算法因子就直接发送加密的公钥
	public static final int PACKAGE_ERROR_UNRECOGNIZE = 1;	// 包错误不识别的包
	public static final int PACKAGE_ERROR_CHECK_WRONG = 2; 	// 包错误校验错误
	public static final int PACKAGE_ERROR_PID_REPEAT = 3;	// 包错误流水号错误
	public static final int PACKAGE_ERROR_CMD_UNRECOGNIZE = 4;// 包错误不识别的命令


	/**
	 * Last raw UART reply, overwritten by translate, isPresent and the polling loops; it is null
	 * after a read that got nothing.
	 */
	public static Uart.ReadData readData;

	/**
	 * Payload of the last parsed frame, taken from handleProtocol.getBuffer; after a timeout the
	 * polling methods may instead set it to the fixed pair 0x00,0x03.
	 */
	public static byte[] cBuffer;


	/**
	 * Turns each byte into two uppercase hex digits, e.g. {0x12, 0xAB} gives "12AB"; null input
	 * gives null.
	 */
	public static String bcd2Str(byte[] startData) {
		if (startData == null) {
			return null;
		}
		StringBuffer s = new StringBuffer();
		for (int hidx = 0; hidx < startData.length; hidx++) {
			// Masking after the shift drops sign extension, so byte -1 gives nibbles 15 and 15 and
			// prints "FF".
			int high = ((startData[hidx] >> 4) & 0xf);
			int lower = (startData[hidx] & 0xf);
			s.append(Integer.toHexString(high).toUpperCase()
					+ Integer.toHexString(lower).toUpperCase());
		}
		return s.toString().trim();

	}

	/**
	 * Same hex conversion with a space after each byte and the last space trimmed, e.g. "12 AB";
	 * the result is used in log lines.
	 */
	public static String bcdBytes2Str(byte[] startData) {
		StringBuffer s = new StringBuffer();
		for (int hidx = 0; hidx < startData.length; hidx++) {
			int high = ((startData[hidx] >> 4) & 0xf);
			int lower = (startData[hidx] & 0xf);
			s.append(Integer.toHexString(high).toUpperCase()
					+ Integer.toHexString(lower).toUpperCase() + " ");
		}

		return s.toString().trim();

	}

	// 获取元素 sn
	public static String getSerial(int packageId){
		// Reset the shared state so that an exchange with no reply leaves cBuffer null and the
		// checks below fail.
		readData = null;
		cBuffer = null;
		String via = null;
		try {
			int TimeOuts = 36;
			if (translate(packageId, CMD_TO_SERIAL, null, TimeOuts) == 0) {
				if (cBuffer != null && 0 < cBuffer.length) {
					// A reply of fourteen 0xFF bytes is returned as 28 hex "F" digits; any other
					// reply is decoded as UTF-8 text.
					byte[] blankSerial = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
					if(Arrays.equals(cBuffer,blankSerial)){
						via = bcd2Str(cBuffer);
					}else{
						try {
							via = new String(cBuffer, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return via;
	}

	// 设置超时时间
	public static void setOutOfCtrlTimer(int packageId, int param) {
		try {
			// Big-endian split, e.g. param 300 = 0x0000012C gives {0x00,0x00,0x01,0x2C};
			// translate's status is ignored, so a failed set goes unnoticed by the caller.
			byte[] data = new byte[4];
			data[0] = (byte) ((param >> 24) & 0xff);
			data[1] = (byte) ((param >> 16) & 0xff);
			data[2] = (byte) ((param >> 8) & 0xff);
			data[3] = (byte) (param & 0xff);
			int TimeOuts = 30;
			translate(packageId, CMD_TO_SETTIME, data, TimeOuts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取超时时间
	public static int getOutOfCtrlTimer(int packageId) {
		int returnParam = 0;
		try {
			int TimeOuts = 30;
			if (translate(packageId, CMD_TO_GETTIME, null, TimeOuts) == 0) {
				if (cBuffer != null && 0 < cBuffer.length) {
					int i[] = new int[4];
					for (int m = 0; m < 4; m++) {
						// Mask each byte to 0-255 before shifting so that 0x80 is not
						// sign-extended; {0x00,0x00,0x01,0x2C} rebuilds 300. A reply shorter than
						// four bytes throws inside the try, and 0 is returned.
						i[m] = ((int) cBuffer[m]) & 0xff;
					}
					returnParam = (i[0] << 24) | (i[1] << 16) | (i[2] << 8) | i[3];
					log.print(TAG, returnParam+"chaoshi");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnParam;
	}

	/**
	 * Requests the KSN and returns the payload as an uppercase hex string, or null when translate
	 * fails or the payload is empty.
	 */
	public static String getKsn(int packageId) {
		String ksn = null;
		readData = null;
		cBuffer = null;
		try {
			int TimeOuts = 30;
			if (translate(packageId, CMD_TO_KSN, null, TimeOuts) == 0) {
				if (cBuffer != null && 0 < cBuffer.length) {
					ksn = bcd2Str(cBuffer);
					log.print(TAG, cBuffer.length + "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ksn;
	}

	/**
	 * Builds three comma-terminated fields from six reply bytes, printing each nibble as a decimal
	 * number. Bytes 0-1 give four digits; bytes 2-3 and 4-5 each give "a.bc Build dd". A shorter
	 * reply throws, and null is returned.
	 */
	public static String getVersion(int packageId) {
		cBuffer = null;
		readData = null;
		try {
			log.print(TAG,packageId+ "包长度" + CorresponseUtil.packageId);
			int TimeOuts = 30;
			String s = null;
			if (translate(packageId, CMD_TO_VERSION, null, TimeOuts) == 0) {
				if (cBuffer != null && 0 < cBuffer.length) {
					StringBuffer v = new StringBuffer();
					int pv0 = (int) cBuffer[0] >> 4 & 0x0f;
					int pv1 = cBuffer[0] & 0x0f;
					int pv2 = (int) cBuffer[1] >> 4 & 0x0f;
					int pv3 = cBuffer[1] & 0x0f;
					v.append(pv0+""+pv1+""+ pv2+""+pv3+",");

					int pv4 = (int) cBuffer[2] >> 4 & 0x0f;
					int pv5 = cBuffer[2] & 0x0f;
					int pv6 = (int) cBuffer[3] >> 4 & 0x0f;
					int pv7 = cBuffer[3] & 0x0f;

					// The last nibble is zero-padded below 10, e.g. bytes 0x10,0x23 give "1.02
					// Build 03,", while nibble 12 gives "Build 12,".
					if(pv7 < 10){
						v.append(pv4+""+"."+ pv5+""+pv6 +" "+
								"Build 0"+ pv7+","	);
					}else {
						v.append(pv4+""+"."+ pv5+""+pv6 +" "+
								"Build "+ pv7+","	);
					}
					int pv8 = (int) cBuffer[4] >> 4 & 0x0f;
					int pv9 = cBuffer[4] & 0x0f;
					int pv10 = (int) cBuffer[5] >> 4 & 0x0f;
					int pv11 = cBuffer[5] & 0x0f;

					if(pv11 < 10){
						v.append(pv8+""+"."+ pv9+""+pv10+" "+"Build 0"+
								pv11+",");
					}else {
						v.append(pv8+""+"."+ pv9+""+pv10+" "+"Build "+
								pv11+",");
					}
					s = v.toString();
				}
			}
			if (s != null) {
				return s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the KSN request straight through Uart instead of translate, so there is no retry and
	 * no parsing. Any reply at all counts as the device being present, and the call is not
	 * synchronized with translate.
	 */
	public static boolean isPresent(int packageId) {
		cBuffer = null;
		byte[] data = handleProtocol.packProtocol((byte) packageId, (byte) CMD_TO_KSN, null);
		try {
			log.print(TAG,"设备是否存在请求报文" + CorresponseUtil.bcdBytes2Str(data));
			readData = Uart.WriteAndRead(data, 30, LMaxIdleTime, LMaxInterval);
			if (readData != null) {
				log.print(TAG,"设备是否存在应答报文" + CorresponseUtil.bcdBytes2Str(readData.caReadBuf));
				// A second read follows the reply, and its result is discarded.
				Uart.read(30, LMaxIdleTime, LMaxInterval);
				return true;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}

	//开磁道刷卡
	public static boolean startCSwiper(int packageId) {
		readData = null;
		cBuffer = null;
		try {
			// Succeeds only when translate ends with flag 0 within its three attempts.
			if (translate(packageId, CMD_TO_CSWIPER, null, 20) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//取刷卡结果
	public static boolean getCSwiperResult(final int packageId) {

		try {
			readData = null;
			cBuffer = null;

			// Timer thread that waits up to 35 s on its own monitor and then sets isTimeOut.
			// interrupt() ends the wait through the catch, which skips the assignment, so stopping
			// the timer early never flags a timeout.
			final Thread thread = new Thread() {
				@Override
				public void run() {
					synchronized (this) {
						try {
							isTimeOut = false;
							this.wait(35000);
							isTimeOut = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			};
			// Also cleared before start, so the loop test does not see a value left by an earlier
			// call.
			isTimeOut = false;
			thread.start();

			int flag = 1;
			int ilReplyCnt = 0;
			// The loop ends once flag leaves 1, three frames have been received, or the timer
			// fires. Empty reads do not count, so with a silent device only the 35 s timer ends
			// the loop.
			while (flag == 1 && ilReplyCnt < 3 && !isTimeOut) {
				// Only reads here: the result frame is sent by the device, and this side answers
				// it below.
				readData = Uart.ReadFromUart(20, LMaxIdleTime, LMaxInterval);
				if (readData != null) {
					log.print(TAG,flag + "");
					flag = handleProtocol.unpackageRequest(readData.caReadBuf, (byte) CMD_TO_CSWIPERRESULT, (byte) packageId);
					log.print(TAG,"解析结果：" + flag);
					// 报文不完整，再读一段拼接后重新解析
					if (2 == flag) {
						// Only one extra chunk is appended here, unlike translate's loop; if that
						// read is empty, the timer is stopped and the call fails.
						byte[] caReadBufFirst = readData.caReadBuf;
						readData = Uart.ReadFromUart(20, LMaxIdleTime, LMaxInterval);
						if (readData == null) {
							thread.interrupt();
							return false;
						}
						byte[] data = new byte[caReadBufFirst.length + readData.lReadLen];
						System.arraycopy(caReadBufFirst, 0, data, 0, caReadBufFirst.length);
						System.arraycopy(readData.caReadBuf, 0, data, caReadBufFirst.length, readData.lReadLen);
						flag = handleProtocol.unpackageRequest(data, (byte) CMD_TO_CSWIPERRESULT, (byte) packageId);
					}
					cBuffer = handleProtocol.getBuffer();
					ilReplyCnt++;
				}

				byte[] writeData = null;
				// 成功则拼接数据
				log.print(TAG,flag + "");
				// A parsed frame is answered with 0x41 and code 0; any other received frame gets a
				// 0x45 response carrying cBuffer[0] as its code.
				if (flag == 0) {
					writeData = handleProtocol.packResponse((byte) packageId, (byte) CMD_TO_CSWIPERRESULT, (byte) 0x41, (byte) 0, null);
					Uart.WriteToUart(writeData);
				} else {
					// 其他情况则回复错误应答
					if (readData != null) {
						if (cBuffer != null) {
							writeData = handleProtocol.packResponse((byte) packageId, (byte) 0, (byte) 0x45, cBuffer[0], null);
						}
						log.print("handleProtocol", "发送应答报文:" + CorresponseUtil.bcdBytes2Str(writeData));
						Uart.WriteToUart(writeData);
					}
				}
				if (readData == null) {
					Thread.sleep(LMaxInterval * 25);
				}
			}
			thread.interrupt();
			// A timeout with nothing read leaves the pair 0x00,0x03 in cBuffer for callers; flag
			// is still 1 then, so the call returns false.
			if (isTimeOut && readData == null) {
				cBuffer = new byte[2];
				// 错误码固定
				cBuffer[0] = 0x00;
				cBuffer[1] = 0x03;
			}

			// True only for a parsed frame whose first payload byte is non-zero and whose second
			// is zero, e.g. {0x01,0x00}; a payload starting 0x00 gives false.
			if (flag == 0) {
				if ((cBuffer[0]) != 0x00) {
					if (cBuffer[1] == 0x00) {

						return true;
					}
				}
			}
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Volatile so the polling loop sees the timer thread's write; this one static flag is shared
	 * by getCSwiperResult and getTestResult.
	 */
	private static volatile boolean isTimeOut = false;

	/**
	 * Uses the same timer-bounded polling as getCSwiperResult for CMD_TO_TEST_RESULT with read
	 * timeouts of 25, but returns the decoded result string or null.
	 */
	public static String getTestResult(final int packageId){

		try {
			readData = null;
			cBuffer = null;
			final Thread thread = new Thread() {

				@Override
				public void run() {
					synchronized (this) {
						try {
							isTimeOut = false;
							this.wait(35000);
							isTimeOut = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			};
			isTimeOut = false;
			thread.start();
			int flag = 1;
			int cnt = 0;
			StringBuffer result = null;
			while (!isTimeOut  && flag == 1 && cnt < 3) {
				log.print(TAG, "取刷卡测试结果");
				readData = Uart.ReadFromUart(25, LMaxIdleTime, LMaxInterval);
				if (readData != null) {
					log.print(TAG, readData.caReadBuf.length + "");
					flag = handleProtocol.unpackageRequest(readData.caReadBuf, (byte) CMD_TO_TEST_RESULT, (byte) packageId);
					// 报文不完整，再读一段拼接后重新解析
					if (2 == flag) {
						byte[] caReadBufFirst = readData.caReadBuf;
						readData = Uart.ReadFromUart(25, LMaxIdleTime, LMaxInterval);
						if (readData == null) {
							thread.interrupt();
							return null;
						}
						byte[] data = new byte[caReadBufFirst.length + readData.lReadLen];
						System.arraycopy(caReadBufFirst, 0, data, 0, caReadBufFirst.length);
						System.arraycopy(readData.caReadBuf, 0, data, caReadBufFirst.length, readData.lReadLen);
						// After stitching, the frame is parsed with unpackProtocol, which takes no
						// expected command or id, whereas the first attempt used unpackageRequest.
						flag = handleProtocol.unpackProtocol(data);
					}
					cBuffer = handleProtocol.getBuffer();
					if (flag == 0) {
						if (cBuffer != null && 0 < cBuffer.length) {
							result = new StringBuffer();
							// Bytes 1 and 2 form a little-endian status, e.g. 0x34,0x12 give
							// 0x1234 = 4660, followed by bytes 3-5 as unsigned decimals:
							// "4660,b3,b4,b5".
							int op_status = (((int) cBuffer[2]) & 0xff) << 8 | (((int) cBuffer[1]) & 0xff);
							result.append(op_status + ",");
							result.append((((int) cBuffer[3]) & 0xff) + ",");
							result.append((((int) cBuffer[4]) & 0xff) + ",");
							result.append(((int) cBuffer[5]) & 0xff);
							byte[] writeData = handleProtocol.packResponse(
									(byte) packageId,
									(byte) CMD_TO_TEST_RESULT, (byte) 0x41,
									(byte) 0x00, null);
							Uart.WriteToUart(writeData);
						}
					}
					if (flag == 1) {
						byte[] writeData = null;
						if (cBuffer != null) {
							writeData = handleProtocol.packResponse(
									(byte) packageId,
									(byte) 0x00, (byte) 0x45, cBuffer[0], null);
						}
						Uart.WriteToUart(writeData);
					}
					cnt++;
				}
				if (readData == null) {
					Thread.sleep(LMaxInterval * 25);
				}
			}
			thread.interrupt();
			// Same timeout marker as in getCSwiperResult; it only changes cBuffer, and the return
			// value stays null.
			if (isTimeOut && readData == null) {
				cBuffer = new byte[2];
				// 错误码固定
				cBuffer[0] = 0x00;
				cBuffer[1] = 0x03;
			}

			if(result!=null){
				return result.toString();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean loadPublishData(byte[] data , int packageId) {
		cBuffer = null;
		try {
			int TimeOuts = 20;
			if (translate(packageId, CMD_TO_PUBLISH_DATA, data,TimeOuts) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends the low 8 bits of data as a one-byte argument (e.g. 0x1FF sends 0xFF) and returns the
	 * cBuffer payload array, or null.
	 */
	public static byte[] getRandom(int data , int packageId) {
		byte[] via = null;
		readData = null;
		cBuffer = null;
		try {
			int TimeOuts = 30;
			byte[] random = new byte[1];
			random[0] = (byte) data;
			if (translate(packageId, CMD_TO_RANDOM,random, TimeOuts) == 0) {
				if (cBuffer != null && 0 < cBuffer.length) {
					via = cBuffer;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return via;
	}

	public static boolean doVerify(byte[] data , int packageId){
		readData = null;
		cBuffer = null;
		try {
			int TimeOuts = 20;
			if (translate(packageId, CMD_TO_VERIFY, data, TimeOuts) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The payload is the fixed byte 0xF5 followed by the low byte of key, sent as
	 * CMD_TO_DOWNLOAD_DEVICE.
	 */
	public static boolean setPublishData(int key , int packageId) {
		readData = null;
		cBuffer = null;
		try {
			int TimeOuts = 20;
			byte[] data = new byte[2];
			data[0] = (byte) 0xf5;
			data[1] = (byte) key;
			if (translate(packageId, CMD_TO_DOWNLOAD_DEVICE, data, TimeOuts) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns cBuffer on success, which can itself be null or empty, so null does not only mean
	 * failure.
	 */
	public static byte[] getPublishState(int data , int packageId) {
		readData = null;
		cBuffer = null;
		try {
			int TimeOuts = 20;
			if (translate(packageId, CMD_TO_PUBLISH_STATE, new byte[] { (byte) data }, TimeOuts) == 0) {
				return cBuffer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] getDeviceData(int data, int packageId) {
		readData = null;
		cBuffer = null;
		try {
			int TimeOuts = 20;
			if (translate(packageId, CMD_TO_READ_DEVICE, new byte[] { (byte) data }, TimeOuts) == 0) {
				return cBuffer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 使用全局包序号发送清除命令
	public static void clearPublishData(int packageId) {

		cBuffer = null;
		try {
			int TimeOuts = 20;
			// translate's status is ignored here.
			translate(CorresponseUtil.packageId, CMD_TO_PUBLISH_CLEAR, null, TimeOuts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//停止刷卡
	public static void stopCSwiper(int packageId) {
		readData = null;
		cBuffer = null;
		try {
			// translate treats a stop reply whose first byte is non-zero and whose second byte is
			// 1 as success.
			translate(packageId, CMD_TO_STOP, null, 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getResultData(int packageId){
		readData = null;
		cBuffer = null;
		StringBuffer var = null;
		try {
			// Uses a read timeout of 400, longer than any other command here.
			int TimeOuts = 400;
			if (translate(packageId, CMD_TO_DATA, null, TimeOuts) == 0) {
				if (cBuffer != null && 0 < cBuffer.length) {
					log.print(TAG, "磁道数据"+cBuffer.length);
					var = new StringBuffer();
					// Comma-separated fields: byte 0 as a signed decimal, bytes 1-8 as hex, bytes
					// 9-11 as signed decimals, bytes 12-19 as hex.
					var.append(Byte.toString(cBuffer[0]) + ",");
					byte[] per = new byte[8];
					System.arraycopy(cBuffer, 1, per, 0, 8);
					var.append(bcd2Str(per) + ",");
					var.append(Byte.toString(cBuffer[9]) + ",");
					var.append(Byte.toString(cBuffer[10]) + ",");
					var.append(Byte.toString(cBuffer[11]) + ",");
					per = new byte[8];
					System.arraycopy(cBuffer, 12, per, 0, 8);
					var.append(bcd2Str(per) + ",");
					// Bytes 20-22 print each nibble as a decimal, high nibble first, e.g. 0x62
					// gives "62". The literal mask and bytes 23-24 in hex follow with no comma, so
					// all of them join one field.
					for(int i=0; i < 3; i++){
						byte data = (byte) (cBuffer[20 + i] & 0x0F);
						byte data1 = (byte) ((cBuffer[20 + i] >> 4) & 0x0F);
						var.append(data1 +""+data);
					}
					var.append("XXXXXXXX");
					per = new byte[2];
					System.arraycopy(cBuffer, 23, per, 0, 2);
					var.append(bcd2Str(per) + ",");
					per = new byte[2];
					System.arraycopy(cBuffer, 25, per, 0, 2);
					var.append(bcd2Str(per) + ",");
					// Byte 27 is an unsigned length L; bytes 28 to 27+L are UTF-8 text (an empty
					// field when L is 0), and all later bytes are appended as hex. A payload
					// shorter than 28+L bytes throws inside the try, and null is returned.
					int length = ((int) cBuffer[27]) & 0xff;
					byte[] payer = null;
					if(length > 0){
						payer = new byte[length];
						System.arraycopy(cBuffer, 28, payer, 0, length);
					}
					if(payer != null){
						try {
							var.append(new String(payer, "UTF-8") + ",");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else {
						var.append(",");
					}
					per = new byte[cBuffer.length - length - 28];
					System.arraycopy(cBuffer, 28 + length, per, 0, cBuffer.length - length - 28);
					var.append(bcd2Str(per));
				}
			}
			if(var != null){
				log.print(TAG, var.toString());
				return var.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean startCSwiperTest(byte state , int packageId) {
		readData = null;
		cBuffer = null;
		try {

			// Sends the caller's state as a single payload byte; true only on flag 0.
			if (translate(packageId, CMD_TO_TEST_CSWIPER,new byte[] { state }, 20) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//底层指令
	public static synchronized int translate(int packageId,int command , byte[] data,int timeOuts) throws Exception {
		// Status as tested here: 0 parsed, 1 failed, 2 incomplete frame; the value after the last
		// attempt is returned.
		int flag = 1;
		int ilReplyCnt = 0;
		// Up to three attempts, each re-packing and re-sending the frame; a missing reply leaves
		// flag at 1 and triggers a retry. synchronized serialises translate calls only, since
		// isPresent and the polling methods use Uart directly.
		while (flag == 1 && ilReplyCnt < 3) {
			try {
				byte[] temp = null, writeData = null;

				writeData = handleProtocol.packProtocol((byte) packageId, (byte) command, data);
				log.print(TAG, command + "手机发送的报文:" + bcdBytes2Str(writeData));
				readData = Uart.WriteAndRead(writeData, timeOuts, LMaxIdleTime, LMaxInterval);

				if (readData != null) {
					log.print(TAG, "手机接收的报文:" + bcdBytes2Str(readData.caReadBuf));
					flag = handleProtocol.unpackProtocol(readData.caReadBuf);
					log.print(TAG, "解析结果：" + flag);
					byte[] data1 = null;
					// 报文不完整时继续读取并拼接，直到能完整解析
					while (2 == flag) {
						if (data1 == null) {
							temp = readData.caReadBuf;
						} else {
							byte[] caReadBufFirst = new byte[data1.length];
							System.arraycopy(data1, 0, caReadBufFirst, 0, data1.length);
							temp = caReadBufFirst;
						}
						readData = Uart.ReadFromUart(30, LMaxIdleTime, LMaxInterval);
						if (readData == null) {
							throw new Exception("数据丢失");
						}
						log.print(TAG, bcdBytes2Str(readData.caReadBuf));
						data1 = new byte[temp.length + readData.lReadLen];
						System.arraycopy(temp, 0, data1, 0, temp.length);
						System.arraycopy(readData.caReadBuf, 0, data1, temp.length, readData.lReadLen);
						flag = handleProtocol.unpackProtocol(data1);
					}
					// Taken even on failure, so callers and the checks below see the error
					// payload.
					cBuffer = handleProtocol.getBuffer();
					if (1 == flag ) {
						if(cBuffer != null && 0 < cBuffer.length) {
							// An error payload 0x00,0x03 bumps both the local id and the global
							// packageId, so the retry is sent with the next number; e.g. id 5 is
							// resent as 6.
							if (cBuffer[0] == 0x00) {
								if (cBuffer[1] == 0x03) {
									packageId++;
									CorresponseUtil.packageId++;
								}
							} else {
								// A stop command answered with a non-zero first byte and second
								// byte 1 counts as success (flag 0), which also ends the retries.
								if(CMD_TO_STOP == command){
									if (1 == cBuffer[1]) {
										flag = 0;
									}
								}
							}
						}
					}
				}
				// The 60 ms pause follows every attempt, successful ones included.
				Thread.sleep(LMaxInterval * 3 / 2);
				ilReplyCnt++;
			} catch (InterruptedException e) {
				// An interruption stops retrying and returns the current flag.
				e.printStackTrace();
				break;
			}
		}
		return flag;
	}
}
