/*
 * Drives a card swiper on the headset jack by sending command frames as audio and decoding the
 * audio it sends back. The constructor picks a DeviceProfile from the phone's brand and model,
 * then starts a SwiperThread that owns a play thread and a decode thread. The worker sleeps on its
 * own monitor. When woken, it runs the command in pendingCommand, guarded by idRequested or
 * cardRequested. Progress goes out through postMessage as integer codes to EventHandler, which
 * sets state and calls CardSwipeListener on its looper thread. HeadsetPlugReceiver clears the
 * cached ksn on plug events and cancels requests on unplug, and release() stops every thread,
 * unregisters the receiver and restores the volume.
 */
package com.fenvetix.cswiper5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import app.util2.FileLogger;
import audio.thread.AudioReader;
import audio.thread.DecodeThread;
import audio.thread.PlayThread;
import config.DeviceProfile;
import device.DeviceModelInfo;
import device.DeviceVariantA;
import device.DeviceVariantB;

import java.util.Date;

/**
 * 刷卡控制者CSwiperController，该类封装了通过耳机口与刷卡设备的通讯
 */
public class CSwiperController {
	/**当前控制器的状态
	 * STATE_IDLE：刷卡控制器处于空闲状态
	 * STATE_WAITING_FOR_DEVICE：等待设备
	 * STATE_RECORDING：等待刷卡
	 * STATE_DECODING：解码刷卡数据
	 */
	public enum CSwiperControllerState {
		/**
		 * After construction, state moves IDLE to WAITING_FOR_DEVICE on message 0, RECORDING on 2
		 * and DECODING on 4, then back to IDLE on messages 5 to 9.
		 */
		STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING, STATE_DECODING, STATE_MAX;
	};

	// 解码结果抽象,刷卡错误主要包括：刷卡失败、crc校验错误、通信错误、未知错误
	public enum DecodeResult {
		/**
		 * These values reach the listener through message 9; DECODE_RESULT_MAX is only the
		 * starting value of lastResult before any decode.
		 */
		DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR, DECODE_RESULT_MAX;
	};

	/** 刷卡控制器的工作线程 */
	public class SwiperThread extends Thread {
		/**
		 * release() sets this flag and run() checks it after each wake-up, so setting it makes the
		 * worker loop end.
		 */
		public boolean stopped = false;
		public boolean idRequested = false; // Id请求标示
		public boolean cardRequested = false;// 刷卡请求标示
		public DecodeThread decodeThread = null;// 解码线程
		public PlayThread playThread = null;// 播放线程
		/**
		 * run() switches on this value after each wake-up; CMD_MAX matches no case, so the worker
		 * does nothing and goes back to waiting.
		 */
		public IInstruct.CMD pendingCommand = IInstruct.CMD.CMD_MAX;// 待处理命令
		public DeviceProfile device = null;// 设备厂家

		/**
		 * Both helpers are created from the same profile here but started only in start().
		 */
		public SwiperThread(DeviceProfile _device) {
			this.device = _device;
			/* 初始化播放线程 */
			this.playThread = this.device.createPlayThread();
			/* 初始化解码线程 */
			this.decodeThread = new DecodeThread(this.device);
		}

		/**启动工作线程
		 *重置终止标志与待处理指令CMD_MAX
		 *启动解码与放音线程
		 */
		@Override
		public synchronized void start() {
			// run() synchronizes on this object, and start() is synchronized too, so the new
			// thread cannot enter its loop until the flags are reset and both helpers are started.
			super.start();
			stopped = false;
			pendingCommand = IInstruct.CMD.CMD_MAX;
			this.decodeThread.start();
			this.playThread.start();
		}

		/**
		 * 重置解码与放音线程的状态
		 */
		public void reset() {
			/* 重置解码线程,清除队列数据，重置解码状态，启动解码器 */
			if (decodeThread != null) {
				// Clearing every queue before a command means the next receive() only sees audio
				// captured after the following play().
				if (decodeThread.queue != null) {
					decodeThread.queue.clear();
				}
				if (decodeThread.state != null) {
					decodeThread.state.reset();
				}
				if (decodeThread.reader != null && decodeThread.reader.queue != null) {
					decodeThread.reader.queue.clear();
				}
				if (decodeThread.decoder != null) {
					// Restarting the decoder with the thread's factory returns decoding to its
					// initial state between commands.
					decodeThread.decoder.start(decodeThread.factory);
				}
				FileLogger.writeLog("Reset()", "decodeThread.Reset");
			}
			/* 重置播放线程，清除队列数据 */
			if (playThread != null) {
				if (this.playThread.queue != null) {
					this.playThread.queue.clear();
				}
				FileLogger.writeLog("Reset()", "playThread.Reset");
			}
			FileLogger.writeLog("LogOfSwiper.txt", "重置成功.....");
		}

