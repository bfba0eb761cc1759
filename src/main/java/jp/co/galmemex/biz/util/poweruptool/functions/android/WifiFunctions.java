/*
 * The constructor drops its context, so an instance carries no state and building one does
 * nothing.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * Wi-Fiの機能 . The service registers it at the handshake; it offers no function here.
 */
public class WifiFunctions {

    public WifiFunctions(Context context) {
    }
}
