/*
 * Implements a framed request/reply link over an abstract byte stream. invokeWithCallback
 * registers a PendingRequest under a generated serial, writes an 'LK'-prefixed frame that ends in
 * ETX and an XOR check byte, then blocks until a reply arrives or the deadline passes. The
 * OutputReader thread realigns on 'LK' and validates length, symbol, ETX and check byte. It routes
 * 'O' frames to the pending request by serial and hands '_' frames to FrameListeners on new
 * threads. TimeoutWatcher expires stale entries in the shared pendingRequests map, and shutdown
 * wakes every waiter, detaches that map and calls implClose.
 */
package com.newland.mtypex.link;

import com.newland.lakala.mtype.DeviceException;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.lakala.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.lakala.mtype.log.DeviceLogger;
import com.newland.lakala.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtype.util.SimIdGenerator;
import com.newland.mtypex.protocol.Command;
import com.newland.mtypex.protocol.Response2;
import com.newland.mtypex.protocol.ResponseStatus;
import com.newland.mtypex.protocol.TransportException;
import com.newland.mtypex.protocol.codec.CommandCodec;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AbstractConnection extends AbstractLink {
	/**
	 * Upper bound accepted for a received length field, and also the number of bytes discarded
	 * after a malformed frame.
	 */
	public static final int MAX_FRAME_LEN = 1536;

	/**
	 * Widths summed by buildRequestPayload: 2+2+1+1+body+1 equals the bytes it actually writes
	 * (length 2, symbol 1, command 2, serial 1, body, ETX 1).
	 */
	private static final int SIGN_LEN = 1;
	private static final int SERIAL_LEN = 1;

	private static final int CMD_LEN = 2;
	private static final int CMD_LEN_EXT = 2;
	private static final int BODY_LEN_PREFIX = 1;
	private static final int LRC_LEN = 2;
	/**
	 * Smallest accepted length field: symbol, command and serial take 4, so at least 2 body bytes
	 * remain for the status code that onResponse splits off.
	 */
	private static final int MIN_FRAME_LEN = 6;

	/**
	 * Static, so serial allocation through idGenerator is serialized across every connection, not
	 * just this one.
	 */
	private static final Object lock = new Object();

	private static DeviceLogger logger = DeviceLoggerFactory
			.getLogger(AbstractConnection.class);
	/**
	 * Outgoing frames use REQ_SYMBOL; incoming frames use ACK_SYMBOL for replies and SEPARATOR for
	 * unsolicited frames; every payload ends with ETX.
	 */
	private static final byte[] STX = new byte[]{'L', 'K'};
	private static final byte[] ACK_SYMBOL = new byte[]{'O'};
	private static final byte[] REQ_SYMBOL = new byte[]{'/'};
	private static final byte[] QUERY_SYMBOL = new byte[]{'?'};
	private static final byte[] SEPARATOR = new byte[]{'_'};
	private static final byte[] ETX = new byte[]{0X03};
	private static final int STX_LEN = STX.length;
	private static final int ETX_LEN = ETX.length;
	/**
	 * Default wait used when a caller passes a timeout of zero or less.
	 */
	private static final long RESPONSE_TIMEOUT_MS = 120 * 1000;
	/**
	 * Keyed by serial id. Iteration and check-then-act steps lock the map itself; shutdown sets
	 * the field to null so later invokes fail at once.
	 */
	private Map<Integer, PendingRequest> pendingRequests = Collections
			.synchronizedMap(new HashMap<Integer, PendingRequest>());

	private SimIdGenerator idGenerator = new SimIdGenerator(0xfeL);
	/**
	 * Keyed by FrameListener.getId(); every access synchronizes on this map.
	 */
	private final Map<String, FrameListener> listeners = new HashMap<String, FrameListener>();

	/**
	 * Signals a read timeout or closed link with code -101. It is a subclass of DeviceException,
	 * so the reader catches it first and treats it as recoverable without discarding bytes.
	 */
	public class ConnectionException extends DeviceException {
		private static final long serialVersionUID = 5681193366541171545L;

		public ConnectionException(final String message) {
			super(-101, message);
		}

		public ConnectionException(final String message, Throwable cause) {
			super(-101, message, cause);
		}

	}

	/**
	 * Set once by shutdown; both worker loops read it as their stop condition.
	 */
	private Boolean closed = false;
	private final OutputReader reader = new OutputReader();
	private final TimeoutWatcher watcher = new TimeoutWatcher();

	/**
	 * The reader ignores the returned count, so an implementation must fill the whole array or
	 * throw; ConnectionException is taken to mean a read timeout.
	 */
	public abstract int readBytes(byte[] bytes) throws ConnectionException,
			IOException, InterruptedException;

	/**
	 * Must fill len bytes starting at off; the reader uses it to pull one byte at a time while
	 * searching for STX.
	 */
	public abstract int readBytesRange(byte[] bytes, int off, int len)
			throws ConnectionException, IOException, InterruptedException;

	public abstract void writeBytes(byte[] bytes) throws IOException;

	/**
	 * Called after a protocol error to skip up to MAX_FRAME_LEN buffered bytes so the reader can
	 * realign on the next frame.
	 */
	public abstract void discardBytes(int len) throws IOException,
			InterruptedException;

	/**
	 * Called once, from the finally block of shutdown, after pending requests have been woken.
	 */
	public abstract void implClose();

	public AbstractConnection(TransportException transportException) {
		super(transportException);
	}

	/**
	 * Until this runs no replies are read, and each invoke returns null once its own deadline
	 * passes.
	 */
	public void startThreads() {
		this.reader.start();
		this.watcher.start();
	}

	@Override
	public Response2 invoke(final Command command, long timeout)
			throws IOException, InterruptedException {
		return this.invokeWithCallback(command, null, timeout);
	}

	@Override
	public Response2 invokeWithCallback(Command command,
			ResponseCallback callback, long timeout) throws IOException,
			InterruptedException {
		final CommandCodec codec = this.resolveCodec(command);
		// Construction allocates the serial id that the reply must match.
		final PendingRequest resp = this.new PendingRequest(command, callback,
				timeout);
		// Local copy because shutdown may null the field concurrently; a null map means the
		// connection is already closed.
		Map<Integer, PendingRequest> requests = pendingRequests;
		if (requests == null) {
			return new FailedResponse(new ConnectionException("connection closed!"));
		}
		// Registered before writing so a fast reply already finds its entry. If buildRequest then
		// throws, the entry stays until TimeoutWatcher expires it.
		requests.put(PendingRequest.getSerialId(resp), resp);
		byte[] requestData = null;
		try {
			requestData = resp.buildRequest();
		} catch (Exception e) {
			return new FailedResponse(e);
		}
		logger.debug("send request[" + Dump.getHexDump(codec.getCommandCode())
				+ "], full package:" + Dump.getHexDump(requestData));
		this.writeBytes(requestData);
		// Blocks until onResponse marks the request done or its deadline passes; the result is
		// null when it ended by timeout or shutdown.
		return resp.awaitResponse();
	}

	public void addListener(FrameListener listener) {
		synchronized (listeners) {
			// A duplicate id is only logged; the new listener replaces the old one.
			if (listeners.containsKey(listener.getId())) {
				logger.debug("listenerId " + listener.getId()
						+ " exists!will replace!");
			}
			listeners.put(listener.getId(), listener);
		}
	}

	/**
	 * Starts a new thread per listener per frame so a slow listener never stalls the reader; all
	 * those threads share the same cmdCode and data arrays, and their exceptions are only logged.
	 */
	public void notifyListeners(final byte[] cmdCode, final byte[] data) {
		synchronized (listeners) {
			for (final FrameListener listener : listeners.values()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							listener.onFrame(cmdCode, data);
						} catch (Exception e) {
							logger.info("notify msg meet error!", e);
						}
					}
				}).start();

			}
		}
	}

	/**
	 * Loops until interrupted, closed or a fatal error. Its finally block always calls
	 * shutdown(true), which skips the interrupt-and-join step so the reader never waits on itself.
	 */
	public class OutputReader extends Thread {

		@Override
		public void run() {
			try {
				while (!this.isInterrupted() && !isClosed()) {
					try {
						try {
							try {
								// read stx //连接头
								byte[] stx = new byte[STX.length];
								readBytes(stx);
								// Slides a two-byte window by one byte until it holds 'L','K';
								// e.g. the stream x,L,K first reads "xL", then shifts to "L" and
								// appends "K".
								while (!Arrays.equals(stx, STX)) {
									byte[] tmp = new byte[STX.length];
									System.arraycopy(stx, 1, tmp, 0, STX.length - 1);
									readBytesRange(tmp, STX.length - 1, 1);
									logger.debug("read \"stx\" :" + Dump.getHexDump(tmp));
									stx = tmp;
								}
							} catch (ConnectionException e) {
								// no frame start within the read timeout
								continue;
							}
							// Length counts symbol, command, serial and body; it excludes STX,
							// itself, ETX and the check byte.
							byte[] resultLenBytes = new byte[2];
							readBytes(resultLenBytes);
							logger.debug("get response len["
									+ Dump.getHexDump(resultLenBytes) + "]");
							// Decoded with ISOUtils.bcdToInt over four digits from the two bytes.
							int resultLen = ISOUtils.bcdToInt(resultLenBytes, 0, 4,
									true);
							logger.debug("get response len["
									+ Dump.getHexDump(resultLenBytes) + "]:"
									+ resultLen);
							// A length outside [6, 1536] raises DeviceException, which drops the
							// frame and discards buffered bytes below.
							if (!(resultLen <= MAX_FRAME_LEN && resultLen >= MIN_FRAME_LEN)) {
								throw new DeviceException(-100,
										"response len should between [" + MIN_FRAME_LEN
												+ "," + MAX_FRAME_LEN + "],but receive "
												+ resultLen);
							}
							// signed symbol: 0x4F or 0x5F
							final byte[] signedSymbol = new byte[SIGN_LEN];
							readBytes(signedSymbol);
							// An 'O' symbol marks a reply to a pending request and '_' marks an
							// unsolicited frame; anything else is a protocol error.
							if (!(Arrays.equals(signedSymbol, ACK_SYMBOL) || Arrays
									.equals(signedSymbol, SEPARATOR))) {
								throw new DeviceException(-100,
										"signedSymbol not match,expected:"
												+ Dump.getHexDump(ACK_SYMBOL)
												+ ",but is "
												+ Dump.getHexDump(signedSymbol));
							}
							logger.debug("got a response...");

							final byte[] cmdCode = new byte[CMD_LEN];
							readBytes(cmdCode);
							logger.debug("reached cmd[" + Dump.getHexDump(cmdCode)
									+ "]...");

							final byte[] serialBytes = new byte[1];
							readBytes(serialBytes);
							logger.debug("and serial[" + Dump.getHexDump(serialBytes)
									+ "]");
							// Symbol, two command bytes and serial use 4 of the length; e.g. a
							// length of 14 leaves a 10-byte body.
							final int bodyLen = resultLen - CMD_LEN - ETX_LEN - 1;
							final byte[] body = new byte[bodyLen];
							readBytes(body);
							logger.debug("and body[" + Dump.getHexDump(body) + "]");

							final byte[] etxBytes = new byte[ETX.length];
							readBytes(etxBytes);
							if (!Arrays.equals(ETX, etxBytes)) {
								throw new DeviceException(
										-100,
										"etx not match!expected["
												+ Dump.getHexDump(ETX) + "],but is ["
												+ Dump.getHexDump(etxBytes) + "]");
							}

							final byte[] lrcBytes = new byte[1];
							// The check byte covers everything after STX. The payload is rebuilt
							// with the sender's builder, so its length field is re-encoded from
							// the body (10-byte body gives 14) and matches the received one.
							byte[] payload = buildRequestPayload(signedSymbol,
									serialBytes, cmdCode, body);

							readBytes(lrcBytes);
							logger.debug("and lrc[" + Dump.getHexDump(lrcBytes) + "]");
							checkLrc(payload, lrcBytes);

							// 根据符号判断应答报文
							if (!Arrays.equals(signedSymbol, SEPARATOR)) {
								// Replies go to the request matched by serial, and the loop starts
								// hunting for the next frame.
								dispatchResponse(serialBytes, body);
								continue;
							}

							//通知其他注册的监听器
							try {
								// Only '_' frames reach this point.
								notifyListeners(cmdCode, body);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (ConnectionException e) {
							logger.debug(
									"meeting read timeout,may be corrupted data!", e);
						} catch (DeviceException e) {
							logger.error("read meet unknown failed!", e);
							discardBytes(MAX_FRAME_LEN);
						}
					} catch (InterruptedException e) {
						logger.warn("output reader meet interrupt event!", e);
						break;
					} catch (DeviceOutofLineException e) {
						logger.warn(
								"output reader meet device disconnected event!", e);
						break;
					} catch (Exception e) {
						logger.error(
								"output reader meet fatal exception! connection should be closed!",
								e);
						break;
					}
				}
			} finally {
				logger.debug("OutputReader finished:close[" + isClosed()
						+ "],interrupt:[" + isInterrupted() + "]");
				shutdown(true);
			}
		}
	}

	/**
	 * Builds length, symbol, command, serial, body and ETX, the span covered by the check byte;
	 * used both to send requests and to rebuild received frames for checking. Output size is
	 * body.length + 7, e.g. a 3-byte body gives 10 bytes.
	 */
	private byte[] buildRequestPayload(byte[] signedSymbol, byte[] serial,
			byte[] cmdcode, byte[] body) {
		if (serial == null) {
			throw new IllegalArgumentException("serial should not be null!");
		}
		if (cmdcode == null) {
			throw new IllegalArgumentException("cmdcode should not be null!");
		}
		if (body == null) {
			throw new IllegalArgumentException("body should not be null!");
		}
		final int totoalLen = CMD_LEN + CMD_LEN_EXT + BODY_LEN_PREFIX
				+ SERIAL_LEN + body.length + ETX_LEN;
		byte[] cmd = new byte[totoalLen];
		logger.debug("start make request payload...");

		int offset = 0;
		// len
		byte[] cmdLenByte = ISOUtils.intToBCD((body.length + 4), 4, true);
		System.arraycopy(cmdLenByte, 0, cmd, offset, 2);
		logger.debug("pack up len[" + Dump.getHexDump(cmdLenByte) + "]");
		offset += 2;
		// signedSymbol
		logger.debug("pack up signedSymbol[" + Dump.getHexDump(signedSymbol)
				+ "]");
		// Copies the one symbol byte; SERIAL_LEN happens to equal the symbol width.
		System.arraycopy(signedSymbol, 0, cmd, offset, SERIAL_LEN);
		offset += SERIAL_LEN;

		// cmdcode
		logger.debug("pack up cmd[" + Dump.getHexDump(cmdcode) + "]");
		System.arraycopy(cmdcode, 0, cmd, offset, CMD_LEN);
		offset += CMD_LEN;

		// serialid
		logger.debug("pack up serial[" + Dump.getHexDump(serial) + "]");
		System.arraycopy(serial, 0, cmd, offset, SERIAL_LEN);
		offset += SERIAL_LEN;
		// body
		logger.debug("pack up body[" + Dump.getHexDump(body) + "]");
		System.arraycopy(body, 0, cmd, offset, body.length);
		offset += body.length;
		// END
		logger.debug("pack up ETX[" + Dump.getHexDump(ETX) + "]");
		System.arraycopy(ETX, 0, cmd, offset, ETX_LEN);
		logger.debug("make payload finish...[" + Dump.getHexDump(cmd)
				+ "],total len:" + cmd.length);
		return cmd;
	}

	/**
	 * One in-flight invocation. The reader, watcher or shutdown threads call onResponse, the
	 * invoking thread calls awaitResponse, and the two meet on waitLock.
	 */
	public class PendingRequest {
		private Response2 response;
		private Command command;
		/**
		 * Set true only under waitLock once a final outcome exists; later onResponse calls are
		 * ignored.
		 */
		private volatile boolean done = false;
		private final Object waitLock = new Object();
		/**
		 * Start of the deadline used by both awaitResponse and TimeoutWatcher; status-8 replies do
		 * not reset it.
		 */
		private Long createdAt = System.currentTimeMillis();
		private int serialId;
		private ResponseCallback callback;
		private Long timeout;

		private PendingRequest(Command command, ResponseCallback callback,
				Long timeout) {
			this.callback = callback;
			// Allocation is serialized on the static lock; only the low byte of the id is sent on
			// the wire.
			this.serialId = AbstractConnection.this.idGenerator.getId(lock,
					CMD_LEN_EXT).intValue();
			this.command = command;
			if (timeout > 0){
				this.timeout = timeout;
			}else{
				this.timeout = RESPONSE_TIMEOUT_MS;
			}
		}

		public static Long getTimeout(PendingRequest request) {
			return request.timeout;
		}

		public static Long getCreatedAt(PendingRequest request) {
			return request.createdAt;
		}

		public static int getSerialId(PendingRequest request) {
			return request.serialId;
		}

		/**
		 * Returns true when the request is finished and may leave the map, false when it must wait
		 * for more frames. A null body, from timeout or shutdown, finishes it with no response, so
		 * awaitResponse returns null.
		 */
		public boolean onResponse(byte[] body) {
			synchronized (waitLock) {
				if (done) {
					// Already finished: report true so the caller drops the entry.
					return true;
				}
				boolean notifyFlag = true;
				if (body != null) {
					final byte[] codeBytes = new byte[2];
					// The first two body bytes are a status code in ASCII decimal and the rest is
					// the payload; MIN_FRAME_LEN ensures the two bytes exist.
					final byte[] realData = new byte[body.length - codeBytes.length];
					System.arraycopy(body, 0, codeBytes, 0, codeBytes.length);
					System.arraycopy(body, codeBytes.length, realData, 0,
							realData.length);
					try {
						String nativeCodeStr = new String(codeBytes,
								"iso8859-1");
						// E.g. bytes '0','7' give 7; non-digit bytes throw and end the request
						// with a -105 failure below.
						int nativeCode = Integer.valueOf(nativeCodeStr);
						notifyFlag = true;
						logger.debug("receive resp nativeCode:" + nativeCode);
						// Status 0 is success, and the payload is decoded into the response.
						if (nativeCode == 0) {
							logger.debug("start unpack response,content["
									+ Dump.getHexDump(realData) + "]");
							this.response = unpackResponse(command, realData);
						} else {
							// Status 7 is reported as a device-side processing timeout.
							if (nativeCode == 7) {
								ProcessTimeoutException ex = new ProcessTimeoutException(
										"device invoke timeout!" + nativeCode);
								this.response = new FailedResponse(ex);
							} else if(nativeCode == 8){
								// intermediate result: hand it to the callback and keep waiting
								notifyFlag = false;
								if (callback != null){
									callback.onSuccess(decodeResponse(command,realData));
								}
							}else {
								// Any other status fails with the code text kept in the exception.
								DeviceInvokeException ex = new DeviceInvokeException(
										nativeCodeStr, "device invoke failed!"
												+ nativeCode);
								this.response = new FailedResponse(ex);
							}

						}
					} catch (Exception e) {
						// Decoding errors and callback errors both end the request here with code
						// -105 and the raw body in the message.
						DeviceRTException ex = new DeviceRTException(
								-105,
								"serialize response failed!["
										+ Dump.getHexDump(body) + "]", e);
						this.response = new FailedResponse(ex);
					}
				}
				// The waiter can only recheck done after this block releases waitLock, so calling
				// notify before setting done is harmless; a single notify suffices because only
				// the invoking thread waits on this lock.
				if (notifyFlag) {
					logger.debug("notify thread:" + waitLock + ",serialId:"
							+ serialId);
					waitLock.notify();
					done = true;
				}
				return notifyFlag;
			}
		}

		/**
		 * Frame is STX, then payload, then one XOR byte over the payload; e.g. a 3-byte body gives
		 * a 10-byte payload and 13 bytes in all.
		 */
		public byte[] buildRequest() {
			CommandCodec codec = AbstractConnection.this.resolveCodec(command);
			// The reply must carry this serial byte plus one; see dispatchResponse.
			byte[] payload = buildRequestPayload(REQ_SYMBOL,
					new byte[]{(byte) (serialId & 0xFF)},
					codec.getCommandCode(),
					encodeBody(command));
			byte[] lrc = computeLrcOf(AbstractConnection.this, payload);
			int len = payload.length;
			byte[] fullpkg = new byte[len + AbstractConnection.getStxLength() + 1];

			// Stx
			logger.debug("start pack up request...");
			logger.debug("pack up stx[" + Dump.getHexDump(STX) + "]");
			int offset = 0;
			System.arraycopy(STX, 0, fullpkg, offset, STX.length);
			offset += STX.length;
			// payload
			logger.debug("pack up payload[" + Dump.getHexDump(payload) + "]");
			System.arraycopy(payload, 0, fullpkg, offset, payload.length);
			offset += payload.length;
			// lrc
			logger.debug("pack up lrc[" + Dump.getHexDump(lrc) + "]");
			System.arraycopy(lrc, 0, fullpkg, offset, 1);
			logger.debug("end pack up request...[" + Dump.getHexDump(fullpkg)
					+ "]");
			return fullpkg;
		}

		/**
		 * Recomputes the remaining time on each pass so early wakeups do not stretch the deadline;
		 * response stays null if the request ended by timeout or close.
		 */
		public Response2 awaitResponse() throws InterruptedException {
			synchronized (waitLock) {
				logger.debug("start waiting!!thread:" + waitLock
						+ ",serialId:" + serialId);
				long deadline = createdAt + timeout;
				while (!done) {
					long remaining = deadline - System.currentTimeMillis();
					if (remaining <= 0) {
						break;
					}
					waitLock.wait(remaining);
				}
				logger.debug("notify finished!thread:" + waitLock
						+ ",serialId:" + serialId + " finished!");
				return response;
			}

		}
	}

	/**
	 * Reply serial minus one selects the request; e.g. a reply with serial byte 0x06 resolves the
	 * request registered as 5. Holding the map lock keeps it from interleaving with the watcher's
	 * scan or shutdown.
	 */
	public void dispatchResponse(byte[] seriaIdBytes, byte[] body) {
		final int serialId = (seriaIdBytes[0] & 0xFF) - 1;
		synchronized (pendingRequests) {
			final PendingRequest pendingRequest = pendingRequests
					.get(serialId);
			if (pendingRequest != null) {
				logger.debug("notify request:" + serialId + ",data["
						+ Dump.getHexDump(body) + "]");
				// Removed only when onResponse reports the request finished, so status-8 replies
				// keep it registered.
				if (pendingRequest.onResponse(body)) {
					pendingRequests.remove(serialId);
				}
			} else {
				logger.debug("dataFramePackage not found!by serial:" + serialId);
			}
		}
	}

	/**
	 * About every 120 ms, expires requests older than their own timeout and wakes their callers.
	 */
	public class TimeoutWatcher extends Thread {

		private TimeoutWatcher() {
		}

		@Override
		public void run() {
			while (!this.isInterrupted() && !isClosed()) {
				if (pendingRequests == null) {
					continue;
				}
				Long current = System.currentTimeMillis();
				synchronized (pendingRequests) {
					Iterator<Map.Entry<Integer, PendingRequest>> it = pendingRequests
							.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<Integer, PendingRequest> entry = (Map.Entry<Integer, PendingRequest>) it
								.next();
						PendingRequest pendingData = entry.getValue();
						if (pendingData != null) {
							long executeTimeout = PendingRequest.getTimeout(pendingData);
							// Expired when created more than timeout ms before this scan; e.g.
							// created at 1000 with timeout 500, it expires on the first scan after
							// 1500.
							if (PendingRequest.getCreatedAt(pendingData) < (current - executeTimeout)) {
								logger.debug("notify a timeout cmd!"
										+ PendingRequest.getSerialId(pendingData));
								pendingData.onResponse(null);
							} else {
								// Skips the removal below, keeping live requests.
								continue;
							}
						}
						// Reached for expired and null entries; removing through the iterator is
						// required while iterating.
						it.remove();
					}
				}
				try {
					Thread.sleep(120);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	// XOR of all bytes
	private byte[] computeLrc(byte[] data) {
		// E.g. bytes 0x01, 0x02, 0x04 give 0x07. The do-while reads data[1] before any bound
		// check, so it needs at least two bytes; every payload here has at least 7.
		byte lrc = data[0];
		int i = 0;
		do {
			i++;
			lrc ^= data[i];
		} while (i < data.length - 1);
		return new byte[]{lrc};
	}

	/**
	 * Throws DeviceException rather than ConnectionException, so on a mismatch the reader discards
	 * buffered bytes.
	 */
	private void checkLrc(byte[] data, byte[] expected) throws DeviceException {
		byte[] actual = computeLrc(data);
		if (!Arrays.equals(actual, expected)) {
			throw new DeviceException(-100, "lrc not match!expected:"
					+ Dump.getHexDump(expected) + ",but is "
					+ Dump.getHexDump(actual));
		}
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Returned when a request cannot be built or the connection is closed; isDone reports false
	 * and getError carries the cause.
	 */
	public class FailedResponse implements Response2 {

		private static final long serialVersionUID = 2145917585985176155L;
		private Throwable cause;

		public FailedResponse(Throwable t) {
			cause = t;
		}

		@Override
		public ResponseStatus getStatus() {
			return ResponseStatus.FAILED;
		}

		@Override
		public boolean isSuccess() {
			return false;
		}

		@Override
		public boolean isDone() {
			return false;
		}

		@Override
		public Throwable getError() {
			return this.cause;
		}

	}

	@Override
	public void close() {
		logger.debug("someone try to close connection!");
		// An outside close interrupts the reader and waits for it, unlike the reader's own
		// shutdown(true).
		shutdown(false);
	}

	/**
	 * Proceeds only for the first call that finds closed false. It stops the reader unless called
	 * from the reader itself, then detaches and wakes pending requests, stops the watcher, and
	 * runs implClose whatever failed before.
	 */
	private void shutdown(boolean isDeviceClose) {
		logger.debug("receiving conn close signal!");
		boolean agreeShutDown = false;
		synchronized (closed) {
			if (closed == false) {
				closed = true;
				agreeShutDown = true;
			}
		}
		if (agreeShutDown == true) {
			logger.debug("start to close connection!");
			// 先关闭栈数据接收者，再关闭设备请求响应，最后最关闭内部实现
			if (!reader.isInterrupted() && !isDeviceClose) {
				reader.interrupt();
				try {
					// Waits at most one second for the reader to finish its current read.
					reader.join(1000);
				} catch (InterruptedException e) {

				}
			}

			try {
				Map<Integer, PendingRequest> data;
				// Nulling the field makes later invokes return FailedResponse instead of
				// registering.
				synchronized (pendingRequests) {
					data = pendingRequests;
					if (data != null) {
						pendingRequests = null;
					}
				}
				// Each waiter is released with no response, so its awaitResponse returns null.
				synchronized (data) {
					Iterator<Integer> it = data.keySet().iterator();
					while (it.hasNext()) {
						final PendingRequest pr = data.get(it.next());
						if (pr != null) {
							pr.onResponse(null);
						}
					}
				}
				data.clear();
				watcher.interrupt();
			} catch (Exception e) {
				logger.warn("close connection meet error!", e);
			} finally {
				try {
					implClose();
				} catch (Exception e) {
					logger.warn("close implClose meet error!", e);
				}
			}

		}
	}

	/**
	 * Returns the internal array itself, so callers must not modify it or outgoing framing
	 * changes.
	 */
	public static byte[] getStx() {
		return STX;
	}

	public static byte[] getAckSymbol() {
		return ACK_SYMBOL;
	}

	public static byte[] getSeparator() {
		return SEPARATOR;
	}

	public static byte[] getEtx() {
		return ETX;
	}

	public static Object getLock() {
		return lock;
	}

	public static byte[] getReqSymbol() {
		return REQ_SYMBOL;
	}

	public static int getStxLength() {
		return STX_LEN;
	}

	public static DeviceLogger getLogger() {
		return logger;
	}

	/**
	 * From here down, static accessors expose private members and methods to other code, each
	 * delegating without extra logic.
	 */
	public static SimIdGenerator getIdGenerator(AbstractConnection ac) {
		return ac.idGenerator;
	}

	public static Map getPendingRequests(AbstractConnection ac) {
		return ac.pendingRequests;
	}

	public static void shutdown(AbstractConnection ac, boolean isDeviceClose) {
		ac.shutdown(isDeviceClose);
	}

	public static void verifyLrc(AbstractConnection ac, byte[] data1,
			byte[] data2) throws DeviceException {
		ac.checkLrc(data1, data2);
	}

	public static byte[] computeLrcOf(AbstractConnection ac, byte[] data) {
		return ac.computeLrc(data);
	}

	public static byte[] buildPayload(AbstractConnection ac,
			byte[] signedSymbol, byte[] serial, byte[] cmdcode, byte[] body) {
		return ac.buildRequestPayload(signedSymbol, serial, cmdcode, body);
	}
}
