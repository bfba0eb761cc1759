/*
 * The constructor ignores its context, so an instance carries no state and creating one does
 * nothing.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * ネットワークの機能 . The service registers it at the handshake; it offers no function here.
 */
public class NetworkFunction {

    public NetworkFunction(Context context) {
    }
}