		/**
		 * 终止解码与放音线程
		 */
		public final void stopThreads() {
			// The reader is stopped and its device closed before the decode thread is told to
			// stop. Both fields are then nulled, which reset() tolerates through its null checks.
			if (decodeThread != null) {
				AudioReader reader = this.decodeThread.reader;
				if (reader != null) {
					reader.stopRequested = true;
					reader.closed = true;
					reader.closeDevice();
					reader.interrupt();
				}
				decodeThread.stopped = true;
				decodeThread.interrupt();
				decodeThread = null;
			}
			if (playThread != null) {
				playThread.stopped = true;
				playThread.interrupt();
				playThread = null;
			}
		}

		public void runIdCommand() {
			// The counter is tested after the post-decrement. Failures on tries 1 to 3 leave 2, 1
			// and 0, and the fourth failure gives up, so up to four frames go out, each waiting up
			// to 3000 ms.
			int reTryCount = 3;
			byte[] taskData = null;
			/* 获得配置指令 */
			byte[] sendData = instruct.buildFrame(IInstruct.CMD.CMD_TO_ID);
			/* 重置放音线程和解码线程 */
			reset();
			while (!stopped && idRequested) {
				/* 发送配置指令 */
				this.playThread.play(sendData);
				/* 解码配置指令返回的数据 */
				taskData = this.decodeThread.receive(3000L);
				/* 如果客户端要求停止 */
				if (taskData == null && (stopped || !idRequested)) {
					break;
				}
				/* 解析安全认证返回信息，返回数据的命令 */
				IInstruct.CMD cmd = instruct.parseResponse(taskData);
				/* 返回数据为获得客户端ID指令 */
				if (IInstruct.CMD.CMD_FROM_ID == cmd) {
					/* 成功获取指令 */
					postMessage(11, null);
					return;
				}
				/* 尝试再取 */
				if (reTryCount-- <= 0) {
					// The error text separates a timeout (no data on the last try) from a reply
					// that parsed to some other command.
					if (taskData == null)
						postMessage(13, new String(MSG_TIMEOUT));
					else
						postMessage(13, new String(MSG_COMM_ERROR));
					return;
				}
			}
		}

