/*
 * On each bind it calls setHardwareController with false, then setHardListener, and then returns
 * the binder from createExternalServicesStub; MainServiceLegacy follows the same order but passes
 * true.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * MainService実装 .
 */
public class MainService extends AbstractMainService {

    /**
     * onBind
     * @param intent Intent
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MainService", "onBind in");

        setHardwareController(false);

        // ハードウェアコントローラからのリスナー設定
        setHardListener();

        return createExternalServicesStub();

    }

}
