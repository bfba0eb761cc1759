/*
 * The constructor ignores its context, so an instance holds no state and constructing it has no
 * effect.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * 電源の機能 . The service registers it at the handshake; it offers no function here.
 */
public class PowerFunctions {

    public PowerFunctions(Context context) {
    }
}