		/**
		 * Message 0 makes the handler enter STATE_WAITING_FOR_DEVICE before any frame is sent.
		 */
		public void runCardCommand() {
			// 等待设备
			postMessage(0, null);
			/* 构建获取数据指令 */
			byte[] sendData = instruct.buildFrame(IInstruct.CMD.CMD_TO_CARD);
			/* 重置线程数据 */
			reset();
			// A reply that is neither CMD_FROM_CARD nor CMD_FROM_DATA resends the request, with no
			// retry limit, until the flags change.
			while (!stopped && cardRequested) {
				/* 发送获取数据指令 */
				this.playThread.play(sendData);
				/* 解码返回数据 */
				byte[] data = decodeThread.receive(3000L);
				// Cancellation is reported as message 6. The handler treats it as an interruption
				// and also calls stopCardOperation().
				if (data == null && (stopped || !cardRequested)) {
					postMessage(6, null);
					return;
				}
				IInstruct.CMD cmd = instruct.parseResponse(data);
				if (IInstruct.CMD.CMD_FROM_CARD == cmd) {
					// 等待刷卡
					postMessage(2, null);
					// This is a total budget for the swipe, not a per-read timeout. If a read
					// returns an ignored reply after 12000 ms, the next read waits 18000 ms.
					long nTime = 30000L;
					Date date = new Date();
					int nErrCount = 2;
					for (;;) {
						data = decodeThread.receive(nTime);
						// A null read while the request is still active is a swipe timeout
						// (message 7); otherwise it is an interruption (message 6).
						if (data == null) {
							if (!stopped && cardRequested) {
								postMessage(7, null);
								return;
							}
							postMessage(6, null);
							return;
						}
						IInstruct.CMD cmd2 = instruct.parseResponse(data);
						// Further CARD, ABNORMAL or ID replies are ignored, and waiting goes on
						// with the remaining budget.
						if (IInstruct.CMD.CMD_FROM_CARD != cmd2 && IInstruct.CMD.CMD_FROM_ABNORMAL != cmd2
						        && IInstruct.CMD.CMD_FROM_ID != cmd2) {
							if (IInstruct.CMD.CMD_FROM_TIMEOUT == cmd2) {
								postMessage(7, null);
								return;
							}

							// nErrCount is pre-decremented from 2. The first unrecognized reply
							// gives 1 and is tolerated, and the second gives 0 and ends the swipe
							// as a decode error. CMD_FROM_DATA ends it at once.
							if (IInstruct.CMD.CMD_FROM_DATA == cmd2 || --nErrCount <= 0) {
								postMessage(3, null);
								postMessage(4, null);
								if (IInstruct.CMD.CMD_FROM_DATA == cmd2) {
									// 构建刷卡数据
									byte[] sendData2 = instruct.buildFrame(IInstruct.CMD.CMD_TO_DATA);
									reset();
									playThread.play(sendData2);
									// A null third text after parsing counts as a failed swipe;
									// otherwise message 8 hands every parsed field to the
									// listener.
									if (instruct.getThirdText() == null) {
										lastResult = DecodeResult.DECODE_SWIPE_FAIL;
										postMessage(9, lastResult);
									}
									else
										postMessage(8, null);
								}
								else {
									/* 解析失败，按错误类型给出解码结果 */
									IInstruct.ERROR error = instruct.getLastError();
									// Parse errors map as follows: check errors become CRC,
									// command or data errors become communication errors, and
									// anything else is unknown.
									switch (error) {
									case ERROR_CHECK:
										lastResult = DecodeResult.DECODE_CRC_ERROR;
										break;
									case ERROR_CMD:
									case ERROR_DATA:
										lastResult = DecodeResult.DECODE_COMM_ERROR;
										break;
									case ERROR_UNKNOW:
									default:
										lastResult = DecodeResult.DECODE_UNKNOWN_ERROR;
										break;
									}
									postMessage(9, lastResult);
								}
								return;
							}
						}
						Date now = new Date();
						/* 剩余等待时间减去两次接收之间经过的毫秒数 */
						nTime -= (now.getTime() - date.getTime());
						// Clamping to 1 keeps the last read's timeout positive once the budget is
						// used up, so one final short read still happens.
						if (nTime <= 0)
							nTime = 1;
						date = now;
					}
				}

				// If the device answers the first request directly with data, the waiting,
				// detection and decoding messages are posted together. The reply is then handled
				// as in the inner loop.
				if (IInstruct.CMD.CMD_FROM_DATA == cmd) {
					postMessage(2, null);
					postMessage(3, null);
					postMessage(4, null);
					// 构建刷卡数据
					byte[] sendData2 = instruct.buildFrame(IInstruct.CMD.CMD_TO_DATA);
					reset();
					playThread.play(sendData2);
					if (instruct.getThirdText() == null) {
						lastResult = DecodeResult.DECODE_SWIPE_FAIL;
						postMessage(9, lastResult);
					}
					else
						postMessage(8, null);
					return;
				}
			}

			// The loop ended because the request was withdrawn or the worker stopped, which is
			// reported as an interruption.
			postMessage(6, null);
		}

		@Override
		public void run() {
			// The monitor is held for the whole loop and released only inside wait(), so a thread
			// that wants to wake the worker with notify must synchronize on this SwiperThread.
			synchronized (this) {
				super.run();
				try {
					// Each pass idles the helpers and clears the queues, then sleeps. The
					// InterruptedException is swallowed, so an interrupt works like a wake-up.
					while (true) {
						/* 停止录音读取 */
						AudioReader reader = decodeThread.reader;
						if (reader != null) {
							reader.stopRequested = true;
							reader.stopReading();
						}
						this.playThread.finish();
						reset();
						try {
							this.wait();
						}
						catch (InterruptedException ex) {
						}
						// After release() the helper fields are null. The exception thrown here
						// then leaves the loop through the outer catch and the finally block.
						decodeThread.prepare();
						playThread.prepare();
						if (stopped)
							return;

						this.reset();
						switch (this.pendingCommand) {
						case CMD_TO_ID:
							if (this.idRequested) { // 请求获取ID
								runIdCommand();
							}
							break;
						case CMD_TO_CARD:
							if (this.cardRequested) { // 请求刷卡
								this.runCardCommand();
								// The finish frame is sent only while a wired headset is still
								// reported plugged in.
								if (!isHeadsetOn()) // device unplug
									break;
								byte[] sendData = instruct.buildFrame(IInstruct.CMD.CMD_TO_FINISH);
								reset();
								playThread.play(sendData);
							}
							break;
						default:
							break;
						}
						if (stopped)
							break;
					}
				}
				catch (Exception e) {
					// 异常时结束工作线程
				}
				finally {
					// The helpers are stopped on every way out of run(), including exceptions.
					stopThreads();
				}
			}
		}

	}

