/*
 * The legacy counterpart of MainService: on each bind it calls setHardwareController with true,
 * then setHardListener, and then returns the binder built by createExternalServicesStub.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * レガシー版のMainService実装 .
 */
public class MainServiceLegacy extends AbstractMainService {

    /**
     * 開始.
     *
     * @param intent Intent
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MainServiceLegacy", "onBind in");

        // レガシー版のハードウェアコントローラーをセット.
        setHardwareController(true);

        // ハードウェアコントローラーからのリスナーセット
        setHardListener();

        return createExternalServicesStub();

    }

}
