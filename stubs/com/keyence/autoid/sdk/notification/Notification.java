package com.keyence.autoid.sdk.notification;

import android.content.Context;

/**
 * Stand-in for the scanner device SDK: the terminal's indicator LED and buzzer. There is no
 * terminal here, so nothing lights or sounds.
 */
public class Notification {

    public enum Led {
        GREEN
    }

    /** Like the device SDK, it holds on to the application context, so it needs an attached one. */
    private final Context mContext;

    private Notification(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Notification createNotification(Context context) {
        return new Notification(context);
    }

    public void startLed(Led led, int onTime, int offTime, int repeatCount) {
    }

    public void startBuzzer(int tone, int onTime, int offTime, int repeatCount) {
    }

    public void releaseNotification() {
    }
}
