/*
 * Runs a request/response protocol over a full-duplex byte link, with the subclass supplying the
 * raw read, write, clearBuffer and implClose. send frames a command with a serial id, registers a
 * DataFramePackage under that id in a shared synchronized map, writes the frame and blocks in
 * waitResult. The OutputReader thread parses incoming frames, checks ETX and LRC, and either hands
 * response bodies to the waiting package through processRslt or passes unsolicited frames to
 * registered listeners. The DataFrameTimeoutCheck thread expires overdue packages. serviceStart
 * must be called before send, or no response is ever read. close wakes every waiter with a null
 * result.
 */
package com.newland.lakala.mtypex.conn;

import app.util.AppHelper;

import com.newland.lakala.mtype.DeviceException;
import com.newland.lakala.mtype.DeviceInvokeException;
import com.newland.lakala.mtype.DeviceOutofLineException;
import com.newland.lakala.mtype.DeviceRTException;
import com.newland.lakala.mtype.ProcessTimeoutException;
import com.newland.lakala.mtype.log.DeviceLogger;
import com.newland.lakala.mtype.log.DeviceLoggerFactory;
import com.newland.lakala.mtype.util.Dump;
import com.newland.lakala.mtype.util.ISOUtils;
import com.newland.lakala.mtype.util.SimIdGenerator;
import com.newland.lakala.mtypex.cmd.CommandInvokeRslt;
import com.newland.lakala.mtypex.cmd.CommandSerializer;
import com.newland.lakala.mtypex.cmd.DeviceCommand;
import com.newland.lakala.mtypex.cmd.DeviceResponse;
import com.newland.lakala.mtypex.cmd.desc.CommandDescription;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 抽象的DeviceConnection 可复用处理逻辑 </br>
 * 
 */
