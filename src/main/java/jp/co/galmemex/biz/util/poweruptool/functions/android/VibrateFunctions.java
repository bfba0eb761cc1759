/*
 * Vibrates the device once for a given number of milliseconds at the default amplitude. The
 * context kept at construction is used to look up the system vibrator on each call, and nothing
 * else is kept between calls.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * バイブレーションの機能 .
 */
public class VibrateFunctions {

    private Context m_context;

    public VibrateFunctions(Context context) {
        m_context = context;
    }

    /**
     * バイブレーションを開始.
     *
     * @param duration 振動する時間[ms]
     */
    public void startVibration(int duration) {
        Vibrator vibrator = (Vibrator) m_context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
