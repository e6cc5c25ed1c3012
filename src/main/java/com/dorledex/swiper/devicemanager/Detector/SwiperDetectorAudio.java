/*
 * Tracks whether a headset with a microphone is plugged in by listening for headset-plug
 * broadcasts, and passes changes on to the detector listener. onReceive updates
 * microphoneConnected from the broadcast extras and then, unless muted, posts a message through
 * the handler. handleMessage runs on the looper of the thread that built this object and calls the
 * listener's attach or detach callback. startDetecting must run before any broadcasts arrive, and
 * setListener must be called before a message is handled, because handleMessage does not check the
 * listener for null.
 */
package com.dorledex.swiper.devicemanager.Detector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperPortType;

import detector.DetectorListener;

// Getting connected state of Audio device via broadcast event.
public class SwiperDetectorAudio extends SwiperDetector implements Handler.Callback {

    /**
     * True only after a broadcast with state 1 and a nonzero microphone flag, so a headset without
     * a microphone counts as disconnected.
     */
    public boolean microphoneConnected = false;
    /** Current Context */
    public Context context;
    public DetectorListener listener;
    public Handler handler;
    /**
     * When true, onReceive still updates microphoneConnected but posts nothing, so the listener is
     * not told.
     */
    public boolean muted = false; // Control the event forwarding.

    public SwiperDetectorAudio(Context context) {
        this.context = context;
        // Handler is built without an explicit looper, so the constructing thread must have one or
        // construction throws.
        this.handler = new Handler(SwiperDetectorAudio.this);
    }

    @Override
    public SwiperDefine$SwiperPortType getPortType() {
        return SwiperDefine$SwiperPortType.TYPE_AUDIO;
    }

    @Override
    public boolean isConnected() {
        return microphoneConnected;
    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDetecting() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Headset-plug is a sticky broadcast, so the current plug state is normally delivered soon
        // after registering.
        context.registerReceiver(this, filter);

        muted = false; // ready to forward.
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 201: audio device inserted, 202: audio device removed
        switch (msg.what) {
            case 201:
                listener.onAudioAttached(this);
                break;
            case 202:
                listener.onAudioDetached(this);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // A missing extra defaults to 0, which reads as unplugged or no microphone.
            int state = intent.getIntExtra("state", 0);
            int microphone = intent.getIntExtra("microphone", 0);
            if (state == 1) {
                if (microphone == 0) {
                    microphoneConnected = false;
                } else {
                    microphoneConnected = true;
                }
            } else {
                microphoneConnected = false;
            }

            if (!muted) {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    // Tags the message with the port type, although handleMessage reads only what.
                    message.obj = SwiperDefine$SwiperPortType.TYPE_AUDIO;
                    // For example, state 1 with microphone 1 gives 201 (attach), while state 1
                    // with microphone 0 gives 202 (detach).
                    if (microphoneConnected) {
                        message.what = 201;
                    } else {
                        message.what = 202;
                    }
                    handler.sendMessage(message);
                }
            }
        }
    }
}
