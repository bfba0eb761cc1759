/*
 * Sounds a buzzer through one ToneGenerator on the notification stream at full volume. The
 * generator is built on the first playBuzzer call and reused by every later call. The constructor
 * ignores its context.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 音の機能 .
 */
public class SoundFunctions {

    private ToneGenerator m_toneGenerator;

    public SoundFunctions(Context context) {
    }

    /**
     * ブザーを鳴らす.
     *
     * @param toneType ToneGeneratorのトーン種別(25はTONE_PROP_ACK)
     * @param duration 鳴らす時間[ms]
     */
    public void playBuzzer(int toneType, int duration) {
        if (m_toneGenerator == null) {
            m_toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        // startTone returns at once and the tone stops by itself after duration ms; a scan with
        // the buzzer switched on plays type 25 for 100 ms here. The boolean it returns is ignored.
        m_toneGenerator.startTone(toneType, duration);
    }
}