	// 错误信息
	public static final String MSG_TIMEOUT = new String("Communication is timeout!");
	/**
	 * These texts are sent as the payload of message 13, which reaches the listener as onError(-3,
	 * text).
	 */
	public static final String MSG_COMM_ERROR = new String("Communication is wrong!");
	public static final String MSG_BUSY = new String(
	        "Communication is busy,the controller's state is not STATE_IDLE!");
	public static final String MSG_UNPLUGGED = new String("Device is plugged out!");

	/* 上下文对象，刷卡控制器监听者 */
	public Context context = null;
	public CardSwipeListener listener = null;
	// 最近一次刷卡的解码结果
	public DecodeResult lastResult = DecodeResult.DECODE_RESULT_MAX;
	// 刷卡控制器状态：默认为STATE_IDLE
	public CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
	// 从终端读取的ksn
	public String ksn = null;

	/**
	 * Created and started in the constructor. release() stops it, but the reference is kept.
	 */
	public SwiperThread thread = null;
	public HeadsetPlugReceiver headsetReceiver = null;
	// 事件处理句柄,处理工作线程发出的消息
	public Handler handler = null;
	/**
	 * Shared by the worker, which calls parseResponse, and the handler, which reads the getters
	 * for messages 8 and 11. The handler therefore sees whatever the latest parse left.
	 */
	public IInstruct instruct = null;
	public DeviceProfile device = null;
	// 系统音量管理器及原始音量
	public AudioManager audioManager = null;
	/**
	 * The music stream volume read in the constructor before any change. release() and an unplug
	 * restore it.
	 */
	public int savedVolume = 0;

