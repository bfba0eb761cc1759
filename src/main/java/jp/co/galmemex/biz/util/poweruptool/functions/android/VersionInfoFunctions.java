/*
 * The constructor ignores its context, so an instance holds no state and creating one does
 * nothing.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * バージョン情報の機能 . The service registers it at the handshake; it offers no function here.
 */
public class VersionInfoFunctions {

    public VersionInfoFunctions(Context context) {
    }
}
