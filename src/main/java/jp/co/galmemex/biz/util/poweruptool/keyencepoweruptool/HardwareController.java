/*
 * Wraps a BizBarcodeManager for a barcode and OCR scanner. It forwards the manager's data and
 * collection callbacks to one registered listener, and runs either a blocking single scan or a
 * continuous scan on a background thread. It also passes device and OCR settings through to the
 * manager. The flag m_scanStopFlg, guarded by m_scanStopFlgLock, is true while no continuous scan
 * runs, and device settings such as trigger mode, camera, LED and charset refuse with -1 or an
 * empty string while it is false. Both scan paths save the collection mode and turn trigger
 * scanning off first, then restore both afterwards, and dispose must be the last call.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.keyence.autoid.sdk.notification.Notification;

import java.util.ArrayList;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalServiceClientCallback;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool.BizBarcodeManager.BizBarcodeResult;
import jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool.BizBarcodeManager.CollectionParam;

public class HardwareController extends AppCompatActivity {

    // リスナー
    private HardwareControllerListener m_listener = null;
    /**
     * Context from the constructor, used there to create the notification; it is never reassigned
     * and never null after construction.
     */
    private Context m_ctx;
    /**
     * Created in the constructor with the legacy flag; all scanning, settings and callbacks pass
     * through it.
     */
    private BizBarcodeManager m_bm;

    /**
     * Same-code read interval, clamped to 0..100 by startScanBarcodeContinuous and multiplied by
     * 100 when passed to getScanBarcode, so 3 becomes 300; startScanBarcode resets it to 0.
     */
    private int m_sameInterval = 0;

    /**
     * True while no continuous scan is running; startScanBarcodeContinuous sets it false,
     * stopScanBarcode sets it true, and the scan thread polls it on each loop pass.
     */
    private boolean m_scanStopFlg = true;
    /**
     * Monitor for m_scanStopFlg, also held while m_bm.stopScanBarcode runs so the flag and the
     * device stop change together as seen by the scan thread.
     */
    private Object  m_scanStopFlgLock = new Object();

    /**
     * Last thread started by startScanBarcodeContinuous; it is never cleared, so stopScanBarcode
     * may join a thread that already ended, and that join returns at once.
     */
    Thread mScanThread = null;

    private IExternalServiceClientCallback m_callback;

    /**
     * Callbacks for the code using this controller; onData carries each result the manager reports
     * and onCollection signals a collection event, both forwarded unchanged.
     */
    public interface HardwareControllerListener {
        public void onData(BizBarcodeManager.BizBarcodeResult result);

        public void onCollection();
    }

    /**
     * コンストラクタ
     *
     * @param ctx  - コンテキスト
     * @param legacy - レガシー版の実装を使うか
     */
    public HardwareController(Context ctx, boolean legacy) {
        // Fails fast on a null context, before the manager or the notification is created.
        if (ctx == null) {
            throw new IllegalArgumentException("コンテキストが指定されていません");
        }
        m_ctx = ctx;
        m_bm = new BizBarcodeManager(ctx, legacy);

        // Routes the manager's callbacks here before any scan can start, so results reach
        // m_listener once one is set.
        setBizListener();

        mNotification = Notification.createNotification(m_ctx);
        // Starts idle, so the first start call and the guarded settings calls are accepted.
        m_scanStopFlg = true;
    }

    /**
     * HardwareControllerListenerをセット
     *
     * @param listener
     */
    public void setHardwareControllerListener(HardwareControllerListener listener) {
        // Replaces any earlier listener; null is allowed and makes onHardwareData and
        // onHardwareCollection drop events.
        m_listener = listener;
    }

    /**
     * BizBarcodeManagerのリスナーをセット.
     */
    public void setBizListener() {

        // The anonymous listener only delegates, so what the manager's events do is decided by
        // onHardwareData and onHardwareCollection.
        BizBarcodeManager.BizBarcodeManagerListener listener =
                new BizBarcodeManager.BizBarcodeManagerListener() {

            @Override
            public void onData(BizBarcodeManager.BizBarcodeResult value) {
                onHardwareData(value);
            }

            @Override
            public void onCollection() {
                onHardwareCollection();
            }
        };
        m_bm.setBizBarcodeManagerListener(listener);
    }

    /**
     * Reached from the manager's listener; events that arrive while no listener is set are
     * dropped, not queued.
     */
    public void onHardwareData(BizBarcodeManager.BizBarcodeResult value) {
        if (m_listener != null) {
            m_listener.onData(value);
        }
    }

    /**
     * Same null check as onHardwareData, so collection events are also dropped when no listener is
     * set.
     */
    public void onHardwareCollection() {
        if (m_listener != null) {
            m_listener.onCollection();
        }
    }

    /**
     * デストラクト処理
     */
    public void dispose() {
        // Order matters here. The scan is stopped first, and stopScanBarcode gives the thread up
        // to 2000 to leave its loop so it can restore the collection mode and trigger before m_bm
        // is disposed. Interruption of that wait is ignored. Afterwards m_bm is null, so no other
        // method may be called.
        if (mNotification != null) {
            // Nulling the notification makes a second dispose call skip this block, and the m_bm
            // block below likewise, so dispose can run twice without effect.
            mNotification.releaseNotification();
            mNotification = null;
        }
        if (m_bm != null) {
            stopScanBarcode();
            m_bm.dispose();
            m_bm = null;
        }
    }

    /**
     * ブザーを設定、取得
     */
    @Invocable
    public void setNotificationBuzzer(int target, boolean enable) {
        // Only target 1 reaches the manager; any other target is ignored without error.
        if (target == 1) {
            m_bm.setNotificationBuzzer(enable);
        }
    }
    @Invocable
    public boolean getNotificationBuzzer(int target) {
        // Stays false for any target other than 1, so false alone does not show that the buzzer is
        // off.
        boolean ret = false;
        if (target == 1) {
            ret = m_bm.getNotificationBuzzer();
        }
        return ret;
    }

    /**
     * バイブレータを設定、取得
     */
    public void setNotificationVibrator(int target, boolean enable) {
        if (target == 1) {
            m_bm.setNotificationVibrator(enable);
        }
    }
    public boolean getNotificationVibrator(int target) {
        // As with the buzzer, every target other than 1 reports false.
        boolean ret = false;
        if (target == 1) {
            ret = m_bm.getNotificationVibrator();
        }
        return ret;
    }

    /**
     * 読み込みを開始
     * @param timeout - タイムアウト時間
     * @return 成功時 - ArrayList BizBarcodeResult
     *        読み取り中の場合 - null
     */
    public ArrayList<BizBarcodeResult>  startScanBarcode(int timeout) {
        // Refuses with null while a continuous scan runs; the flag is only read here, so this
        // blocking scan leaves it true and does not lock out the guarded settings calls.
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return null;
            }
        }
        resetCollectionData();

        // Timeout normalisation: zero or negative means the default 7000, 1 through 50 are raised
        // to 51, and larger values pass through, e.g. -1 gives 7000, 20 gives 51, 3000 stays 3000.
        if (timeout <= 0) {
            timeout = 7000;
        } else {
            if (timeout <= 50) {
                timeout = 51;
            }
        }
        m_sameInterval = 0; // 同一バーコードの読み取り間隔
        // Trigger scanning is off while this call owns the scanner and is switched back on after
        // the scan returns.
        m_bm.isScanWithTrigger.set(false);

        // Pairs with restoreCollectionMode after the scan, the same bracket the continuous thread
        // puts around its loop.
        m_bm.saveCollectionMode();

        CollectionParam collectionParam = new CollectionParam();

        // Blocks until the manager's scan returns, using the normalised timeout and a default
        // CollectionParam, and its list is handed back unchanged.
        ArrayList<BizBarcodeResult> bizBarcodeResultArray = m_bm.startScanBarcode(timeout, true, collectionParam);

        m_bm.restoreCollectionMode();

        // トリガーでのスキャンに戻す
        m_bm.isScanWithTrigger.set(true);
        return bizBarcodeResultArray;
    }

    /**
     * データ受信の開始(連続読み取りコマンド)
     *
     * @param sameInterval - 同一バーコードの読み取り間隔
     */
    public void startScanBarcodeContinuous(int sameInterval) {
        // The check and the set happen in one locked block, so of two racing calls only one starts
        // a thread and the other returns having done nothing.
        synchronized (m_scanStopFlgLock) {
            // すでに読み取りモードに入っている
            if (m_scanStopFlg == false) {
                return;
            }
            m_scanStopFlg = false;
        }

        // Clamped to 0..100: -5 becomes 0, 250 becomes 100, 7 stays 7, and the thread then passes
        // 7 * 100 = 700 to getScanBarcode.
        m_sameInterval = sameInterval;
        if (m_sameInterval < 0) {
            m_sameInterval = 0;
        }
        if (m_sameInterval > 100) {
            m_sameInterval = 100;
        }

        // Done on the calling thread before the scan thread starts, so the reset never overlaps
        // the first read.
        resetCollectionData();

        mScanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set on the scan thread itself, so the switch away from trigger scanning and the
                // mode save happen just before the first read.
                m_bm.isScanWithTrigger.set(false);
                m_bm.saveCollectionMode();

                while (true) {
                    // Polled under the lock before each read; after stopScanBarcode sets the flag,
                    // the loop ends once the current getScanBarcode call returns.
                    synchronized (m_scanStopFlgLock) {
                        if (m_scanStopFlg == true) {

                            break;
                        }
                    }
                    // A fresh CollectionParam per pass, so nothing from the previous read carries
                    // over through it.
                    CollectionParam collectionParam = new CollectionParam();

                    // バーコード読み込み
                    m_bm.getScanBarcode(m_sameInterval * 100, collectionParam);
                }
                // Runs after the loop breaks on the stop flag, on this thread, so the restore
                // follows the stop request.
                m_bm.restoreCollectionMode();

                // トリガーでのスキャンに戻す
                m_bm.isScanWithTrigger.set(true);
            }
        });
        mScanThread.start();
    }

    /**
     * バーコードのコレクションを取得
     *
     * @return ArrayList<BizBarcodeResult>
     */
    public ArrayList<BizBarcodeResult> getBarcodeCollection() {
        // Delegates without the stop-flag check, so the collection can be read while a continuous
        // scan runs.
        return m_bm.getBarcodeCollection();
    }

    // バーコードの読み取り停止
    public void stopScanBarcode() {
        // The flag is set and m_bm.stopScanBarcode is called under the same lock that the scan
        // thread checks. The thread then gets up to 2000 to leave its loop, outside the lock, so a
        // start right after this cannot clear the stop before that thread has seen it.
        synchronized (m_scanStopFlgLock) {
            m_scanStopFlg = true;
            m_bm.stopScanBarcode();
        }
        // 2[s]待つ
        if (mScanThread != null) {
            try {
                mScanThread.join(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * バーコードスキャナのスキャントリガーモードの設定
     *
     * @param mode - トリガーモード
     * @return 成功 - バーコードスキャナのステータスが返ります
     *        失敗 - 負数
     */
    public int setScanTriggerMode(int mode) {
        // Like the other guarded calls through getCameraAccessSetting, this returns -1 during a
        // continuous scan without touching the manager.
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.setScanTriggerMode(mode);
    }

    /**
     * バーコードスキャナのスキャントリガーモードを取得
     *
     * @return 成功 - バーコードスキャナのトリガーモード値
     *         失敗 - 負数
     */
    public int getScanTriggerMode() {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.getScanTriggerMode();
    }

    // レンズタイプの変更
    public int setCameraType(int mode) {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.setCameraType(mode);
    }

    // レンズタイプの取得
    public int getCameraType() {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.getCameraType();
    }

    // ライトタイプの設定
    public int setLEDType(int mode) {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.setLEDType(mode);
    }

    // ライトタイプの取得
    public int getLEDType() {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.getLEDType();
    }

    // チューニングの状態を取得
    public int isTuned() {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.isTuned();
    }

    // スキャンキーの出力設定
    public int setScanKeyOutput(boolean enabled) {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.setScanKeyOutput(enabled);
    }

    // スキャンキーの出力設定の取得
    public int getScanKeyOutput() {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.getScanKeyOutput();
    }

    // 文字コードの設定
    public int setCharsetEncoding(String charset) {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        return m_bm.setCharsetEncoding(charset);
    }

    // 文字コードの取得
    public String getCharsetEncoding() {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                // The string getter signals a running scan with an empty string instead of -1.
                return "";
            }
        }
        return m_bm.getCharsetEncoding();
    }

    // coding のオンオフ
    public boolean setBarcodeEnabled(int codeType, boolean enabled) {
        // Unlike the guarded settings, switching a symbology on or off passes through with no
        // stop-flag check, so it runs even during a continuous scan.
        return m_bm.setBarcodeEnabled(codeType, enabled);
    }

    // coding の状態 がオンかオフか
    public boolean isBarcodeEnabled(int codeType) {
        return m_bm.isBarcodeEnabled(codeType);
    }

    // カメラアクセスの設定
    public int setCameraAccessSetting(int type, boolean enabled) {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        int ret = m_bm.setCameraAccessSetting(type, enabled);
        // The result is logged under the tag keyences before being returned.
        Log.i("keyences", "setCameraAccessSetting - " + ret);
        return ret;
    }

    // カメラアクセスの状態取得
    public int getCameraAccessSetting(int param) {
        synchronized (m_scanStopFlgLock) {
            if (m_scanStopFlg == false) {
                return -1;
            }
        }
        int ret = m_bm.getCameraAccessSetting(param);
        Log.i("keyences", "getCameraAccessSetting - " + ret);
        return ret;
    }

    // OCR読み取り期間指定
    public int setOCRDateRange(int fromYear,
                               int fromMonth,
                               int fromDay,
                               int toYear,
                               int toMonth,
                               int toDay) {
        // Like every OCR call below, this delegates with no stop-flag check.
        return m_bm.setOCRDateRange(fromYear,
                 fromMonth,
                 fromDay,
                 toYear,
                 toMonth,
                 toDay);
    }

    // OCR読み取り期間指定の取得
    public void getOCRDateRange(int[] from,
                                int[] to) {
        // The void OCR getters return nothing directly; their values come back through the
        // caller's arrays, which m_bm fills.
        m_bm.getOCRDateRange(from,
                 to);
    }

    // OCR読み取りモード（和暦）
    public int setOCRReadEra(boolean isActive1,
                             int firstYear1,
                             int from1,
                             int to1,
                             boolean isActive2,
                             int firstYear2,
                             int from2,
                             int to2) {
        return m_bm.setOCRReadEra(isActive1,
                firstYear1,
                from1,
                to1,
                isActive2,
                firstYear2,
                from2,
                to2);
    }

    // OCR読み取りモード（和暦）の取得
    public void getOCRReadEra(
            boolean[] isActive1,
            int[] firstYear1,
            int[] range1,
            boolean[] isActive2,
            int[] firstYear2,
            int[] range2) {
        m_bm.getOCRReadEra(isActive1, firstYear1, range1, isActive2, firstYear2, range2);
    }

    // OCR漢字のBME 設定
    public int setOCRKanjiBME(boolean flag, int b, int m, int e) {
        return m_bm.setOCRKanjiBME(flag, b, m, e);
    }

    // OCR漢字のBME 取得
    public void getOCRKanjiBME(boolean[] flag, int[] days) {
        m_bm.getOCRKanjiBME(flag, days);
    }

    // OCR複数文字同時読み取りの 文字数
    public int setOCRSubStringCount(int count) {
        return m_bm.setOCRSubStringCount(count);
    }

    // OCR複数文字同時読み取りの 文字数  取得
    public int getOCRSubStringCount() {
        return m_bm.getOCRSubStringCount();
    }

    // 複数文字の配置設定
    public int setOCRMultiSubStringArrangement(int mode) {
        return m_bm.setOCRMultiSubStringArrangement(mode);
    }

    // 複数文字の配置設定取得
    public int getOCRMultiSubStringArrangement() {
        return m_bm.getOCRMultiSubStringArrangement();
    }

    // 読み取りパターンの設定
    public int setOCRPattern(int index, int pattern) {
        return m_bm.setOCRPattern(index, pattern);
    }

    // 読み取りパターンの取得
    public int getOCRPattern(int index) {
        return m_bm.getOCRPattern(index);
    }

    // 日付フォーマットの設定
    public int setOCRDateFormat(int order, int alphabet) {
        return m_bm.setOCRDateFormat(order, alphabet);
    }

    // 日付フォーマットの取得
    public void getOCRDateFormat(int[] order, int[] alphabet) {
        m_bm.getOCRDateFormat(order, alphabet);
    }

    // 日付読み取り設定
    public int setOCRReadDateSettings(int digit, int dayExist, boolean oneDigit, int delimiter) {
        return m_bm.setOCRReadDateSettings(digit, dayExist, oneDigit, delimiter);
    }

    // 日付読み取り設定の取得
    public void getOCRReadDateSettings(int[] digit, int[] dayExist, boolean[] oneDigit, int[] delimiter) {
        m_bm.getOCRReadDateSettings(digit, dayExist, oneDigit, delimiter);
    }

    // 連結の設定
    public int setOCRStringFormat(String str) {
        return m_bm.setOCRStringFormat(str);
    }

    // 連結の取得
    public String getOCRStringFormat() {
        return m_bm.getOCRStringFormat();
    }

    // 文字列出力の設定
    public int setOCRStringOutput(boolean removeMarks, boolean removeSpaces, String trimList) {
        return m_bm.setOCRStringOutput(removeMarks, removeSpaces, trimList);
    }

    // 文字列出力の設定取得
    public void getOCRStringOutput(
            boolean[] removeMarks,
            boolean[] removeSpaces,
            String[] trimList) {
        m_bm.getOCRStringOutput(removeMarks, removeSpaces, trimList);
    }

    // 日付の出力設定
    public int setOCRDateOutput(int order, int delimiter) {
        return m_bm.setOCRDateOutput(order, delimiter);
    }

    // 日付の出力設定取得
    public void getOCRDateOutput(int[] order, int[] delimiter) {
        m_bm.getOCRDateOutput(order, delimiter);
    }

    // 複数出力の設定
    public int setOCRMultiTargetOutput(boolean flag, String symbol) {
        return m_bm.setOCRMultiTargetOutput(flag, symbol);
    }

    // 複数出力の設定取得
    public void getOCRMultiTargetOutput(boolean[] flag, String[] symbol) {
        m_bm.getOCRMultiTargetOutput(flag, symbol);
    }

    // 読み取り条件の設定
    public int setOCRConditionLevel(int successAlert, int alertFailure) {
        return m_bm.setOCRConditionLevel(successAlert, alertFailure);
    }

    // 読み取り条件の設定取得
    public void getOCRConditionLevel(int[] successAlert, int[] alertFailure) {
            m_bm.getOCRConditionLevel(successAlert, alertFailure);
    }

    // 読み取り角度の設定
    public int setOCRDetectionRotation(int rotation) {
        return m_bm.setOCRDetectionRotation(rotation);
    }

    // 読み取り角度の取得
    public int getOCRDetectionRotation() {
        return m_bm.getOCRDetectionRotation();
    }

    // 読み取り範囲の設定
    public int setOCRDetectionValidation(int irregularLevel, boolean heightValidation, boolean crossingOverLines) {
        return m_bm.setOCRDetectionValidation(irregularLevel, heightValidation, crossingOverLines);
    }

    // 読み取り範囲の設定取得
    public void getOCRDetectionValidation(int[] irregularLevel, boolean[] heightValidation, boolean[] crossingOverLines) {
        m_bm.getOCRDetectionValidation(irregularLevel, heightValidation, crossingOverLines);
    }

    // OCR接触検出の設定
    public int setOCRDetectionContacting(boolean margin, boolean vertically, boolean horizontally) {
        return m_bm.setOCRDetectionContacting(margin, vertically, horizontally);
    }

    // OCR接触検出の設定取得
    public void getOCRDetectionContacting(boolean[] margin, boolean[] vertically, boolean[] horizontally) {
        m_bm.getOCRDetectionContacting(margin, vertically, horizontally);
    }


    // コレクションの設定
    /*
    param int method - 読み取り方法(method =1:1つずつ、method =2:一括読み取り)
    param int count  - 読み取り件数
    param boolean is_except_same_code - 同一コードを読み取り対象から除外するか
    return 結果コード(0:成功)
    */
    public int setCollectionMode(int method, int count, boolean is_except_same_code) {
        // Method code 2 maps to ReadAtOnce; every other value, including ones such as 0 or 3, maps
        // to Accumulate.
        CollectionParam.Method collectionMethod;
        switch(method) {
            case 2:
                collectionMethod = CollectionParam.Method.ReadAtOnce;
                break;
            default: // 1:1つずつ
                collectionMethod = CollectionParam.Method.Accumulate;
        }
        // count is passed on as given, with no range check here.
        CollectionParam param = new CollectionParam(true, is_except_same_code, collectionMethod, count);
        int ret = m_bm.setCollectionMode(param);
        // restoreCollectionMode is called only when the result is 0 and no continuous scan is
        // running; during a scan this call is left out.
        if(ret == 0) {
            synchronized (m_scanStopFlgLock) {
                if(m_scanStopFlg == true){
                    m_bm.restoreCollectionMode();
                }
            }
        }

        return ret;
    }

    // コレクションの取得
    /*
    param method - 返却値）読み取り方法(method =1:1つずつ、method =2:一括読み取り)
    param count - 返却値）読み取り件数
    param is_except_same_code - 返却値）同一コードを読み取り対象から除外するか
    */
    public void getCollectionMode(int[] method, int[] count, boolean[] is_except_same_code) {
        // While idle, saveCollectionMode runs before the read; during a continuous scan the read
        // goes straight to getCollectionMode.
        synchronized (m_scanStopFlgLock) {
            if(m_scanStopFlg == true) {
                m_bm.saveCollectionMode();
            }
        }
        CollectionParam param = new CollectionParam();
        m_bm.getCollectionMode(param);
        // Maps back to the codes setCollectionMode accepts: ReadAtOnce gives 2 and anything else
        // gives 1, so a method of 3 set earlier reads back as 1.
        method[0] = (param.method() == CollectionParam.Method.ReadAtOnce) ? 2 : 1;
        // Only index 0 of each out array is written.
        count[0] = param.codeCount();
        is_except_same_code[0] = param.isRejectSameCode();
    }

    // OCRとコードの同時使用
    public int setOCREnableCombi(int combi){
        return m_bm.setOCREnableCombi(combi);
    }

    /**
     * Config group switching also delegates without the stop-flag check.
     */
    public int changeConfigGroup(int param) {
        return m_bm.changeConfigGroup(param);
    }
    public int getCurrentConfigGroup() {
        return m_bm.getCurrentConfigGroup();
    }

    // キー送出の値の取得
    public int getUserDefineKey(int key) {
        return 0;
    }

    // キー送出の値の設定
    public boolean setUserDefineKey(int key, int val) {
        return true;
    }

    // 未実装
    public ArrayList<BizBarcodeResult> startScanBarcodeCollection(int timeout, int method, int count, boolean is_except_same_code) {
        return null;
    }

    // 未実装
    public void startScanBarcodeCollectionContinuous(int sameInterval, int method, int count, boolean is_except_same_code) {
    }

    /**
     * コレクションデータをリセット
     */
    private void resetCollectionData() {
        // Called by both start methods before their scan begins.
        m_bm.resetCollectionData();
    }

    /**
     * Created in the constructor and set to null by dispose, so it is non-null between those
     * calls.
     */
    private Notification mNotification;

}