	/**
	 * CSwiperController 刷卡控制者
	 * 
	 * @param mContext
	 *              上下文
	 * @param mlistener
	 *              事件回调函数
	 */
	public CSwiperController(Context mContext, CardSwipeListener mlistener) {
		FileLogger.writeLog("CSwiperController", "初始化CSwiperController.....");

		// Only the context is checked; the listener is stored as given and called directly by
		// EventHandler.
		if (mContext == null) {
			throw new NullPointerException(new String("the paramers are wrong!"));
		}

		// 将手机上下文初始化为当前上下文
		this.context = mContext;
		//初始化监听者
		this.listener = mlistener;
		/* 按手机品牌与型号选择设备参数 */
		DeviceProfile tempDevice = new DeviceProfile();

		// The first matching branch wins, and phones that match nothing keep the base
		// DeviceProfile. Brand and model compare case-insensitively, except the contains()
		// checks, which match model substrings.
		if (DeviceModelInfo.brand.equalsIgnoreCase("Xiaomi")) {
			tempDevice = new DeviceVariantB(4);
		}
		else if (DeviceModelInfo.brand.equalsIgnoreCase("motorola")) { // 摩托罗拉
			if (DeviceModelInfo.model.equalsIgnoreCase("MB525") || DeviceModelInfo.model.equalsIgnoreCase("ME525+") || DeviceModelInfo.model.equalsIgnoreCase("MotoA953") || DeviceModelInfo.model.equalsIgnoreCase("DROID2 GLOBAL") || DeviceModelInfo.model.equalsIgnoreCase("XT701")) {
				tempDevice = new DeviceVariantA(3);
			}
			else if (DeviceModelInfo.model.equalsIgnoreCase("MT620")) {
				tempDevice = new DeviceVariantA(2);
			}
		} else if (DeviceModelInfo.brand.equalsIgnoreCase("MOT")) {
			if (DeviceModelInfo.model.equalsIgnoreCase("MT870")) {
				tempDevice = new DeviceVariantA(3);
			}
		} else if (DeviceModelInfo.brand.equalsIgnoreCase("HUAWEI")) { // 华为
			// contains() is case-sensitive, unlike the equalsIgnoreCase() checks around it, so
			// "T8600" must appear in that exact case within the model string.
			if (DeviceModelInfo.model.contains("T8600")) {
				tempDevice = new DeviceVariantA(2);
			}
			else if (DeviceModelInfo.model.equalsIgnoreCase("c8650")) {
				tempDevice = new DeviceVariantB(2);
			}
			else if (DeviceModelInfo.model.equalsIgnoreCase("T8830Pro")) {
				tempDevice = new DeviceVariantA(1);
			}
			else if (DeviceModelInfo.model.equalsIgnoreCase("HUAWEI T8100")) {
				tempDevice = new DeviceVariantA(0);
			}
		}
		else if (DeviceModelInfo.brand.equalsIgnoreCase("Meizu")) { // 魅族
			if (DeviceModelInfo.model.equalsIgnoreCase("M9")) {
				tempDevice = new DeviceVariantB();
			}
		}
		else if (DeviceModelInfo.brand.equalsIgnoreCase("Philips")) { // 飞利浦
			if (DeviceModelInfo.model.equalsIgnoreCase("W732")) {
				tempDevice = new DeviceVariantA(2);
			}
		}
		else if (DeviceModelInfo.brand.equalsIgnoreCase("Lenovo")) { // 联想
			if (DeviceModelInfo.model.contains("A60") || DeviceModelInfo.model.contains("A65")
			        || DeviceModelInfo.model.contains("A520") || DeviceModelInfo.model.contains("P70")) {
				tempDevice = new DeviceVariantA(1);
			}
		} else if (DeviceModelInfo.brand.equalsIgnoreCase("Changhong")) { // 长虹
			if (DeviceModelInfo.model.contains("H5018")) {
				tempDevice = new DeviceVariantA(1);
			}
		} else if (DeviceModelInfo.model.equalsIgnoreCase("GHONG W100") || DeviceModelInfo.model.equalsIgnoreCase("HOSIN_U2")) {
			tempDevice = new DeviceVariantA(1);
		} else if (DeviceModelInfo.brand.equalsIgnoreCase("DEC")) {
			if (DeviceModelInfo.model.equalsIgnoreCase("SX30+")) {
				tempDevice = new DeviceVariantB(1);
			}
		} else if (DeviceModelInfo.manufacturer.equalsIgnoreCase("OPPO")) {
			if (DeviceModelInfo.model.equalsIgnoreCase("X903")) {
				tempDevice = new DeviceVariantA(1);
			} else if (DeviceModelInfo.model.equalsIgnoreCase("U701T")) {
				tempDevice = new DeviceVariantB(3);
			}
		} else if (DeviceModelInfo.brand.equalsIgnoreCase("Acer")) {
			if (DeviceModelInfo.model.equalsIgnoreCase("AK330")) {
				tempDevice = new DeviceVariantA(1);
			}
		} else if (DeviceModelInfo.brand.equalsIgnoreCase("samsung")) {
			if (DeviceModelInfo.model.equalsIgnoreCase("SCH-i809")) {
				tempDevice = new DeviceVariantA(1);
			}
		}
		else if (DeviceModelInfo.brand.equalsIgnoreCase("hTC")) {
			if (DeviceModelInfo.model.equalsIgnoreCase("A3380")) {
				tempDevice = new DeviceVariantA(0);
			}
		}

		this.device = tempDevice;

		/* 初始化刷卡控制者的工作线程 */
		this.thread = new SwiperThread(this.device);
		// The worker starts before the handler and codec exist. Its first pass only idles the
		// helpers and then waits, so it touches neither.
		this.thread.start();
		/* 初始化事件处理句柄 */
		this.handler = new EventHandler();
		/* 初始化指令编解码器 */
		this.instruct = new InstructCodec((byte) this.device.getInstructType());
		this.state = CSwiperControllerState.STATE_IDLE;
		/* 初始化广播接收器 */
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		/* 耳机插拔广播 */
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		/* 媒体按键广播 */
		intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
		/* 广播接收器优先级 */
		intentFilter.setPriority(Integer.MAX_VALUE);
		// Maximum priority lets this receiver run first for ordered media-button broadcasts, which
		// onReceive then aborts.
		this.context.registerReceiver(headsetReceiver, intentFilter);

		/* 记录原始媒体音量 */
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Read before any setMaxVolume() call, so it holds the user's own level.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		FileLogger.writeLog("CSwiperController", "初始化CSwiperController成功");
	}