public abstract class AbstractDuplexDeviceConnection extends
		AbstractDeviceConnection {

	private static final int LEN_LRC = 1;

	private static final int LEN_CMD = 2;

	private static final int LEN_LENGTH = 2;

	/**
	 * Width of the two-character ASCII decimal status code at the start of each response body;
	 * notifyResult splits on it.
	 */
	private static final int LEN_RESPCODE = 2;

	private static final int LEN_SERIAL = 1;

	private static final int LEN_SIGNED_SYMBOL = 1;

	public abstract void clearBuffer(int max) throws IOException,
			InterruptedException;

	/**
	 * Upper bound on the decoded BCD length field. It is also the byte count discarded by
	 * clearBuffer after a malformed frame.
	 */
	public static final int MAX_RESP_LENTH = 1536;

	private static final Object idGenSync=new Object();
	
	/**
	 * Maps a request serial id to its pending package. It is shared by send, the reader and the
	 * timeout thread, and close0 sets it to null to mark the connection as closed.
	 */
	private Map<Integer, DataFramePackage> requestDataFrameMapping = Collections
			.synchronizedMap(new HashMap<Integer, DataFramePackage>());

	private SimIdGenerator simIdGenerator = new SimIdGenerator(0XFEL);

	private static DeviceLogger logger = DeviceLoggerFactory
			.getLogger(AbstractDuplexDeviceConnection.class);

	private static final long MAX_SEND_WAITING = 120000; // 120 s

	// app->terminal data format:
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][ signedSymbol 1byte ][ cmd 2byte ][ serial 1byte ][ body nbyte ][ etx 1byte ][ lrc 1byte ]
	private static final byte[] STX = { 0x4C, 0x4B };

	// terminal->app data format:
	// @formatter:off
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][ signedSymbol 1byte ][ cmd 2byte ][ serial 1byte ][ body nbyte ][ etx 1byte ][ lrc 1byte ]
	// [                            stx                            ]
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][             signedSymbol             ]
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][             cmdsection               ]
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][             serial                   ]
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][ signedSymbol 1byte ][ cmd 2byte ][ serial 1byte ][     body nbyte      ]
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][ signedSymbol 1byte ][ cmd 2byte ][ serial 1byte ][ body nbyte ][ etx 1byte]
	// [ stx 2byte ][ len BCD 0000~xxxx 2byte ][ signedSymbol 1byte ][ cmd 2byte ][ serial 1byte ][ body nbyte ][ etx 1byte ][ lrc 1byte ]
	// [                                             lrcsection                                                               ]
	// @formatter:on
	private static final byte[] RESP_SIGNED_SYMBOL = { 0x4F };

	private static final byte[] REQ_SIGNED_SYMBOL = { '/' };

	private static final byte[] NOTICE_SIGNED_SYMBOL = { '?' };

	private static final byte[] INDICATOR_INITIATIVE = { '_' };

	private static final byte[] ETX = { 0X03 };

	private static final int LEN_STX = STX.length;

	private static final int LEN_ETX = ETX.length;

	/**
	 * Smallest length field accepted, in bytes.
	 */
	private static final int MIN_RESP_LENGTH = 6;

	public AbstractDuplexDeviceConnection(CommandSerializer serializer) {
		super(serializer);
	}

	/**
	 * Result handed to callers when sending, parsing or device processing fails. It reports FAILED
	 * and not successful, and carries the cause.
	 */
	public class ErrorResponse implements DeviceResponse {
		private static final long serialVersionUID = 2145917585985176155L;

		private Throwable e;

		public ErrorResponse(Throwable e) {
			this.e = e;
		}

		@Override
		public Throwable getException() {
			return e;
		}

		@Override
		public CommandInvokeRslt getProcessRslt() {
			return CommandInvokeRslt.FAILED;
		}

		@Override
		public boolean isSuccess() {
			return false;
		}

		@Override
		public boolean isUserCanceled() {
			return false;
		}
	}

	public class OutputReader extends Thread {
		@Override
		public void run() {
			try {
				// Each pass reads exactly one frame. Read timeouts and protocol errors drop that
				// frame and loop again, while other exceptions end the thread and close the
				// connection.
				while (!isInterrupted() && !isClosed()) {
					try {
						byte[] serialByte = null;
						byte[] cmdByte = null;
						int len = -1;
						byte[] body = null;
						byte[] lrc = null;
						byte[] signedSymbol = null;
						try {
							byte[] stx = new byte[STX.length];
							read(stx);

							// Slides a two-byte window one byte at a time until it equals STX. For
							// example, reading 0x00 0x4C shifts to 0x4C followed by the next byte
							// read; if that byte is 0x4B, the frame start is found.
							while (!Arrays.equals(stx, STX)) {
								// re sync the stx
								byte[] fullstx = new byte[STX.length];
								System.arraycopy(stx, 1, fullstx, 0, STX.length - 1);
								read(fullstx, STX.length - 1, 1);
								logger.debug("read \"stx\" :" + Dump.getHexDump(fullstx));
								stx = fullstx;
							}
						} catch (ReadTimeout e) {
							// no frame start yet, keep waiting silently
							continue;
						}
						{
							byte[] lenbyte = new byte[2];
							read(lenbyte);

							logger.debug("get response len[" + Dump.getHexDump(lenbyte) + "]");
							// Decodes four BCD digits packed in the two bytes, so 0x00 0x14 gives
							// 14.
							len = ISOUtils.bcdToInt(lenbyte, 0, 4, true);

							logger.debug("get response len[" + Dump.getHexDump(lenbyte) + "]:" + len);

							if (len > MAX_RESP_LENTH || len < MIN_RESP_LENGTH) {
								throw new DeviceException(-100, "response len should between [" + MIN_RESP_LENGTH + "," + MAX_RESP_LENTH + "],but receive " + len);
							}
							signedSymbol = new byte[LEN_SIGNED_SYMBOL];
							read(signedSymbol);
							// Only device responses (0x4F) and device-initiated messages ('_') are
							// accepted. Any other symbol raises DeviceException, which flushes the
							// buffer.
							boolean respPkg = Arrays.equals(signedSymbol, RESP_SIGNED_SYMBOL)
									|| Arrays.equals(signedSymbol, INDICATOR_INITIATIVE);
							if (!respPkg) {
								throw new DeviceException(-100, "signedSymbol not match,expected:" + Dump.getHexDump(RESP_SIGNED_SYMBOL) + ",but is " + Dump.getHexDump(signedSymbol));
							}
							logger.debug("got a response...");

							cmdByte = new byte[2];
							read(cmdByte);

							logger.debug("reached cmd[" + Dump.getHexDump(cmdByte) + "]...");
							serialByte = new byte[1];
							read(serialByte);
							logger.debug("and serial[" + Dump.getHexDump(serialByte) + "]");
							// The body size comes from the length field with the cmd,
							// signed-symbol and serial widths removed via AppHelper.addSubtract.
							body = new byte[AppHelper.addSubtract(len, LEN_CMD * -1, LEN_SIGNED_SYMBOL, LEN_SERIAL)];
							read(body);
							logger.debug("and body[" + Dump.getHexDump(body) + "]");
							byte[] etx = new byte[ETX.length];
							read(etx);
							if (!Arrays.equals(ETX, etx)) {
								throw new DeviceException(-100, "etx not match!expected[" + Dump.getHexDump(ETX) + "],but is [" + Dump.getHexDump(etx) + "]");
							}
							// The LRC is checked against a payload rebuilt from the parsed fields,
							// so the length bytes in it are re-encoded from the body size rather
							// than copied from the wire.
							byte[] payload = makeupPayload(signedSymbol, serialByte, cmdByte, body);
							lrc = new byte[1];
							read(lrc);
							logger.debug("and lrc[" + Dump.getHexDump(lrc) + "]");
							validateLRC(payload, lrc);
						}

						// Device-initiated frames go to the direct message listeners. Everything
						// else is matched to a pending request by serial.
						if (!Arrays.equals(signedSymbol, INDICATOR_INITIATIVE)) {
							processRslt(serialByte, body);
						} else {
							try {
								notifyDirectMessage(cmdByte, body);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (ReadTimeout e) {
						logger.debug("meeting read timeout,may be corrupted data!", e);
					} catch (DeviceException e) {
						logger.error("read meet unknown failed!", e);
						clearBuffer(MAX_RESP_LENTH);
					}
				}

			} catch (InterruptedException e) {
				logger.warn("output reader meet interrupt event!", e);
			} catch (DeviceOutofLineException e) {
				logger.warn("output reader meet device disconnected event!", e);
			} catch (Exception e) {
				logger.error("output reader meet fatal exception! connection should be closed!", e);
			} finally {
				logger.debug("OutputReader finished:close[" + AbstractDuplexDeviceConnection.this.isClosed() + "],interrupt:[" + isInterrupted() + "]");
				// A reader that stops for any reason closes the whole connection. true tells
				// close0 not to interrupt and join this same thread.
				close0(true);
			}
		}
	}

	private void validateLRC(byte[] body, byte[] expected)
			throws DeviceException {
		byte[] resultLrc = caculateLRC(body);
		if (!Arrays.equals(resultLrc, expected)) {
			throw new DeviceException(-100, "lrc not match!expected:"
					+ Dump.getHexDump(expected) + ",but is "
					+ Dump.getHexDump(resultLrc));
		}
	}

	/**
	 * XORs every byte together, so for 0x00 0x05 0x4F the result is 0x4A. The array must be
	 * non-empty, which holds for payloads because they always include the length bytes.
	 */
	private byte[] caculateLRC(byte[] body) {
		byte lrc = body[0];
		for (int i = 1; i < body.length; i++) {
			lrc = (byte) (lrc ^ body[i]);
		}
		return new byte[] { lrc };
	}

	/**
	 * Only the first close0 call flips this to true and runs the shutdown steps.
	 */
	private Boolean isClosed = false;

	private final OutputReader outputReader = new OutputReader();

	private final DataFrameTimeoutCheck timeoutCheck = new DataFrameTimeoutCheck();

	@Override
	public void close() {
		logger.debug("someone try to close connection!");
		close0(false);
	}

	private void close0(boolean fromReader) {
		logger.debug("receiving conn close signal!");

		// Only the caller that changes the flag runs the shutdown, so repeated or concurrent close
		// calls do nothing further.
		boolean firetime = false;
		synchronized (isClosed) {
			if (!isClosed) {
				isClosed = true;
				firetime = true;
			}
		}
		if (firetime) {
			logger.debug("start to close connection!");
			/**
			 * interrupt the response reader thread, if interrupted by current
			 * thread,would broke it.
			 */
			if (!outputReader.isInterrupted() && !fromReader) {
				// The join waits at most one second for the reader to exit before shutdown
				// continues.
				outputReader.interrupt();
				try {
					outputReader.join(1000);
				} catch (InterruptedException e) {
				}
			}
			Map<Integer, DataFramePackage> mapping = null;
			try {
				synchronized (requestDataFrameMapping) {
					// Setting the field to null makes later send calls return an
					// IllegalStateException ErrorResponse instead of registering.
					mapping = requestDataFrameMapping;
					if (mapping != null) {
						requestDataFrameMapping = null;
					}
				}
				synchronized (mapping) {
					for (Integer key : mapping.keySet()) {
						DataFramePackage dfp = mapping.get(key);
						if (dfp != null) {
							// A null result wakes each waiting sender without setting a response,
							// so waitResult returns null.
							dfp.notifyResult(null);
						}
					}
				}
				mapping.clear();
				timeoutCheck.interrupt();
			} catch (Exception e) {
				logger.warn("close connection meet error!", e);
			} finally {
				try {
					// This sits in finally so the subclass releases its link even if waking the
					// waiters failed.
					implClose();
				} catch (Exception e) {
					logger.warn("close implClose meet error!", e);
				}
			}
		}
	}

	@Override
	public boolean isClosed() {
		return isClosed;
	}

	public abstract void implClose();

	public class ReadTimeout extends DeviceException {
		private static final long serialVersionUID = 5681193366541171545L;

		public ReadTimeout(String msg, Throwable cause) {
			super(-101, msg, cause);
		}

		public ReadTimeout(String msg) {
			super(-101, msg);
		}
	}

	public abstract int read(byte[] buffer) throws ReadTimeout, IOException,
			InterruptedException;

	public abstract int read(byte[] buffer, int offset, int len)
			throws ReadTimeout, IOException, InterruptedException;

	public void notifyDirectMessage(final byte[] cmdCode, final byte[] payload) {
		synchronized (dmListenerMaps) {
			for (final DirectMessageListener listener : dmListenerMaps
					.values()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							listener.notify(cmdCode, payload);
						} catch (Exception e) {
							logger.info("notify msg meet error!", e);
						}
					}
				}).start();
			}
		}
	}

	public void processRslt(byte[] serial, byte[] data) {
		// The response serial byte is one higher than the key the request was stored under. For
		// example, a response serial of 0x06 looks up request 5.
		int serialid = (serial[0] & 0XFF) - 1;
		synchronized (requestDataFrameMapping) {
			DataFramePackage dfp = requestDataFrameMapping.get(serialid);
			if (dfp != null) {
				logger.debug("notify request:" + serialid + ",data["
						+ Dump.getHexDump(data) + "]");
				// The entry is removed only when notifyResult reports a final result. An
				// intermediate status-8 notification keeps it registered for the real answer.
				if (dfp.notifyResult(data)) {
					requestDataFrameMapping.remove(serialid);
				}
			} else {
				logger.debug("dataFramePackage not found!by serial:" + serialid);
			}
		}
	}

	/**
	 * Starts the reader and timeout threads. Each Thread can be started only once, so a second
	 * call throws.
	 */
	public void serviceStart() {
		outputReader.start();
		timeoutCheck.start();
	}

	public abstract void write(byte[] buf) throws IOException;

	public class DataFramePackage {
		private DeviceConnection.InvokeStateNotifyListener eventListener;

		private DeviceResponse response;

		private int serialId;

		private DeviceCommand cmd;

		/**
		 * Marks the request as finished so that a late notify is ignored and waitResult does not
		 * wait after the result has already arrived.
		 */
		private volatile boolean requestFinished = false;

		private final Object invokeSync = new Object();

		/**
		 * Creation time of the package. The timeout thread counts from here, so the time spent
		 * packing and writing counts toward the timeout.
		 */
		private Long timestamp = System.currentTimeMillis();

		private Long timeout;

		/**
		 * 向等待命令结果的线程返回执行结果
		 * 
		 * @param data
		 * @return 是否唤醒了等待响应结果的客户线程,如果已经唤醒,返回true,否则返回false
		 */
		public boolean notifyResult(byte[] data) {
			// The first two body bytes are an ASCII decimal status. "00" unpacks the response, 7
			// maps to a process timeout, 8 is a progress event for the listener that keeps the
			// request open, and any other value becomes a DeviceInvokeException.
			synchronized (invokeSync) {
				if (requestFinished) {
					return true;
				}
				boolean needRemove = true;
				if (data != null) {
					byte[] serial = new byte[LEN_RESPCODE];
					byte[] body = new byte[data.length - LEN_RESPCODE];
					System.arraycopy(data, 0, serial, 0, serial.length);
					System.arraycopy(data, serial.length, body, 0, body.length);
					try {
						String nativeCodeStr = new String(serial, "iso8859-1");
						int nativeCode = Integer.valueOf(nativeCodeStr);
						logger.debug("receive resp nativeCode:" + nativeCode);
						if (nativeCode == 0) {
							// kernal return success.
							logger.debug("start unpack response,content["
									+ Dump.getHexDump(body) + "]");
							response = loadDeviceResponse(cmd, body);
						} else if (nativeCode == 7) {
							ProcessTimeoutException pte = new ProcessTimeoutException(
									"device invoke timeout!" + nativeCode);
							response = new ErrorResponse(pte);
						} else if (nativeCode == 8) {
							needRemove = false;
							DeviceConnection.InvokeStateNotifyListener listener = eventListener;
							if (listener != null) {
								listener.notify(loadNotifiedDeviceResponse(cmd,
										body));
							}
						} else {
							// unexpected kernal error!
							DeviceInvokeException die = new DeviceInvokeException(
									nativeCodeStr, "device invoke failed!"
											+ nativeCode);
							response = new ErrorResponse(die);
						}
					} catch (Exception e) {
						DeviceRTException de = new DeviceRTException(-105,
								"serialize response failed!["
										+ Dump.getHexDump(data) + "]", e);
						response = new ErrorResponse(de);
					}
				}
				if (needRemove) {
					logger.debug("notify thread:" + invokeSync + ",serialId:"
							+ serialId);
					// The notify happens while holding invokeSync, the same lock waitResult waits
					// on, so a result is never lost between its check and its wait.
					invokeSync.notify();
					requestFinished = true;
				}
				return needRemove;
			}
		}

		/**
		 * Builds the frame as STX, then the payload from length through ETX, then an LRC over that
		 * payload; STX is not included in the LRC. Only the low byte of serialId is sent.
		 */
		public byte[] pack() {
			CommandDescription cmdDescription = getCmdDescription(cmd);
			byte[] payload = makeupPayload(REQ_SIGNED_SYMBOL, new byte[] { Integer
					.valueOf(serialId & 0XFF).byteValue() },
					cmdDescription.getCmdCode(), requestToPayload(cmd));
			byte[] lrc = caculateLRC(payload);

			int payloadfullLen = payload.length + lrc.length;
			byte[] packageToSend = new byte[LEN_STX + payloadfullLen];

			logger.debug("start pack up request...");

			logger.debug("pack up stx[" + Dump.getHexDump(STX) + "]");
			int index = 0;
			System.arraycopy(STX, 0, packageToSend, index, STX.length);
			index += STX.length;
			logger.debug("pack up payload[" + Dump.getHexDump(payload) + "]");
			System.arraycopy(payload, 0, packageToSend, index, payload.length);
			index += payload.length;
			logger.debug("pack up lrc[" + Dump.getHexDump(lrc) + "]");
			System.arraycopy(lrc, 0, packageToSend, index, lrc.length);
			logger.debug("end pack up request...["
					+ Dump.getHexDump(packageToSend) + "]");
			return packageToSend;
		}

		public DeviceResponse waitResult() throws InterruptedException {
			synchronized (invokeSync) {
				logger.debug("start waiting!!thread:" + invokeSync + ",serialId:"
						+ serialId);
				if (!requestFinished) {
					// This waits at most 120 s whatever the per-request timeout is. Earlier expiry
					// depends on the timeout thread calling notifyResult(null).
					invokeSync.wait(MAX_SEND_WAITING);
				}
				logger.debug("notify finished!thread:" + invokeSync
						+ ",serialId:" + serialId + " finished!");
				return response;
			}
		}

		private DataFramePackage(DeviceCommand cmd,
				DeviceConnection.InvokeStateNotifyListener eventListener,
				Long timeout) {
			super();
			this.eventListener = eventListener;
			// The id comes from the shared generator under a static lock, so ids are drawn one at
			// a time across all connections.
			this.serialId = simIdGenerator.getId(idGenSync,2).intValue();
			this.cmd = cmd;
			// A timeout of zero or less falls back to 120 s.
			if (timeout > 0) {
				this.timeout = timeout;
			} else {
				this.timeout = MAX_SEND_WAITING;
			}
		}
	}

	private byte[] makeupPayload(byte[] signedSymbol, byte[] serial,
			byte[] cmdCode, byte[] body) {
		if (serial == null) {
			throw new IllegalArgumentException("serial should not be null!");
		}
		if (cmdCode == null) {
			throw new IllegalArgumentException("cmdcode should not be null!");
		}
		if (body == null) {
			throw new IllegalArgumentException("body should not be null!");
		}
		// The total counts the two length bytes and ETX, but the encoded length covers only
		// symbol, cmd, serial and body. For a 10-byte body, the length field holds 14 and the
		// payload is 17 bytes.
		int totalLen = LEN_SIGNED_SYMBOL + LEN_CMD + LEN_SERIAL + body.length
				+ LEN_LENGTH + LEN_ETX;
		byte[] payload = new byte[totalLen];
		logger.debug("start make request payload...");
		byte[] lengths = ISOUtils.intToBCD(LEN_SIGNED_SYMBOL + LEN_CMD
				+ LEN_SERIAL + body.length, 4, true);
		int index = 0;
		System.arraycopy(lengths, 0, payload, index, LEN_LENGTH);
		index += LEN_LENGTH;

		logger.debug("pack up len[" + Dump.getHexDump(lengths) + "]");

		logger.debug("pack up signedSymbol[" + Dump.getHexDump(signedSymbol)
				+ "]");

		System.arraycopy(signedSymbol, 0, payload, index, LEN_SIGNED_SYMBOL);
		index += LEN_SIGNED_SYMBOL;

		logger.debug("pack up cmd[" + Dump.getHexDump(cmdCode) + "]");

		System.arraycopy(cmdCode, 0, payload, index, LEN_CMD);
		index += LEN_CMD;

		logger.debug("pack up serial[" + Dump.getHexDump(serial) + "]");
		System.arraycopy(serial, 0, payload, index, LEN_SERIAL);
		index += LEN_SERIAL;

		logger.debug("pack up body[" + Dump.getHexDump(body) + "]");
		System.arraycopy(body, 0, payload, index, body.length);
		index += body.length;

		logger.debug("pack up ETX[" + Dump.getHexDump(ETX) + "]");
		System.arraycopy(ETX, 0, payload, index, LEN_ETX);

		logger.debug("make payload finish...[" + Dump.getHexDump(payload)
				+ "],total len:" + totalLen);

		return payload;
	}

	@Override
	public DeviceResponse send(DeviceCommand cmd, long timeout)
			throws IOException, InterruptedException {
		return send(cmd, null, timeout);
	}

	@Override
	public DeviceResponse send(DeviceCommand cmd,
			DeviceConnection.InvokeStateNotifyListener eventListener,
			long timeout) throws IOException, InterruptedException {
		CommandDescription cmdDescription = getCmdDescription(cmd);
		byte[] fullpackage = null;
		DataFramePackage dfp = new DataFramePackage(cmd, eventListener, timeout);
		// The field is read once into a local so that a concurrent close setting it to null cannot
		// affect the check and the put.
		Map<Integer, DataFramePackage> mapping = requestDataFrameMapping;
		if (mapping == null) {
			return new ErrorResponse(new IllegalStateException("connection is closed!"));
		}
		// Registering before the write means a fast response still finds its package.
		mapping.put(dfp.serialId, dfp);
		try {
			fullpackage = dfp.pack();
		} catch (Exception e) {
			return new ErrorResponse(e);
		}
		logger.debug("send request[" + Dump.getHexDump(cmdDescription.getCmdCode())
				+ "], full package:" + Dump.getHexDump(fullpackage));
		write(fullpackage);
		return dfp.waitResult();
	}

	public class DataFrameTimeoutCheck extends Thread {

		private DataFrameTimeoutCheck() {
		}

		@Override
		public void run() {
			while (!this.isInterrupted() && !isClosed()) {
				if (requestDataFrameMapping != null) {
					Long current = System.currentTimeMillis();
					synchronized (requestDataFrameMapping) {
						Iterator<Map.Entry<Integer, DataFramePackage>> iterator = requestDataFrameMapping
								.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<Integer, DataFramePackage> entry = iterator
									.next();
							DataFramePackage value = entry.getValue();
							if (value == null) {
								iterator.remove();
								continue;
							}
							// A package expires once it is older than its timeout. For example,
							// with timestamp 1000 and timeout 5000, it expires at current 6001,
							// since 1000 < 1001.
							if (value.timestamp < (current - value.timeout)) {
								logger.debug("notify a timeout cmd!"
										+ value.serialId);
								value.notifyResult(null);
								iterator.remove();
							}
						}
					}
					try {
						// The map is scanned about every 120 ms, so expiry can be late by up to
						// that interval. An interrupt during the sleep ends the thread.
						Thread.sleep(120);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}

	}

	/**
	 * Direct message listeners keyed by their listener id. It is guarded by its own monitor in
	 * both registration and dispatch.
	 */
	private final Map<String, DirectMessageListener> dmListenerMaps = new HashMap<String, DirectMessageListener>();

	public void registerDirectMessageListener(
			DirectMessageListener directMessageListener) {
		synchronized (dmListenerMaps) {
			if (dmListenerMaps.containsKey(directMessageListener
					.getListenerId())) {
				logger.debug("listenerId "
						+ directMessageListener.getListenerId()
						+ " exists!will replace!");
			}
			// A listener whose id is already registered replaces the earlier one.
			dmListenerMaps.put(directMessageListener.getListenerId(),
					directMessageListener);
		}
	}

}
