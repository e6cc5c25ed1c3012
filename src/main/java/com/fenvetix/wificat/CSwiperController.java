/*
 * Drives a Wi-Fi card reader. A receiver thread listens for UDP beacons on port 9889 to track
 * whether the reader is present and free. getKsn and startCSwiper fill the six-byte commandFrame,
 * and connect sends it over TCP to port 9888 on the DHCP gateway address. connect then rebuilds
 * the reply into the shared receiveBuffer ring, and parseResponse turns it into text plus
 * statusCode. Results reach the caller as message numbers on eventHandler, which calls
 * SwiperListener. The public fields are read and written by the caller, the receiver thread, the
 * heartbeat thread and the connect thread.
 */
package com.fenvetix.wificat;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import app.swiper.ControllerTask;
import app.swiper.HeartbeatThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class CSwiperController {
	public String gatewayIp;
	public WifiManager wifiManager;
	public SwiperListener listener = null;
	/**
	 * Moves from IDLE to WAITING_FOR_DEVICE in startCSwiper. On status 0x0A00 or 0x0A03 it passes
	 * through RECORDING to DECODING. It returns to IDLE on a result, timeout, failure, cancel or
	 * reset.
	 */
	public CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
	public enum CSwiperControllerState {
		STATE_IDLE,
		STATE_WAITING_FOR_DEVICE,
		STATE_RECORDING,
		STATE_DECODING
	}
	
	// 刷卡数据
	public String result = null;
	public String maskedCardNumber = null;
	public String randomNumber = null;
	public String cardData = null;
	public String serialNumber = null;
	public int t1Value = 0;
	public int t2Value = 0;
	public int t3Value = 0;
	
	// 成功解码数据
	public String pendingResponse = ""; 
	
	// 通信缓冲控制
	public byte[] receiveBuffer = new byte[256]; 
	/**
	 * receiveBuffer is a 256-byte ring. connect writes it at writeIndex, wrapping modulo 256.
	 * parseResponse scans it from index 0, then zeroes it and rewinds writeIndex to 0 on a match.
	 */
	public int writeIndex = 0; 
	
	// 刷卡返回值 
	public int statusCode = 0; 
	
	// 设备接收线程
	public ReceiverThread receiverThread;
    
    /**
     * Tracks reader presence from UDP beacons. deviceOnline means a beacon has been seen since the
     * last loss. deviceFound means the last beacon allowed use. idleCount counts timer ticks with
     * no packet.
     */
    public class ReceiverThread extends Thread {  
        public DatagramSocket receiveSocket;
        public DatagramPacket receivePacket;
        public boolean deviceFound = false;
        public String lastMessage = "";
        public String lastReceived = "";
		public int idleCount = 0;
		public boolean firstMessage = true; 
		public boolean deviceOnline = false;
		public boolean retryEnabled = true;
		public int port = 9889; 
		
        @Override
        public void run() {  
        	// Android drops multicast and broadcast packets for apps unless a MulticastLock is
        	// held, so the lock is taken before the socket opens.
        	multicastLock = wifiManager.createMulticastLock("LKL_IDT_MOFI");  
            multicastLock.acquire();
            // 14 bytes is exactly the length of each expected beacon text. new String uses the
            // whole array, so equals only matches a full 14-byte message.
            byte[] receiveByte = new byte[14];  
            Timer T = null;
            try {
                receiveSocket = new DatagramSocket(port);
                receivePacket = new DatagramPacket(receiveByte, 14);  
                T = new Timer(); 
                // lastMessage is "" while the loop waits in receive, so each tick (first at 500
                // ms, then every 1200 ms) counts silence. With idleCount starting at 0, ticks one
                // to five raise it to 5, and the sixth sees 5 > 4. That is about 7 s without a
                // packet. retryEnabled then turns false and stays so until a packet arrives, so
                // the loss is reported once.
                T.schedule(new TimerTask() {
                            public void run() { 
                            	if (lastMessage.equalsIgnoreCase("")) {
                            		if (idleCount > 4) {
                            			if (retryEnabled) {
                            				// Message 1 calls onDeviceUnplugged. Clearing
                            				// firstMessage makes the next beacon report
                            				// onDevicePlugged again, and reset drops any TCP
                            				// session and the heartbeat.
                            				eventHandler.sendEmptyMessage(1);
                                			firstMessage = true;
                    						deviceOnline = false;
                    						retryEnabled = false;
                    						reset();  
                                			multicastLock.release();
                                    		multicastLock.acquire();
                            			}
                    				} else {
                    					idleCount += 1;
                    					retryEnabled = true;
                    				}
                            	}
                            } 
                      }, 500, 1200);

                while (running) {
                	lastMessage = "";
                    // Blocks until a datagram arrives, so running is checked only between packets.
                    // After disconnect the loop ends only when one more packet comes in.
                    receiveSocket.receive(receivePacket);
                    lastReceived = new String(receivePacket.getData());
                    idleCount = 0;
                    lastMessage = lastReceived;
                    
                    // A "-0" beacon always marks the reader usable. A "-1" beacon marks it usable
                    // only while this controller's own TCP session is open (connected).
                    if("LKL_IDT_MOFi-0".equals(lastReceived) || "LKL_IDT_MOFi-1".equals(lastReceived)) {
                    	if (firstMessage) {
                    		// Message 0 calls onDevicePlugged, once per appearance of the reader.
                    		eventHandler.sendEmptyMessage(0);
                    		firstMessage = false;
                    	} 
                    	deviceOnline = true;
                    	if("LKL_IDT_MOFi-0".equals(lastReceived)) {
                    		deviceFound = true;
                    	}
                    	if("LKL_IDT_MOFi-1".equals(lastReceived)) {
                    		
                        	if (connected) {
                        		deviceFound = true;
						    } else {
						    	deviceFound = false;
						    }
                    	}
					} 
                }  
                // Reached only after running turns false.
                T.cancel();
                receiveSocket.close();  
                receiveSocket = null;  
                multicastLock.release();  
            } catch (Exception e) {  
                e.printStackTrace();  
                if (T != null) {
                    T.cancel();
                }
                if (receiveSocket != null) {
                    receiveSocket.close();
                    receiveSocket = null;
                }
                if (multicastLock.isHeld()) {
                    multicastLock.release();
                }
            }  
        }  
	}
	
	// Constructor
	public CSwiperController(Context context, SwiperListener callback) {
		// The listener must not be null, because eventHandler calls it directly. The no-argument
		// Handler binds to the Looper of the thread that builds this object, so construct it on a
		// thread with a Looper, such as the main thread; every listener callback runs there.
		this.listener = callback;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		receiverThread = new ReceiverThread();  
        receiverThread.start();  
	}
	
	public enum DecodeResult {
		DECODE_SWIPE_FAIL,
		DECODE_CRC_ERROR,
		DECODE_COMM_ERROR,		// Communication Error 
		DECODE_UNKNOWN_ERROR	// Unknown Error 
	}
	
	public interface SwiperListener {
		public void onError(int errorCode, String message);
		public void onWaitingForDevice();
		public void onNoDeviceDetected();
		public void onDevicePlugged();
		public void onDeviceUnplugged();
		public void onWaitingForCardSwipe();
		public void onCardSwipeDetected();
		public void onDecodingStart();
		public void onDecodeCompleted(String formatID, 
			      						  String maskedPAN, 
			      						  String encTrack2,
			      						  int track1Length, 
			      						  int track2Length,
			      						  int track3Length,
			      						  String ksn, 
			      						  String encWorkingKey, 
			      						  String encTrack3,
			      						  String hashOfExpirationDate
		);							 
		public void onDecodeError(DecodeResult errorState);
		public void onInterrupted();
		public void onTimeout();
	}

	/**
	 * Returns true only when a beacon has been seen and the last one allowed use. When the reader
	 * is online but taken, it also sends message 12, which calls onError(-4).
	 */
	public boolean isDeviceReady() {
		if (receiverThread.deviceOnline) {
			if (receiverThread.deviceFound) {
				return true;
			} else {
				eventHandler.sendEmptyMessage(12);
			}
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 * The first call sleeps 1200 ms once (exe). When the reader is usable and idle, it sends the
	 * AA 02 03 00 0F command through connect while a heartbeat runs. It then spins for up to 1500
	 * ms until connect stores the parsed payload of a 0x0300 reply in result. On timeout it sends
	 * message 13 (onError -3) and returns null. It returns "" if the reader is taken and null if
	 * it is offline.
	 */
	public String getKsn() {
		result = null;
		if (exe) {
			try {
				exe = false;
				Thread.sleep(1200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} 
		if (receiverThread.deviceOnline) {
			if (receiverThread.deviceFound) {
				if (state == CSwiperControllerState.STATE_IDLE) {
					// Byte 5 is a placeholder; connect overwrites it with the XOR of bytes 0 to 4.
					// Here that is AA^02^03^00^0F = A4.
					commandFrame[0] = (byte) 0xAA;
					commandFrame[1] = 0x02;
					commandFrame[2] = 3;
					commandFrame[3] = 0x00;
					commandFrame[4] = 0x0F;
					commandFrame[5] = 0;
					
					// The gateway address from DHCP is used as the reader's address.
					gatewayIp = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
					heartbeatRunning = true;
					new Thread() {
						public void run(){
							DatagramSocket socket = null;
							try {
								 socket = heartbeatSocket = new DatagramSocket();
								 heartbeatPacket = new DatagramPacket("LKL_IDT_MOFi-3".getBytes(),
								 						    "LKL_IDT_MOFi-3".getBytes().length,
								 						    InetAddress.getByName(gatewayIp),
								 						    9889);
									
								// Sends the beacon text to the gateway on port 9889 every 800 ms
								// until heartbeatRunning is cleared by connect, reset, or a failed
								// connect.
								while(heartbeatRunning) { 
									try {
										Thread.sleep(800);
										heartbeatSocket.send(heartbeatPacket);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							} catch (IOException e1) { 
								e1.printStackTrace();  
							} finally {
								if (socket != null) {
									socket.close();
								}
							}
						}
					}.start();				
					
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							connect();
						}
					});
					
					t.start();
				}
				
				String rr = result;
				if (rr == null) {
					// Busy-waits without sleeping, reading the result field that the connect
					// thread sets.
					long start = System.currentTimeMillis(); 
					while(true) {  
						if (result == null) {
							long end = System.currentTimeMillis();
							long usetime = end - start;
							if (usetime > 1500) {
								eventHandler.sendEmptyMessage(13);
								break;
							}
						} else {
							break;
						}
					}
				} else {
					state = CSwiperControllerState.STATE_IDLE;
					return rr;
				}
			} else {
				eventHandler.sendEmptyMessage(12);
				return "";
			}
		} else {
			eventHandler.sendEmptyMessage(3);
			state = CSwiperControllerState.STATE_IDLE;
			result = null;
			return null;
		}
		
		return result;
	}
	
	/**
	 * Starts a swipe: the swipe command AA 02 0A 00 0F (connect fills the XOR byte) goes out over
	 * TCP while the heartbeat keeps the reader awake; the result arrives through parseResponse.
	 */
	public void startCSwiper() {
		// isDeviceReady may itself send message 12 before this returns.
		if (!isDeviceReady() || state != CSwiperControllerState.STATE_IDLE) {
			return;
		}
		commandFrame[0] = (byte) 0xAA;
		commandFrame[1] = 0x02;
		commandFrame[2] = 0x0A;
		commandFrame[3] = 0x00;
		commandFrame[4] = 0x0F;
		commandFrame[5] = 0;
		state = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
		eventHandler.sendEmptyMessage(4);
		new HeartbeatThread(this).start();
		new Thread(new ControllerTask(this)).start();
	}

	public WifiManager.MulticastLock multicastLock = null;
	/**
	 * Each msg.what maps to one SwiperListener callback. Numbers with no case, and case 12 after
	 * its call, do nothing more.
	 */
	public Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					listener.onDevicePlugged();
					break;
				case 1:
					listener.onDeviceUnplugged();
					break; 
				case 2:
					listener.onWaitingForDevice();
					break;
				case 3:
					listener.onNoDeviceDetected();
					break; 
				case 4:
					listener.onWaitingForCardSwipe();
					break;
				case 5:
					listener.onDecodingStart();
					break;
				case 9:
					// Arguments go by position: result to maskedPAN, cardData to encTrack2,
					// randomNumber to ksn, maskedCardNumber to encWorkingKey, and serialNumber to
					// encTrack3.
					listener.onDecodeCompleted("formatID", result, cardData, t1Value, t2Value, t3Value , randomNumber, maskedCardNumber, serialNumber, "持卡人姓名");
					break;
				case 10:
					listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
					break;
				case 13:
					listener.onError(-3, "ERROR_FAIL_TO_GET_KSN");
					break;
				case 14:
					listener.onCardSwipeDetected();
					break;
				case 11:
					listener.onDecodeError(DecodeResult.DECODE_UNKNOWN_ERROR);  
					break;
				case 7:
					listener.onInterrupted();
					break;
				case 8:
					listener.onTimeout();
					break; 
				case 12:
					listener.onError(-4, "设备被占用");
				default:
		        break;
			}
        }
    };
	
	/**
	 * The loop leaves len equal to writeIndex, so bytes written since the last match count as
	 * data. A frame is 0x55, a length byte L, L+1 more bytes ending at 0x0F, then one final byte,
	 * for L+4 bytes in all. Bytes 2 and 3 form statusCode.
	 */
	public String parseResponse() {
		int end = writeIndex;
		int pos = 0;
		int len = 0;
		while (pos != end) {
			pos = (pos + 1) % 256;
			len++;
		}
		
		if (len == 0) {
			return null;
		}
		
		boolean decodeSuccess = false;
		String rawData = null;
		
		byte [] decodeBuffer = new byte[256];
		for (int j = 0; j < len; j++) {
			// Math.abs turns a signed length byte above 0x80 into 256 minus its value; for
			// example, 0x90 (-112) gives 112.
			int length = Math.abs(receiveBuffer[(0 + j + 1) % 256]);
			if (0x55 == ((int) receiveBuffer[(0 + j) % 256]&0xff)
					&& 0x0F == ((int) receiveBuffer[(0 + j + length + 2) % 256]&0xff)) {

				for (int k = 0; k < length + 4; k++) {
					decodeBuffer[k] = receiveBuffer[(0 + j + k) % 256];
				}

				// XOR 校验（结果未使用）
				byte sum = 0x00;
				for (int k = 0; k < length + 3; k++) {
					sum ^= decodeBuffer[k];
				}

				// Clearing the ring and rewinding writeIndex keeps the next reply starting at
				// index 0, where the scan begins.
				for (int k = 0; k < receiveBuffer.length; k++) {
					receiveBuffer[k] = 0x00;
				}

				writeIndex = 0;

				StringBuffer hexBuffer = new StringBuffer(512);
				for (int k = 0; k < decodeBuffer.length; k++) {
					
					// Each byte becomes two lowercase hex digits after the sign is removed. All
					// 256 bytes are converted, then cut to the frame's 2*(L+4) characters.
					int d = (int)decodeBuffer[k];
					while(d < 0) 
					{
						d += 256;
					}
					
					if(d < 16) {
						hexBuffer.append("0");
					}
	
					hexBuffer.append(Integer.toString(d ,16));
				}
			
				rawData = hexBuffer.toString().substring(0,
						2 * (length + 4));

				decodeSuccess = true;
				break;
			}
		}
		
		if (decodeSuccess) {
			// + binds tighter than &, so this is (256*b2 + b3) & 0xFFFF; for example, bytes 0A 00
			// give 2560 = 0x0A00.
			statusCode = 256 * decodeBuffer[2] + decodeBuffer[3] & 0xFFFF;

			// Fewer than 12 hex characters means a frame shorter than 6 bytes, which is too short
			// to hold a payload.
			if (rawData.length() < 12) {
				statusCode = 0;
				return null;
			}

			// ksn
			if (statusCode == 0x0300) {
				// Skips the header, length and status bytes (8 hex characters) and the last two
				// bytes. A frame with L = 5 therefore yields three payload bytes.
				return rawData.substring(8, rawData.length() - 4);
			}

			// COMMAND_RESULT_SUCCESS
			if (statusCode == 0x0A00) {
				eventHandler.sendEmptyMessage(14);
				state = CSwiperControllerState.STATE_RECORDING;
				eventHandler.sendEmptyMessage(5);
				state = CSwiperControllerState.STATE_DECODING;
				
				// PACKET_LENGTH
				int PACKET_LENGTH = Integer.parseInt(
						rawData.substring(2, 4), 16);

				// DATA buffer start 
				String DATA_BUFFER   = rawData.substring(8, rawData.length() - 4);
				if (DATA_BUFFER.length() < 42) {
					return rejectSwipeData();
				}
				
				t1Value = Integer.parseInt(DATA_BUFFER.substring(0,2), 16);
				t2Value = Integer.parseInt(DATA_BUFFER.substring(2,4), 16);
				t3Value = Integer.parseInt(DATA_BUFFER.substring(4,6), 16);
				
				// XXX_DATA buffer   
				String XXX_DATA_BUFFER      = DATA_BUFFER.substring(6,26);
				// Cuts from the first 'a' nibble, so "6222021234567890123a" keeps 19 digits.
				if(XXX_DATA_BUFFER.endsWith("a") ) {
					XXX_DATA_BUFFER = XXX_DATA_BUFFER.substring(0, XXX_DATA_BUFFER.indexOf("a")); 
				}
				if (XXX_DATA_BUFFER.length() < 10) {
					return rejectSwipeData();
				}
				
				String maskedPAN = "";
				for (int i = 0; i < XXX_DATA_BUFFER.length() - 10; i++) {
					maskedPAN += "*"; 
				}
				// Keeps the first six and last four digits; with 19 digits that leaves 9 stars in
				// between.
				maskedPAN = XXX_DATA_BUFFER.substring(0, 6) + maskedPAN + XXX_DATA_BUFFER.substring(XXX_DATA_BUFFER.length()-4);

				// RANDOM NUMBER
				String RANDOM_NUMBER = DATA_BUFFER.substring(26, 42)
						.toUpperCase();

				// ENC_TRACK2
				int i = PACKET_LENGTH - 2
						  - 3
						  - 10
						  - 8
						  - 4;
				// i = PACKET_LENGTH - 27; for example, 60 gives 33 bytes, which is 66 hex
				// characters from 42 to 108. At least 7 characters must remain after that for the
				// serial-number slicing.
				if (i < 0 || 42 + i*2 + 7 > DATA_BUFFER.length()) {
					return rejectSwipeData();
				}
				String ENC_TRACK2 = DATA_BUFFER.substring(42, 42+ i*2); 
				cardData = ENC_TRACK2; 
				
				// serial number
				String SERIAL_NUMBER = DATA_BUFFER.substring(42 + i*2, DATA_BUFFER.length());
				// Takes the low digit of each of the first three bytes, then everything from the
				// fourth byte's low digit on; for example, "3132333435" becomes "123435".
				serialNumber = SERIAL_NUMBER.substring(1,2)
								.concat(SERIAL_NUMBER.substring(3,4))
								.concat(SERIAL_NUMBER.substring(5,6))
								.concat(SERIAL_NUMBER.substring(7));
				
				// Besides the summary text, this stores maskedCardNumber and randomNumber for
				// message 9.
				String s = "刷卡成功：\n"; 
				s += "银行卡号：" + maskedPAN + "\n"; 
				maskedCardNumber = maskedPAN;
				s += "随机数：" + RANDOM_NUMBER + "\n"; 
				randomNumber = RANDOM_NUMBER;
				s += "T1：" + t1Value + "\n"; 
				s += "T2：" + t2Value + "\n"; 
				s += "T3：" + t3Value + "\n"; 
				
				return s; 
			}

			// COMMAND_RESULT_MSR_TIMEOUT
			if (statusCode == 0x0A02) {
				state = CSwiperControllerState.STATE_IDLE; 
				return "刷卡超时：请在启动后30秒内刷卡！";
			}

			// COMMAND_RESULT_SWIPE_FAIL
			if (statusCode == 0x0A03) {
				eventHandler.sendEmptyMessage(14);
				state = CSwiperControllerState.STATE_RECORDING;
				eventHandler.sendEmptyMessage(5);
				state = CSwiperControllerState.STATE_DECODING;
				eventHandler.sendEmptyMessage(14);
				return "刷卡错误：请注意刷卡姿势及速度！"; 
			}
			
			// COMMAND_RESULT_CANCELED
			if (statusCode == 0x0B00 || statusCode == 0x0B01) {
				return "取消成功";
			} 
		}
		
		return null;
	}
	
	/**
	 * Sends message 11 (onDecodeError UNKNOWN) and returns to idle. Clearing statusCode means
	 * connect matches none of its status cases but still closes the session.
	 */
	private String rejectSwipeData() {
		statusCode = 0;
		state = CSwiperControllerState.STATE_IDLE;
		eventHandler.sendEmptyMessage(11);
		return null;
	}
	
	public Socket cSocket = null;
	public OutputStream outputStream = null;
	public InputStream inputStream = null;
	
	/**
	 * Stops both the receiver loop (after its next packet) and the connect loop.
	 */
	public void disconnect() { 
		running = false;
	    this.connected = false;  
	    if (inputStream != null && outputStream != null){  
	         try {  
	        	 inputStream.close();  
	        	 outputStream.close();  
	         } catch (IOException e) {  
	        	 e.printStackTrace();  
	         }  
	     }  
	}
	
	public boolean connected = false;
	public boolean heartbeatRunning = false;
	public DatagramSocket heartbeatSocket = null;
	public DatagramPacket heartbeatPacket = null;
	/**
	 * True until the first getKsn, which sleeps 1200 ms and clears it.
	 */
	public boolean exe = true;
	
	/**
	 * Filled by getKsn or startCSwiper and read by connect; byte 5 holds the checksum.
	 */
	public byte[] commandFrame = new byte[6];
	/**
	 * Opens the TCP session, sends commandFrame once, and collects one complete reply. It feeds
	 * that reply to parseResponse, acts on statusCode, then closes the streams and stops the
	 * heartbeat. Each call serves one command.
	 */
	public void connect() {
		gatewayIp = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
		String tempStr = "";
		tempStr = this.gatewayIp + ":" + "9888";
		String host = tempStr.substring(0, tempStr.indexOf(":"));
	    int port = Integer.parseInt(tempStr.substring(tempStr.indexOf(":") + 1));  
		try {
			cSocket = new Socket(host, port);
			// Reads wait at most 1500 ms.
			cSocket.setSoTimeout(1500);  
	        outputStream = cSocket.getOutputStream();  
	        inputStream = cSocket.getInputStream(); 
	        this.connected = true;
		} catch (IOException ee) {
			ee.printStackTrace();
			// The heartbeat stops when the connection fails.
			heartbeatRunning = false;
		}  
		
		boolean m_bFlagCR = false;  
		int m_iDataLength = 0;  
		int m_iLengthCounter = 0; 
		
		// Callers set byte 5 to 0, so it does not change the XOR. For the swipe frame
		// AA^02^0A^00^0F = AD.
		byte sum = 0x00;
		for (int i = 0; i < commandFrame.length; i++) {
			sum ^= commandFrame[i];
		}
		commandFrame[5] = (byte) sum;
		// This local buffer hides the receiveBuffer field. Its 260 bytes hold L+4 bytes for any L
		// up to 255.
		byte[] receiveBuffer = new byte[256 + 4];

		if (outputStream != null) {  
			try {
				outputStream.write(commandFrame);
				outputStream.flush();
			} catch (IOException e1) {
				eventHandler.sendEmptyMessage(7);
				e1.printStackTrace();
			}     
        }  

		// Polls available() so read is only attempted when data is waiting.
		while (this.connected) {
			try {
				if (inputStream != null) {
					if (inputStream.available() > 0) {
					
						// 若数据到达，则构造冲区来接收数据 
						byte[] buffer = new byte[64]; // 数据缓冲  
						int len = inputStream.read(buffer); // 读取数据  
						
						if (!m_bFlagCR) { // 检测整型长度标志 
							// The length comes from byte 1 of the first chunk and is read as
							// unsigned.
							m_iDataLength = (256 + buffer[1]) % 256; 
							m_bFlagCR = true;
						}
						
						m_iLengthCounter += len; // 计算已读取长度 
						// Appends each chunk at the running offset, bounded by the 260-byte
						// buffer.
						for (int k = 0; k < len && m_iLengthCounter - len + k < receiveBuffer.length; k++) { // 拼接内部数据缓冲 
							receiveBuffer[m_iLengthCounter - len + k] = buffer[k];
						} 
						
						// Waits until L+4 bytes have arrived. With L = 5, chunks keep being read
						// until 9 bytes are in.
						if (m_iLengthCounter < m_iDataLength + 4) { // 检查数据包是否完整 
							continue;
						}
						
						if (len > 0) {
							for (int k = 0; k < m_iDataLength + 4; k++) {
								// Copies the whole frame into the shared ring, wrapping writeIndex
								// at 256.
								this.receiveBuffer[writeIndex++] = receiveBuffer[k];
								writeIndex = writeIndex % 256;
							}

							// 将接收到的数据发往指令解析器
							
							String latestData = parseResponse();
							
							// 若解析器返回不为空，则将其暂存为有效数据

							if (latestData != null) {
								pendingResponse = pendingResponse + latestData;
							} else { 
								pendingResponse = "";
							}
							
							// 若解析器返回值不为null, 则解析后的数据为有效数据 
							if (pendingResponse != null) {
								
								// ksn
								if (statusCode == 768) {
									if ("".equals(result) == false && result != null) {
										result = "";
									}
									result = pendingResponse;
									pendingResponse = "";
								}
								
								// 刷卡成功 
								if (statusCode == 2560) {
									// 2560 is 0x0A00. Message 9 reports the fields that
									// parseResponse just filled.
									eventHandler.sendEmptyMessage(9);
									pendingResponse = "";
									state = CSwiperControllerState.STATE_IDLE;
								}

								// COMMAND_RESULT_MSR_TIMEOUT
								if (statusCode == 2562) {
									eventHandler.sendEmptyMessage(8);
									pendingResponse = "";
									state = CSwiperControllerState.STATE_IDLE;
								}

								// COMMAND_RESULT_SWIPE_FAIL
								if (statusCode == 2563) {
									eventHandler.sendEmptyMessage(10);
									pendingResponse = "";
									state = CSwiperControllerState.STATE_IDLE;
								}
								
								// 取消成功
								if (statusCode == 0x0B00) {
									pendingResponse = "";
									state = CSwiperControllerState.STATE_IDLE;
								}
								
								// 取消成功
								if (statusCode == 0x0B01) {
									pendingResponse = "";
									state = CSwiperControllerState.STATE_IDLE;
								}
								
								// 关闭通信并停止心跳
								this.connected = false;
								inputStream.close();
								outputStream.close();
								heartbeatRunning = false;
							}
						}
					}
				}
			} catch (IOException anV) {
				// Any I/O error ends the loop.
				anV.printStackTrace();
				this.connected = false;
			}
		}
	}
	
	/**
	 * Cleared only by disconnect; it ends the receiver thread's loop.
	 */
	public boolean running = true;
	/**
	 * Called by the receiver timer when the reader goes silent. It closes the streams and stops
	 * the heartbeat. It sends message 7 (onInterrupted) if a swipe was waiting or decoding, then
	 * forces IDLE.
	 */
	public void reset(){ 
		try {
			connected = false;
			heartbeatRunning = false;
			this.connected = false;  
		    if (inputStream != null) {
		    	inputStream.close();  
		    }
		    if (outputStream != null) {
		    	outputStream.close();  
		    }
		    heartbeatRunning = false;
			if (inputStream != null && outputStream != null){  
		    	inputStream.close();  
		    	outputStream.close();  
		    }   
			if (state == CSwiperControllerState.STATE_DECODING) {
				eventHandler.sendEmptyMessage(7);
			}
			if (state == CSwiperControllerState.STATE_WAITING_FOR_DEVICE) {
				eventHandler.sendEmptyMessage(7);
			}
			state = CSwiperControllerState.STATE_IDLE;
		
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
}