	/**
	 * 将刷卡功能的音量调至最大
	 */
	public final void setMaxVolume() {
		// Raises both the system music stream (flag 0 shows no volume UI) and the play thread's
		// own AudioTrack gain.
		int iMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iMax, 0);

		// 播放线程的左右声道音量设为最大音量
		if (this.thread.playThread != null) {
			this.thread.playThread.leftVolume = this.thread.playThread.rightVolume = this.thread.playThread.maxVolume;
			if (this.thread.playThread.track != null) {
				this.thread.playThread.track.setStereoVolume(this.thread.playThread.leftVolume,
				        this.thread.playThread.rightVolume);
			}
		}
	}

	/**向事件句柄发送消息
	 */
	public void postMessage(int messageCode, Object content) {
		// 产生一个消息
		Message msg = new Message();
		// 设置消息的成员变量
		msg.what = messageCode;
		// EventHandler is built with the no-argument Handler constructor on the constructing
		// thread. Messages are therefore handled on that thread's Looper, which must exist.
		msg.obj = content;
		// 把消息添加到处理队列
		this.handler.sendMessage(msg);
	}

	/** 仅终止刷卡操作
	 */
	public final void stopCardOperation() {
		// Only cardRequested is cleared; an ID request is left running. The interrupt wakes the
		// worker so that its loops re-check the flag.
		if (CSwiperControllerState.STATE_IDLE != this.state) {
			SwiperThread thread = this.thread;
			if (this.state != CSwiperControllerState.STATE_IDLE) {
				thread.cardRequested = false;
				thread.interrupt();
			}
			FileLogger.writeLog("StopRunOfCard()", "仅终止Card操作");
		}
	}

	/**
	 * 释放CSwiperController回收系统资源
	 */
	public void release() {
		// Stops the helpers directly, then marks the worker stopped and interrupts it so that
		// run() leaves its wait.
		FileLogger.writeLog("deleteCSwiper()", "删除CSwiper.....");
		/* 释放线程资源 */
		SwiperThread thread = this.thread;
		FileLogger.writeLog("Stop()", "工作线程开始退出");
		/* 终止解码线程 */
		if (thread.decodeThread != null) {
			/* 停止录音 */
			AudioReader reader = thread.decodeThread.reader;
			if (reader != null) {
				reader.stopRequested = true;
				reader.closed = true;
				reader.closeDevice();
				reader.interrupt();
			}
			thread.decodeThread.stopped = true;
			thread.decodeThread.interrupt();
			thread.decodeThread = null;
			FileLogger.writeLog("Stop()", "decodeThread.Stop");
		}
		/* 终止播放线程 */
		if (thread.playThread != null) {
			thread.playThread.stopped = true;
			thread.playThread.interrupt();
			thread.playThread = null;
			FileLogger.writeLog("Stop()", "playThread.Stop");
		}
		// pendingCommand is cleared as well, so the worker has no command to dispatch once it
		// wakes.
		thread.stopped = true;
		thread.pendingCommand = IInstruct.CMD.CMD_MAX;
		thread.interrupt();
		FileLogger.writeLog("Stop()", "工作线程已经退出");
		this.thread.reset();
		try {
			// unregisterReceiver throws if the receiver is not registered, for example on a second
			// release(). The catch lets the volume restore still run.
			context.unregisterReceiver(this.headsetReceiver);
		}
		catch (Exception e) {
			FileLogger.writeLog("deleteCSwiper()", "注销广播接收器异常");
		}

		this.headsetReceiver = null;
		// 恢复原始音量
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		System.gc();
		FileLogger.writeLog("deleteCSwiper()", "提醒系统资源回收");

	}

	/** 连接刷卡设备解码获取KSN
	 */
	public String getKsn() {
		// Runs on the caller's thread and blocks. It drives the worker's helpers directly, for up
		// to four tries of 3000 ms each.
		FileLogger.writeLog("getCSwiperKsn()", "获取ksn.....");
		try {
			/* 确认控制器空闲且耳机已接入 */
			if (!ensureReady(false)) {
				FileLogger.writeLog("getCSwiperKsn()", "返回空.....");
				return "";
			}
		}
		catch (IllegalStateException ex) {
			FileLogger.writeLog("getCSwiperKsn()", "返回空Illegal.....");
			this.postMessage(13, new String(MSG_BUSY));
			return "";
		}
		SwiperThread thread = this.thread;

		FileLogger.writeLog("GetKsnWithBlock()", "取KSN");
		// A cached value skips the device. A failed attempt stores "", which is not null, so later
		// calls also return "" until a plug event clears ksn.
		if (null != this.ksn) {
			return this.ksn;
		}
		thread.decodeThread.prepare();
		thread.playThread.prepare();
		int reTryCount = 3;
		byte[] taskData = null;
		/* 构造命令 */
		byte[] sendData = this.instruct.buildFrame(IInstruct.CMD.CMD_TO_ID);
		for (byte element : sendData) {
			// Integer.toHexString sign-extends a negative byte, so a byte such as (byte)0x9A logs
			// as ffffff9a.
			FileLogger.writeLog("sendData:", Integer.toHexString(element));
		}

		/* 重置线程数据 */
		thread.reset();

		for (;;) {
			/*发送命令*/
			thread.playThread.play(sendData);
			/* 返回指令 */
			taskData = thread.decodeThread.receive(3000L);
			if (taskData != null) {
				for (byte element : taskData) {
					FileLogger.writeLog("taskData:", Integer.toHexString(element));
				}
				/* 解析安全认证返回数据的命令 */
				IInstruct.CMD cmd = this.instruct.parseResponse(taskData);
				FileLogger.writeLog("cmd:", cmd.toString());
				if (IInstruct.CMD.CMD_FROM_ID == cmd) {
					/* 获取ksn */
					this.ksn = (null != this.instruct.getSecondText()) ? String.copyValueOf(this.instruct.getSecondText()
					        .toCharArray()) : null;
					break;

				}
			}
			else {
				FileLogger.writeLog("taskData:", "taskData == null");
			}

			// 取KSN多次失败，退出获取KSN流程
			if (reTryCount-- <= 0) {
				this.ksn = "";
				if (taskData == null) {
					FileLogger.writeLog("taskData:", "通信超时");
					this.postMessage(13, new String(MSG_TIMEOUT));
				}
				else
					this.postMessage(13, new String(MSG_COMM_ERROR));
				break;
			}

			FileLogger.writeLog("m_ksn：", this.ksn);

			// Checked after each unsuccessful try, so unplugging the device ends the loop with
			// MSG_UNPLUGGED.
			if (!isHeadsetOn()) { // device unplug
				this.ksn = "";
				this.postMessage(13, new String(MSG_UNPLUGGED));
				break;
			}
		}

		// Idles the helpers the same way the top of the worker loop does.
		AudioReader reader = thread.decodeThread.reader;
		if (reader != null) {
			reader.stopRequested = true;
			reader.stopReading();
		}
		thread.playThread.finish();
		thread.reset();
		return this.ksn;
	}

	/**判断当前耳机插口是否接入
	 */
	public boolean isHeadsetOn() {
		// Reports any wired headset, so ordinary headphones also count as a connected device here.
		return this.audioManager.isWiredHeadsetOn();
	}

	/**
	 * 确认控制器空闲且耳机已接入，并将音量调至最大
	 * 
	 * @param m_bIsMuteOn
	 *              未接入设备时是否通知监听者
	 */
	public final boolean ensureReady(boolean m_bIsMuteOn) {
		// Busy is checked before the headset, so a busy controller throws even when unplugged.
		if (state != CSwiperControllerState.STATE_IDLE) // busy
		{
			IllegalStateException ex = new IllegalStateException(new StringBuilder(new String(
			        "The controller is busy now,the state is:")).append(state.toString()).toString());
			throw ex;
		}

		if (!isHeadsetOn()) { // device unplug
			if (m_bIsMuteOn) {
				// 未检测到设备
				postMessage(1, null);
			}
			return false;
		}
		else
			setMaxVolume();
		return true;
	}

	/**
	 * 耳机插拔广播接收器
	 * 插入时将音量调至最大，拔出时恢复音量并终止所有任务
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				// The handler acts only when all three extras are present. ksn is cleared on both
				// plug and unplug, so the next getKsn() queries the device.
				if (intent.hasExtra("state") && intent.hasExtra("name") && intent.hasExtra("microphone")) {
					ksn = null;
					// A state extra of 1 means plugged in; any other value is handled as an
					// unplug.
					if (intent.getIntExtra("state", 0) == 1) {
						// plugged
						setMaxVolume();
					}
					else { // unplugged
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);

						if (thread.playThread != null) {
							// 左右声道音量恢复为默认音量
							thread.playThread.leftVolume = thread.playThread.rightVolume = thread.playThread.defaultVolume;
							if (thread.playThread.track != null) {
								thread.playThread.track.setStereoVolume(thread.playThread.leftVolume,
								        thread.playThread.rightVolume);
							}
						}

						// Clearing both request flags and interrupting makes the ID and card loops
						// exit at their next flag check.
						if (thread != null) {
							thread.idRequested = false;
							thread.cardRequested = false;
							thread.interrupt();
							FileLogger.writeLog("StopAllRun()", "终止所有任务");
						}
					}
				}
			}
			// 接收多媒体按键广播，终止广播
			else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
				abortBroadcast();
			}
		}
	}

	/**
	 * 消息处理者，更新控制器状态并回调监听者
	 */
	public class EventHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's looper thread. Every state change after construction happens
			// here.
			super.handleMessage(msg);
			switch (msg.what) {
				case 0: { // 等待设备
					CSwiperController.this.state = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
					listener.onWaitingForDevice();
				}
					break;
				case 1: { // 未检测到设备
					listener.onNoDeviceDetected();
				}
					break;
				case 2: { // 等待刷卡
					CSwiperController.this.state = CSwiperControllerState.STATE_RECORDING;
					listener.onWaitingForCardSwipe();
				}
					break;
				case 3: { // 检测到刷卡
					listener.onCardSwipeDetected();
				}
					break;
				case 4: { // 开始解码
					CSwiperController.this.state = CSwiperControllerState.STATE_DECODING;
					listener.onDecodingStart();
				}
					break;
				case 5: { // 错误
					CSwiperController.this.state = CSwiperControllerState.STATE_IDLE;
					listener.onError(-1, (String) msg.obj);
				}
					break;
				case 6: { // 中断
					// stopCardOperation() interrupts the worker only while state is not yet IDLE,
					// so it is called before state is reset.
					CSwiperController.this.stopCardOperation();
					CSwiperController.this.state = CSwiperControllerState.STATE_IDLE;
					listener.onInterrupted();
				}
					break;
				case 7: { // 超时
					CSwiperController.this.state = CSwiperControllerState.STATE_IDLE;
					listener.onTimeout();
				}
					break;
				case 8: { // 解码完成
					CSwiperController.this.state = CSwiperControllerState.STATE_IDLE;
					// The fields are read when the message is handled, so they reflect the codec's
					// latest parse at that moment.
					listener.onDecodeCompleted(instruct.getFirstText(), instruct.getSecondText(),
					        instruct.getFourthText(), instruct.getByteOne(), instruct.getByteTwo(),
					        instruct.getByteThree(), instruct.getIdText(),
					        instruct.getThirdText(), instruct.getSerialText(), instruct.getLastText());
					// The second text doubles as the cached ksn, as in message 11.
					ksn = instruct.getSecondText();
				}
					break;
				case 9: { // 解码错误
					CSwiperController.this.state = CSwiperControllerState.STATE_IDLE;
					listener.onDecodeError((DecodeResult) msg.obj);
				}
					break;
				case 10: { // 设置状态
					// Whoever posts message 10 must pass a CSwiperControllerState as msg.obj, or
					// the cast throws.
					CSwiperController.this.state = (CSwiperControllerState) msg.obj;
				}
					break;
				case 11: { // 取得ksn
					ksn = instruct.getSecondText();
				}
					break;
				case 12: {
					// Codes 5, 12 and 13 map to onError -1, -2 and -3; only 5 also returns state
					// to IDLE.
					listener.onError(-2, (String) msg.obj);
				}
					break;
				case 13: { // 通信错误
					listener.onError(-3, (String) msg.obj);
				}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 刷卡过程的回调接口
	 */
	public interface CardSwipeListener {
		/**
		 * Every callback runs on the thread that built the controller, through EventHandler.
		 */
		public void onCardSwipeDetected();

		public void onWaitingForCardSwipe();

		/**
		 * Argument order from message 8: first text, second text, fourth text, byte one, byte two,
		 * byte three, id text, third text, serial text, last text.
		 */
		public void onDecodeCompleted(String formatID, String ksnWithPin,
                String randomNumber, int maskedPANLength, int track1Len, int track2Len,
                String id, String maskedPAN, String track2, String track3);

		public void onDecodeError(DecodeResult arg0);

		public void onDecodingStart();

		public void onInterrupted();

		public void onNoDeviceDetected();

		public void onTimeout();

		public void onWaitingForDevice();

		public void onError(int errorState, String errorMessage);
	}

}
