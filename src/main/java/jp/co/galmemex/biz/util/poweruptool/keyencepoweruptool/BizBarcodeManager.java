/*
 * Wraps the scanner SDK's ScanManager to read barcodes and OCR text, and to read and write the
 * scanner's configuration. At construction it records the device's trigger, feedback and code-type
 * settings, so that dispose can write them back in legacy mode. Decoded results arrive through
 * onDataReceived, which filters repeats, gives beep, vibration and LED feedback, notifies the
 * listener and drops the result into an atomic slot. startScanBarcode polls that slot every 50 ms
 * until a read arrives, a timeout passes or stopScanBarcode is called. Each get/set pair reads a
 * whole config group, changes a few fields, writes the group back and translates SDK enums to and
 * from small integer ids.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.keyence.autoid.sdk.SdkStatus;
import com.keyence.autoid.sdk.notification.Notification;
import com.keyence.autoid.sdk.scan.DecodeResult;
import com.keyence.autoid.sdk.scan.ScanManager;
import com.keyence.autoid.sdk.scan.scanparams.CodeType;
import com.keyence.autoid.sdk.scan.scanparams.DataFormat;
import com.keyence.autoid.sdk.scan.scanparams.DataOutput;
import com.keyence.autoid.sdk.scan.scanparams.ScanParams;
import com.keyence.autoid.sdk.scan.scanparams.UserFeedback;
import com.keyence.autoid.sdk.scan.scanparams.codeParams.Ocr;
import com.keyence.autoid.sdk.scan.scanparams.scanParams.Trigger;
import com.keyence.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.galmemex.biz.util.poweruptool.functions.android.SoundFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;

/**
 * Holds one ScanManager from the constructor until dispose and is registered as its DataListener,
 * so decode results are pushed into onDataReceived rather than pulled. Scan state is shared
 * between that callback and the polling loop in startScanBarcode: the last code, its timestamp,
 * the single-scan flag and the repeat interval. Only the result slot and the stop flag are atomic,
 * and only the collection queue is guarded by a lock.
 */
class BizBarcodeManager extends AppCompatActivity implements ScanManager.DataListener {

    /**
     * Callbacks raised from onDataReceived after a read is accepted outside single-scan mode.
     * onData receives the one result directly. onCollection only signals that a list was queued;
     * the list must then be fetched with getBarcodeCollection.
     */
    public interface BizBarcodeManagerListener
    {
        void onData(BizBarcodeResult barcodedata);
        void onCollection();

    }

    static final String TAG = "BizBarcodeManager";
    /**
     * Polling period in milliseconds for startScanBarcode. The loop sleeps this long and then adds
     * it to its elapsed count, so timeouts are checked in 50 ms steps. For example, a timeout of
     * 120 actually ends after the third step, at 150 ms.
     */
    private final int INTERVAL_SCAN = 50;
    /**
     * True only while startScanBarcode runs a single scan. In that mode onDataReceived accepts
     * just the first read and skips the listener, so the result reaches the caller only through
     * the slot.
     */
    private boolean m_singleScanFlag = false;
    private boolean m_scanCollectionFlag = false;
    private boolean m_collectionUpdated = false;
    /**
     * Set by onDataReceived on every SUCCESS or ALERT decode, even one later dropped as a repeat.
     * The polling loop then stops and restarts reading on its next step that finds no result
     * waiting.
     */
    private boolean m_scanNeedRestart = false;
    private boolean m_blockCancel = false;
    /**
     * Repeat window for onDataReceived, in milliseconds. At -1 a repeat is never suppressed. At 0
     * a read equal to the last accepted one is always dropped. A positive value drops it while it
     * comes no more than that many milliseconds after the last accepted read. getScanBarcode and
     * single scans set it; stopScanBarcode and the end of a single scan reset it to -1.
     */
    private int m_sameInterval = -1;
    /**
     * Fixed at construction. It decides whether the scanner is left with trigger NORMAL and device
     * feedback off while this object lives, and whether dispose writes the saved settings back.
     */
    private final boolean m_isLegacyMode;

    /**
     * Raised by stopScanBarcode and cleared at the start of every startScanBarcode call, so a stop
     * issued before a scan begins does not cancel that scan.
     */
    private AtomicBoolean m_forceScanStop = new AtomicBoolean(false);
    /**
     * Hand-off slot: onDataReceived stores each accepted read here, and startScanBarcode takes it
     * and sets it back to null in one step, so a read stored in between is not lost.
     */
    AtomicReference<ArrayList<BizBarcodeResult>> m_nowReadDataList = new AtomicReference<>(null);
    /**
     * Time from System.currentTimeMillis of the last accepted read, compared against
     * m_sameInterval to suppress repeats. It is 0 after a stop or after a single scan.
     */
    private long m_oldTimeStamp = 0;
    /**
     * Data strings of the last accepted read, used to decide whether a new read repeats it. In
     * single-scan mode a non-empty list also means the one allowed read has already been taken.
     */
    private ArrayList<String> m_oldScanCodeList = new ArrayList<>();
    /**
     * FIFO queue of read lists, filled by onBarcodeCollection and drained from the front by
     * getBarcodeCollection.
     */
    private ArrayList<ArrayList<BizBarcodeResult>> m_collectionData = new ArrayList<ArrayList<BizBarcodeResult>>();
    /**
     * Lock for m_collectionData; enqueue and dequeue both synchronize on this object, so a list is
     * never half-added when it is taken.
     */
    Object m_collectionDataLocker = new Object();

    private boolean                     m_enableBuzzer = true;
    private boolean                     m_enableVibration = true;
    private boolean                     m_enableCollectionUpdatedBuzzer = true;
    private boolean                     m_enableCollectionUpdatedVibration = true;
    private Notification                mNotification;

    SoundFunctions    m_sound;
    VibrateFunctions  m_vibrate;

    /**
     * Records of the device's settings, first filled with SDK defaults by setDefault and then
     * overwritten in the constructor with what the device currently holds. Dispose writes them
     * back in legacy mode.
     */
    ScanParams m_defaultScanParams;
    UserFeedback m_defaultUserFeedback;
    CodeType m_defaultCodeType;

    public AtomicBoolean isScanWithTrigger = new AtomicBoolean(true);
    /**
     * Collection settings as last passed to setCollectionMode. This is the caller's object itself,
     * not a copy; getCollectionMode copies its fields out.
     */
    CollectionParam m_triggerCollectionParam = new CollectionParam() ;

    /**
     * Code counts per collection method, updated by setCollectionMode. Each keeps the value last
     * set for its own method, so switching methods leaves the other count in place.
     */
    int m_triggerCodeCountReadAtOnce = 0;
    int m_triggerCodeCountAccumulate = 0;


    private Context                     m_context;
    private ScanManager                 mScanManager;
    private BizBarcodeManagerListener	m_listener = null;

    // コンストラクタ
    public BizBarcodeManager(Context context, boolean isLegacyMode) {

        this.m_context = context;
        this.m_isLegacyMode = isLegacyMode;

        // The manager is created and this object is registered as its listener at once, so decodes
        // reach onDataReceived from construction until dispose removes the listener.
        mScanManager = ScanManager.createScanManager(m_context);
        mScanManager.addDataListener(this);
        mNotification = Notification.createNotification(m_context);

        m_enableBuzzer = true;
        m_sound = new SoundFunctions(m_context);

        m_enableVibration = true;
        m_vibrate = new VibrateFunctions(m_context);

        m_enableCollectionUpdatedBuzzer = false;
        m_enableCollectionUpdatedVibration = false;

        // 共通設定値（デフォルト値）の取得
        m_defaultScanParams = new ScanParams();
        // setDefault gives each record a full set of SDK default values before the setDefault*
        // calls below overwrite it with the device's current values.
        m_defaultScanParams.setDefault();

        m_defaultUserFeedback = new UserFeedback();
        m_defaultUserFeedback.setDefault();

        m_defaultCodeType = new CodeType();
        m_defaultCodeType.setDefault();

        // 共通設定値をデバイスに設定
        this.setDefaultTrigger(false);
        // Must follow setDefaultTrigger, because the record it copies from is the device's
        // previous trigger mode, captured just above. For a non-legacy app the trigger briefly
        // becomes NORMAL and is then set back to the mode the device already had. In legacy mode
        // this returns at once and the trigger stays NORMAL.
        this.initTriggerSettings(isLegacyMode);
        this.setDefaultScanCode(false);
        // Saves the device feedback and turns its sound, vibrator and LED off for success and OCR
        // alerts. Until something else changes those settings, reads are signalled only by
        // successScan.
        this.setDefaultUserFeedback(false);
        // Non-legacy only: copies the saved sound, vibrator and LED values back, undoing the step
        // above. As a result, only legacy mode keeps device feedback off while this object lives.
        this.initUserFeedbackSettings(isLegacyMode);
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one. Passing null turns
     * notifications off, since both dispatchers check for null.
     */
    public void setBizBarcodeManagerListener (BizBarcodeManagerListener listener) {
        m_listener = listener;
    }

    /**
     * Stops any read in progress and, in legacy mode, writes back the trigger, feedback and
     * code-type records taken at construction. It then unregisters and releases the manager.
     * Setting mScanManager to null makes a second call do nothing. Every other method uses
     * mScanManager without a null check, so none of them may be called afterwards.
     */
    public void dispose() {
        if( mScanManager != null )
        {
            if( mScanManager.isReading()){mScanManager.stopRead();}

            if( m_isLegacyMode )
            {
                this.setDefaultTrigger(true);
                this.setDefaultUserFeedback(true);
                this.setDefaultScanCode(true);
            }

            mScanManager.removeDataListener(this);
            mScanManager.releaseScanManager();
            mScanManager = null;
        }
    }

    /**
     * Reads the whole ScanParams group and writes it back with only the trigger mode replaced by
     * the recorded one, so the device's other scan parameters are kept.
     */
    private void  initTriggerSettings(boolean isLegacy)
    {
        // Androidレガシーアプリ（Trigger設定の初期化不要）
        if( isLegacy ){return;}

        // 全体設定から、トリガー設定情報のみを取得
        ScanParams param = new ScanParams();
        mScanManager.getConfig(param);

        // デフォルト設定値を適用
        param.trigger.triggerMode = m_defaultScanParams.trigger.triggerMode;

        // デバイスに設定
        mScanManager.setConfig(param);
    }

    /**
     * Only the success and OCR-alert sound, vibrator and LED fields are copied from the record;
     * the rest of the group keeps the device's current values.
     */
    private void  initUserFeedbackSettings(boolean isLegacy)
    {
        // Androidレガシーアプリ（UserFeedback設定の初期化不要）
        if( isLegacy ){return;}

        // デバイスからUserFeedback設定情報を取得
        UserFeedback userFeedback = new UserFeedback();
        mScanManager.getConfig(userFeedback);

        // デフォルト設定値を適用
        userFeedback.success.sound = m_defaultUserFeedback.success.sound;
        userFeedback.success.vibrator = m_defaultUserFeedback.success.vibrator;
        userFeedback.success.led = m_defaultUserFeedback.success.led;

        userFeedback.ocrAlert.sound = m_defaultUserFeedback.ocrAlert.sound;
        userFeedback.ocrAlert.vibrator = m_defaultUserFeedback.ocrAlert.vibrator;
        userFeedback.ocrAlert.led = m_defaultUserFeedback.ocrAlert.led;

        // デバイスに設定
        mScanManager.setConfig(userFeedback);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * With false, it first copies the device's full ScanParams into the record, then writes a
     * fresh copy with the trigger mode forced to NORMAL. With true, it writes the record back
     * unchanged, so an earlier false call must have filled it.
     */
    private void setDefaultTrigger(boolean isLegacy)
    {
        ScanParams param;
        if( isLegacy )
        {
            // 退避しておいた設定値を戻す
            param = m_defaultScanParams;
        }
        else
        {
            // デバイスの設定値を退避
            mScanManager.getConfig(m_defaultScanParams);

            // デバイスから全体設定を取得
            param = new ScanParams();
            mScanManager.getConfig(param);

            // デフォルト設定値を適用
            param.trigger.triggerMode = Trigger.TriggerMode.NORMAL;
        }

        // デバイスに設定
        mScanManager.setConfig(param);
    }
    /**
     * With false, it records the device's feedback group and then writes a copy with success and
     * OCR-alert sound, vibrator and LED all disabled. With true, it writes the record back
     * unchanged.
     */
    private void setDefaultUserFeedback(boolean isLegacy)
    {
        UserFeedback userFeedback;
        if( isLegacy )
        {
            // 退避しておいた設定値を戻す
            userFeedback = m_defaultUserFeedback;
        }
        else
        {
            // デバイスの設定値を退避
            mScanManager.getConfig(m_defaultUserFeedback);

            // デバイスからUserFeedback設定情報を取得
            userFeedback = new UserFeedback();
            mScanManager.getConfig(userFeedback);

            // デフォルト設定値を適用
            userFeedback.success.sound = FeedbackParams.SoundType.DISABLE;
            userFeedback.success.vibrator = false;
            userFeedback.success.led = FeedbackParams.Led.DISABLE;

            userFeedback.ocrAlert.sound = FeedbackParams.SoundType.DISABLE;
            userFeedback.ocrAlert.vibrator = false;
            userFeedback.ocrAlert.led = FeedbackParams.Led.DISABLE;
        }

        // デバイスに設定
        mScanManager.setConfig(userFeedback);
    }
    /**
     * Unlike the other two setDefault methods, the false branch only saves the device's enabled
     * code types and writes nothing. The true branch writes that record back.
     */
    private void setDefaultScanCode(boolean isLegacy)
    {
        if( isLegacy )
        {
            // デバイスに設定
            mScanManager.setConfig(m_defaultCodeType);
        }
        else
        {
            // デバイスから全体設定を取得
            mScanManager.getConfig(m_defaultCodeType);
        }
    }


    /**
     * Gates the beep played by successScan; the scanner's own feedback settings are not touched.
     */
    public void setNotificationBuzzer(boolean enable) {
        m_enableBuzzer = enable;
    }

    public boolean getNotificationBuzzer() {
        return m_enableBuzzer;
    }

    /**
     * Gates the vibration started by successScan; the green LED flash there does not depend on it.
     */
    public void setNotificationVibrator(boolean enable) {
        m_enableVibration = enable;
    }

    public boolean getNotificationVibrator() {
        return m_enableVibration;
    }

    public void setNotificationCollectionUpdatedBuzzer(boolean enable) {
        m_enableCollectionUpdatedBuzzer = enable;
    }

    public boolean getNotificationCollectionUpdatedBuzzer() {
        return m_enableCollectionUpdatedBuzzer;
    }

    public void setNotificationCollectionUpdatedVibrator(boolean enable) {
        m_enableCollectionUpdatedVibration = enable;
    }

    public boolean getNotificationCollectionUpdatedVibrator() {
        return m_enableCollectionUpdatedVibration;
    }

    /**
     * Forwards one accepted result to the listener, if there is one. onDataReceived calls it
     * outside single-scan mode when collection mode is off.
     */
    public void onBarcodeData(BizBarcodeResult barcodedata)
    {
        if (m_listener != null)
            m_listener.onData(barcodedata);
    }
    /**
     * The list is queued under the lock before the listener is told. A listener that calls
     * getBarcodeCollection from onCollection therefore finds the list already there.
     */
    public void onBarcodeCollection(ArrayList<BizBarcodeResult> collectiondata)
    {
        synchronized (m_collectionDataLocker)
        {
            m_collectionData.add(collectiondata);
        }
        if (m_listener != null)
            m_listener.onCollection();
    }

    // バーコードスキャンを開始
    public ArrayList<BizBarcodeResult> startScanBarcode(int timeout,boolean isSingleScan,CollectionParam collectionParam) {
        // Blocks the calling thread, polling every INTERVAL_SCAN ms, until one of four things
        // happens. If onDataReceived hands over a read, it is returned as a one-element list. If
        // timeout milliseconds pass, stopScanBarcode raises the stop flag, or an exception occurs,
        // the method returns null.
        m_singleScanFlag  = isSingleScan;

        // A single scan starts with no remembered code and m_sameInterval at 0. The first read is
        // therefore always accepted, and onDataReceived drops every later read.
        if (m_singleScanFlag) {
            m_oldScanCodeList.clear();
            m_sameInterval = 0;
        }

        // バーコード読み取り手順
        m_nowReadDataList.set(null);

        m_collectionUpdated = false;

        ScanParams params = new ScanParams();
        mScanManager.getConfig(params);
        mScanManager.setConfig(params);

        // Cleared after the slot is emptied, so only a stopScanBarcode call made during this scan
        // can end it early.
        m_forceScanStop.set(false);

        int  timeCount = 0;
        ArrayList<BizBarcodeResult> readDataList;

        try{
            for (; ; ) {

                // At the top of every 50 ms step, reading is started again if the scanner is not
                // reading.
                if( !mScanManager.isReading()){ mScanManager.startRead(); }

                Thread.sleep(INTERVAL_SCAN);
                timeCount += INTERVAL_SCAN;

                // Takes the result handed over by onDataReceived; clearing the slot as it is taken
                // means each read is returned once.
                readDataList = m_nowReadDataList.getAndSet(null);
                // On a read, the scanner is stopped and started once, then stopped again after the
                // loop, so it is idle when the call returns normally.
                if( readDataList != null )
                {
                    // バーコードの読み込みに成功したら、処理を終了する。
                    mScanManager.stopRead();
                    mScanManager.startRead();
                    break;
                }
                else{
                    // The timeout is checked only when no read was waiting, so a read that arrives
                    // in the last step still wins. For example, a timeout of 10000 ends after the
                    // 200th step.
                    if (timeCount >= timeout || m_forceScanStop.get())
                    {
                        m_nowReadDataList.set(null);
                        if(m_singleScanFlag ) {resetCollectionData();}
                        readDataList = null;
                       break;
                    }
                    if( m_collectionUpdated )
                    {
                        m_blockCancel = true;
                        mScanManager.stopRead();
                        mScanManager.startRead();
                        m_blockCancel = false;
                        m_collectionUpdated = false;
                    }
                    // 2000 * 12 is 24000 ms, which is every 480 steps of 50 ms. With the 10000 ms
                    // timeout used by getScanBarcode the loop ends before that, so in that case
                    // only m_scanNeedRestart causes this restart.
                    if( timeCount % (2000 * 12) == 0 || m_scanNeedRestart ) {
                        // 一定時間ごと、または読み取り後に読み取りを再開する
                        m_blockCancel = true;
                        mScanManager.stopRead();
                        mScanManager.startRead();
                        m_scanNeedRestart = false;
                        m_blockCancel = false;
                    }
                }
            }

            // 読み込みを中断する。
            mScanManager.stopRead();
        }
        catch (Exception e){
            e.printStackTrace();
            // Any exception, including InterruptedException from the sleep, ends the scan with null,
            // and the single-scan state below is still reset.
            readDataList = null;
        }

        // Single-scan state is cleared on every exit path, including timeouts and exceptions.
        // Later continuous scans therefore go back to no repeat filtering, with m_sameInterval at
        // -1.
        if (m_singleScanFlag) {
            m_oldScanCodeList.clear();
            m_oldTimeStamp = 0;
            m_singleScanFlag = false;
            m_sameInterval = -1;
        }

        // Pauses a final 50 ms before returning. An interrupt here is only logged, and the result
        // is still returned.
        try{
            Thread.sleep(INTERVAL_SCAN);
        }
        catch (InterruptedException e){
            e.printStackTrace();
        }
        return readDataList;
    }

    // バーコードスキャンを開始
    public ArrayList<BizBarcodeResult> getScanBarcode(int interval,CollectionParam collectionParam) {
        // Sets the repeat window, then runs a continuous scan with a fixed 10000 ms timeout. The
        // window is not reset on return, so it keeps filtering reads in onDataReceived until
        // stopScanBarcode or a single scan changes it.
        m_sameInterval = interval;
        return startScanBarcode(10000,false,collectionParam);
    }

    // バーコードスキャンを停止
    public void stopScanBarcode() {
        // The stop flag is raised only if the scanner is reading at this moment.
        // startScanBarcode's loop sees the flag after its current 50 ms sleep. If a read is
        // already waiting in the slot by then, the loop returns that read instead.
        if( mScanManager.isReading() ){
            m_forceScanStop.set(true);
            mScanManager.stopRead();
        }

        // Forgetting the last code and its time means the next read is never treated as a repeat.
        m_oldScanCodeList.clear();
        m_oldTimeStamp = 0;

        resetCollectionData();

        // -1 turns repeat filtering off for later reads.
        m_sameInterval = -1;
    }

    /**
     * Ids 0, 1 and 2 map to NORMAL, AUTO_OFF and TRIGGER_AT_RELEASE. Any other id returns -1
     * without writing anything to the device.
     */
    public int setScanTriggerMode(int mode) {
    	ScanParams params = new ScanParams();
        mScanManager.getConfig(params);
        switch(mode) {
        case 0:
        	params.trigger.triggerMode = Trigger.TriggerMode.NORMAL;
        	break;
        case 1:
        	params.trigger.triggerMode = Trigger.TriggerMode.AUTO_OFF;
        	break;
        case 2:
        	params.trigger.triggerMode = Trigger.TriggerMode.TRIGGER_AT_RELEASE;
                break;
        default:
        	return -1;
        }
        mScanManager.setConfig(params);
        return 0;
    }
    
    /**
     * Inverse of setScanTriggerMode; gives -1 for any mode other than the three it sets.
     */
    public int getScanTriggerMode() {
    	ScanParams params = new ScanParams();
        mScanManager.getConfig(params);
    	switch(params.trigger.triggerMode) {
        case NORMAL:
        	return 0;
        case AUTO_OFF:
        	return 1;
        case TRIGGER_AT_RELEASE:
        	return 2;
        default:
        	break;
        }
    	return -1;
    }
   	
    /**
     * Changes only the keystroke output switch and keeps the rest of the DataOutput group as read
     * from the device.
     */
    public int setScanKeyOutput(boolean is_use) {
		DataOutput output = new DataOutput();
		mScanManager.getConfig(output);
		output.keyStrokeOutput.enabled = is_use;
		mScanManager.setConfig(output);
    	return 0;
    }
    
    /**
     * Returns 1 if keystroke output is on and 0 if it is off.
     */
    public int getScanKeyOutput() {
		DataOutput output = new DataOutput();
		mScanManager.getConfig(output);
		if(output.keyStrokeOutput.enabled) {
			return 1;			
		} else {
			return 0;
		}
    }

    /**
     * Ids 1 to 4 all share the single upcEanJan switch, so changing any of them changes all four.
     * Id 21 sets the three composite switches together. Ids outside the table return false without
     * touching the device. Otherwise the result is true only when setConfig reports SUCCESS.
     */
    public boolean setBarcodeEnabled(int barcode_id, boolean is_use) {
    	CodeType codetype = new CodeType();
		mScanManager.getConfig(codetype);
		boolean ret = false;
		switch(barcode_id){
		case 1:
		case 2:
		case 3:
		case 4:
			codetype.upcEanJan = is_use;
			break;
		case 5:
			codetype.aztec = is_use;
			break;
		case 6:
			codetype.postal = is_use;
			break;
		case 9:
			codetype.itf = is_use;
			break;
		case 11:
			codetype.code128 = is_use;
			break;
		case 12:
			codetype.code93 = is_use;
			break;
		case 13:
			codetype.code39 = is_use;
			break;
		case 14:
			codetype.codabarNw7 = is_use;
			break;
		case 17:
			codetype.qrCode = is_use;
			break;
		case 18:
			codetype.gs1DataBar = is_use;
			break;
		case 21:
			codetype.compositeAb_EanUpc = is_use;
			codetype.composite_Gs1_128 = is_use;
			codetype.compositeAb_Gs1Databar = is_use;
			break;
		case 24:
			codetype.maxi = is_use;
			break;
		case 25:
			codetype.pdf417 = is_use;
			break;
		case 26:
			codetype.datamatrix = is_use;
			break;
		case 28:
			codetype.ocr = is_use;
			break;
		case 29:
			codetype.industrial2Of5 = is_use;
			break;
		case 30:
			codetype.coop2Of5 = is_use;
			break;
		default://非対応
			return ret;
		}
	    SdkStatus status = mScanManager.setConfig(codetype);
	    if(status == SdkStatus.SUCCESS) {
	    	ret = true;
	    } else {
	    	ret = false;
	    }    	
    	return ret;
    }

    /**
     * Uses the same id table as setBarcodeEnabled. For 21 it returns true if any one of the three
     * composite switches is on. Unknown ids return false, the same answer as a disabled type.
     */
    public boolean isBarcodeEnabled(int barcode_id) {
    	CodeType codetype = new CodeType();
		mScanManager.getConfig(codetype);
		
		switch(barcode_id){
		case 1:
		case 2:
		case 3:
		case 4:
			return codetype.upcEanJan;
		case 5:
			return codetype.aztec;
		case 6:
			return codetype.postal;
		case 9:
			return codetype.itf;
		case 11:
			return codetype.code128;
		case 12:
			return codetype.code93;
		case 13:
			return codetype.code39;
		case 14:
			return codetype.codabarNw7;
		case 17:
			return   codetype.qrCode;
		case 18:
			return   codetype.gs1DataBar;
		case 21:
			return   codetype.compositeAb_EanUpc ||
				   codetype.composite_Gs1_128 ||
				   codetype.compositeAb_Gs1Databar ;
		case 24:
			return   codetype.maxi;
		case 25:
			return   codetype.pdf417;
		case 26:
			return   codetype.datamatrix;
		case 28:
			return   codetype.ocr;
		case 29:
			return   codetype.industrial2Of5;
		case 30:
			return   codetype.coop2Of5;
		default://非対応
		}
		return false;
    }

	/**
	 * Names are matched ignoring case. Shift_JIS and UTF-8 are accepted with an underscore, a
	 * hyphen or nothing between the parts, so "shift-jis" and "SHIFTJIS" both select SHIFT_JIS.
	 * Unknown names return -1 and leave the device unchanged; a known name returns 0 after the
	 * write.
	 */
	public int setCharsetEncoding(String encoding) {
		DataFormat dataFormat = new DataFormat();
		mScanManager.getConfig(dataFormat);
        if(encoding.equalsIgnoreCase("ISO-8859-1")) {
        	dataFormat.characterSetEncoding = DataFormat.Encoding.ISO_8859_1;
        } else if(encoding.equalsIgnoreCase("SHIFTJIS") || encoding.equalsIgnoreCase("SHIFT_JIS")|| encoding.equalsIgnoreCase("SHIFT-JIS")) {
        	dataFormat.characterSetEncoding = DataFormat.Encoding.SHIFT_JIS;
        } else if(encoding.equalsIgnoreCase("GB18030")) {
        	dataFormat.characterSetEncoding = DataFormat.Encoding.GB18030;
        } else if(encoding.equalsIgnoreCase("UTF8") || encoding.equalsIgnoreCase("UTF_8") || encoding.equalsIgnoreCase("UTF-8")) {
        	dataFormat.characterSetEncoding = DataFormat.Encoding.UTF_8;
        } else {
        	return -1;
        }
		mScanManager.setConfig(dataFormat);
    	return 0;
	}
	
    /**
     * Returns one fixed spelling per encoding, so a name set as "utf8" reads back as "UTF-8". Any
     * encoding other than the four gives an empty string.
     */
    public String getCharsetEncoding() {
		DataFormat dataFormat = new DataFormat();
		mScanManager.getConfig(dataFormat);
		if(dataFormat.characterSetEncoding == DataFormat.Encoding.ISO_8859_1)
			return "ISO-8859-1";
		else if(dataFormat.characterSetEncoding == DataFormat.Encoding.SHIFT_JIS)
			return "Shift_JIS";
		else if(dataFormat.characterSetEncoding == DataFormat.Encoding.GB18030)
			return "GB18030";
		else if(dataFormat.characterSetEncoding == DataFormat.Encoding.UTF_8)
			return "UTF-8";
		else
    		return "";
    }

    /**
     * Takes the oldest queued list first and returns null when the queue is empty. Each list is
     * removed in the same locked block, so it is returned only once.
     */
    public ArrayList<BizBarcodeResult> getBarcodeCollection()
    {
        synchronized (m_collectionDataLocker )
        {
            if( m_collectionData.isEmpty() )
            {
                return null;
            }
            ArrayList<BizBarcodeResult> ret = m_collectionData.get(0);
            m_collectionData.remove(0);
            return ret;
        }
    }

    /**
     * Checks begin year, month and day, then end year, month and day, in that order. It prints the
     * first failure and returns INVALID_PARAM's code. Years must be 2000 to 2099 and days 1 to 31,
     * whatever the month. A begin later than the end is rejected. Only after all checks pass is
     * the OCR group read and the range written.
     */
    public int setOCRDateRange(int begin_year, int begin_month, int begin_day, int end_year, int end_month, int end_day) {
        if (begin_year < 2000 || begin_year > 2099) {
            System.out.println("開始年範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (begin_month < 1 || begin_month > 12) {
            System.out.println("開始月範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (begin_day < 1 || begin_day > 31) {
            System.out.println("開始日範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (end_year < 2000 || end_year > 2099) {
                System.out.println("終了年範囲外");
                return SdkStatus.INVALID_PARAM.toInt();
        } else if (end_month < 1 || end_month > 12) {
            System.out.println("終了月範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (end_day < 1 || end_day > 31){
            System.out.println("終了日範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else
        {
            // Calendar の月は 0 始まり
            Calendar begin_dt = Calendar.getInstance();
            // Calendar.getInstance also carries the current time of day, which set leaves alone.
            // Because begin_dt is created first, its time is never later than end_dt's, so equal
            // days compare as not greater. Calendar is lenient by default, so day 31 in a 30-day
            // month rolls into the next month for this comparison.
            begin_dt.set(begin_year, begin_month - 1, begin_day);

            Calendar end_dt = Calendar.getInstance();
            end_dt.set(end_year, end_month - 1, end_day);

            int compare = begin_dt.compareTo(end_dt);
            if (compare >= 1) {
                System.out.println("認識日付範囲が開始日 > 終了日");
                return SdkStatus.INVALID_PARAM.toInt();
            }
        }

        Ocr ocr = new Ocr();

        // The year is written as given, and the month and day are zero-padded to two digits and
        // joined by slashes, so month 3 and day 7 become "03" and "07". getOCRDateRange splits on
        // the same slash.
        String  start_date = String.valueOf(begin_year) + "/" + String.format("%02d", begin_month) + "/" + String.format("%02d", begin_day);
        String  end_date = String.valueOf(end_year) + "/" + String.format("%02d", end_month) + "/" + String.format("%02d", end_day);

        // A failed read returns FAIL's code and writes nothing; otherwise the status of setConfig
        // is returned.
        SdkStatus status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            ocr.ocrDateInput.dateFrom = start_date;
            ocr.ocrDateInput.dateTo = end_date;
            status = mScanManager.setConfig(ocr);
        } else {
            return SdkStatus.FAIL.toInt();
        }
        return status.toInt();
    }

    /**
     * Falls back to the SDK's default OCR settings if the device read fails. Each stored string is
     * split on "/", and its first three parts are parsed into indexes 0 to 2 of the caller's
     * array, so each array needs at least three slots. A string with fewer parts leaves its array
     * untouched.
     */
    public void getOCRDateRange(int[] begin_user_datetime, int[] end_user_datetime) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        String  str_begin_date = ocr.ocrDateInput.dateFrom;
        String  str_end_date = ocr.ocrDateInput.dateTo;

        String[] splits = str_begin_date.split("/");
        if (splits.length >= 3) {
            begin_user_datetime[0] = Integer.valueOf(splits[0]);
            begin_user_datetime[1] = Integer.valueOf(splits[1]);
            begin_user_datetime[2] = Integer.valueOf(splits[2]);
        }

        String[] splits2 = str_end_date.split("/");
        if (splits2.length >= 3) {
            end_user_datetime[0] = Integer.valueOf(splits2[0]);
            end_user_datetime[1] = Integer.valueOf(splits2[1]);
            end_user_datetime[2] = Integer.valueOf(splits2[2]);
        }
    }

    /**
     * For each of the two settings, the start year must be 1989 to 2039, and both range ends must
     * be 1 to 99 with from not above to. The first start year may not exceed the second. All these
     * checks run before the device is read.
     */
    public int setOCRReadEra(boolean is_use_jp_year_1, int start_year_1,
                             int begin_user_era_1, int end_user_era_1,
                             boolean is_use_jp_year_2, int start_year_2,
                             int begin_user_era_2, int end_user_era_2) {

        if (start_year_1 < 1989 || start_year_1 > 2039) {
            System.out.println("元年1範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (begin_user_era_1 < 1 || begin_user_era_1 > 99) {
            System.out.println("最小年1範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (end_user_era_1 < 1 || end_user_era_1 > 99) {
            System.out.println("最大年1範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (begin_user_era_1 > end_user_era_1) {
            System.out.println("最小年1 > 最大年1");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (start_year_2 < 1989 || start_year_2 > 2039) {
            System.out.println("元年2範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (begin_user_era_2 < 1 || begin_user_era_2 > 99) {
            System.out.println("最小年2範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (end_user_era_2 < 1 || end_user_era_2 > 99) {
            System.out.println("最大年2範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (begin_user_era_2 > end_user_era_2) {
            System.out.println("最小年2 > 最大年2");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (start_year_1 > start_year_2) {
            System.out.println("元年1 > 元年2");
            return SdkStatus.INVALID_PARAM.toInt();
        }

        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            // Of the four flag combinations, only second-on with first-off is rejected, and that
            // check happens after the device read.
            if (is_use_jp_year_1 && is_use_jp_year_2 ) {
                ocr.ocrDateInput.year.treatYYasJPNCalendar = Ocr.YearJPN_Calendar.ENABLE_JPN_CALENDER_2;
            } else if (is_use_jp_year_1 && !is_use_jp_year_2) {
                ocr.ocrDateInput.year.treatYYasJPNCalendar = Ocr.YearJPN_Calendar.ENABLE_JPN_CALENDER_1;
            } else if (!is_use_jp_year_1 && !is_use_jp_year_2) {
                ocr.ocrDateInput.year.treatYYasJPNCalendar = Ocr.YearJPN_Calendar.DISABLE;
            } else {
                System.out.println("和暦有効フラグが不正");
                return SdkStatus.INVALID_PARAM.toInt();
            }

            ocr.ocrDateInput.year.jpnCalendar1.startYear = start_year_1;
            ocr.ocrDateInput.year.jpnCalendar1.rangeFrom = begin_user_era_1;
            ocr.ocrDateInput.year.jpnCalendar1.rangeTo = end_user_era_1;

            ocr.ocrDateInput.year.jpnCalendar2.startYear = start_year_2;
            ocr.ocrDateInput.year.jpnCalendar2.rangeFrom = begin_user_era_2;
            ocr.ocrDateInput.year.jpnCalendar2.rangeTo = end_user_era_2;
            status = mScanManager.setConfig(ocr);
        } else {
            return SdkStatus.FAIL.toInt();
        }
        return status.toInt();
    }

    /**
     * Each era array receives from and to at indexes 0 and 1, so it needs two slots. If the stored
     * mode is none of the three handled values, the two flag arrays are left as the caller filled
     * them.
     */
    public void getOCRReadEra(boolean[] is_use_jp_year_1, int[] start_year_1, int[] era_1,
                              boolean[] is_use_jp_year_2, int[] start_year_2, int[] era_2) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        if (ocr.ocrDateInput.year.treatYYasJPNCalendar == Ocr.YearJPN_Calendar.ENABLE_JPN_CALENDER_2) {
            is_use_jp_year_1[0] = true;
            is_use_jp_year_2[0] = true;
        } else if (ocr.ocrDateInput.year.treatYYasJPNCalendar == Ocr.YearJPN_Calendar.ENABLE_JPN_CALENDER_1) {
            is_use_jp_year_1[0] = true;
            is_use_jp_year_2[0] = false;
        } else if (ocr.ocrDateInput.year.treatYYasJPNCalendar == Ocr.YearJPN_Calendar.DISABLE) {
            is_use_jp_year_1[0] = false;
            is_use_jp_year_2[0] = false;
        }

        start_year_1[0] = ocr.ocrDateInput.year.jpnCalendar1.startYear;
        era_1[0] = ocr.ocrDateInput.year.jpnCalendar1.rangeFrom;
        era_1[1] = ocr.ocrDateInput.year.jpnCalendar1.rangeTo;

        start_year_2[0] = ocr.ocrDateInput.year.jpnCalendar2.startYear;
        era_2[0] = ocr.ocrDateInput.year.jpnCalendar2.rangeFrom;
        era_2[1] = ocr.ocrDateInput.year.jpnCalendar2.rangeTo;
    }

    /**
     * Each of the three days must be 1 to 31. They are written as given, together with the enable
     * switch, and are not compared with each other.
     */
    public int setOCRKanjiBME(boolean is_use_jochuge, int jo_user_day, int chu_user_day, int ge_user_day) {
        if (jo_user_day < 1 || jo_user_day > 31) {
            System.out.println("上置き換え日にち範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (chu_user_day < 1 || chu_user_day > 31) {
            System.out.println("中置き換え日にち範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        } else if (ge_user_day < 1 || ge_user_day > 31) {
            System.out.println("下置き換え日にち範囲外");
            return SdkStatus.INVALID_PARAM.toInt();
        }

        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            ocr.ocrDateInput.date.jochuge.enable = is_use_jochuge;
            ocr.ocrDateInput.date.jochuge.jo_date = jo_user_day;
            ocr.ocrDateInput.date.jochuge.chu_date = chu_user_day;
            ocr.ocrDateInput.date.jochuge.ge_date = ge_user_day;
            status = mScanManager.setConfig(ocr);
        } else {
            return SdkStatus.FAIL.toInt();
        }
        return status.toInt();
    }

    /**
     * user_day_array needs three slots, filled in the same order as the setter's day arguments. A
     * failed device read reports the SDK defaults.
     */
    public void getOCRKanjiBME(boolean[] is_use_jochuge, int[] user_day_array) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        is_use_jochuge[0] = ocr.ocrDateInput.date.jochuge.enable;
        user_day_array[0] = ocr.ocrDateInput.date.jochuge.jo_date;
        user_day_array[1] = ocr.ocrDateInput.date.jochuge.chu_date;
        user_day_array[2] = ocr.ocrDateInput.date.jochuge.ge_date;
    }

    /**
     * Accepts 0 to 4. If the device read fails, its status is returned as is rather than as FAIL's
     * code.
     */
    public int setOCRSubStringCount(int count) {
        if (count < 0 || count > 4) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            ocr.ocrTarget.substringCounts = count;
            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    public int getOCRSubStringCount()
    {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        return ocr.ocrTarget.substringCounts;
    }

    /**
     * Ids 1, 2 and 3 select AUTO, VERTICALLY_ALIGNED and HORIZONTALLY_ALIGNED. The range check
     * runs first, so the switch below always matches one case.
     */
    public int setOCRMultiSubStringArrangement(int id) {
        if (id < 1 || id > 3) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            switch (id) {
                case 1:
                    ocr.ocrMultiTarget.substringArrangement = Ocr.SubstringArrangement.AUTO;
                    break;
                case 2:
                    ocr.ocrMultiTarget.substringArrangement = Ocr.SubstringArrangement.VERTICALLY_ALIGNED;
                    break;
                case 3:
                    ocr.ocrMultiTarget.substringArrangement = Ocr.SubstringArrangement.HORIZONTALLY_ALIGNED;
                    break;
            }
            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    /**
     * Starts from 1, so any arrangement other than the three mapped ones reads back as AUTO's id.
     */
    public int getOCRMultiSubStringArrangement()
    {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }
        int  id = 1;
        switch ( ocr.ocrMultiTarget.substringArrangement) {
            case HORIZONTALLY_ALIGNED:
                id = 3;
                break;
            case VERTICALLY_ALIGNED:
                id = 2;
                break;
            case AUTO:
                id = 1;
                break;
        }
        return id;
    }

    /**
     * substring_id 0 to 3 selects substring1Type to substring4Type; pattern_id 1 means DATE and 0
     * means GENERAL_STRING. Both are range-checked before the device is read.
     */
    public int setOCRPattern(int substring_id, int pattern_id) {
        if (substring_id < 0 || substring_id > 3) {
            return SdkStatus.INVALID_PARAM.toInt();
        }
        if (pattern_id < 0 || pattern_id > 1) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            switch (substring_id) {
                case 0:
                    if (pattern_id == 1) {
                        ocr.ocrTarget.substring1Type = Ocr.SubstringType.DATE;
                    } else if (pattern_id == 0) {
                        ocr.ocrTarget.substring1Type = Ocr.SubstringType.GENERAL_STRING;
                    }
                    break;
                case 1:
                    if (pattern_id == 1) {
                        ocr.ocrTarget.substring2Type = Ocr.SubstringType.DATE;
                    } else if (pattern_id == 0) {
                        ocr.ocrTarget.substring2Type = Ocr.SubstringType.GENERAL_STRING;
                    }
                    break;
                case 2:
                    if (pattern_id == 1) {
                        ocr.ocrTarget.substring3Type = Ocr.SubstringType.DATE;
                    } else if (pattern_id == 0) {
                        ocr.ocrTarget.substring3Type = Ocr.SubstringType.GENERAL_STRING;
                    }
                    break;
                case 3:
                    if (pattern_id == 1) {
                        ocr.ocrTarget.substring4Type = Ocr.SubstringType.DATE;
                    } else if (pattern_id == 0) {
                        ocr.ocrTarget.substring4Type = Ocr.SubstringType.GENERAL_STRING;
                    }
                    break;
                default:
                    break;
            }
            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    /**
     * Out-of-range substring ids fall back to 0, the first substring, instead of failing. It
     * returns 1 only for DATE, so any other substring type reads as 0.
     */
    public int getOCRPattern(int substring_id) {

        if (substring_id < 0 || substring_id > 3) {
            substring_id = 0;
        }

        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }
        Ocr.SubstringType type = ocr.ocrTarget.substring1Type;
        switch(substring_id) {
            case 0: {
                type = ocr.ocrTarget.substring1Type;
                break;
            }
            case 1: {
                type = ocr.ocrTarget.substring2Type;
                break;
            }
            case 2: {
                type = ocr.ocrTarget.substring3Type;
                break;
            }
            case 3: {
                type = ocr.ocrTarget.substring4Type;
                break;
            }
        }

        int  patternId = 0;
        if (type == Ocr.SubstringType.DATE) {
            patternId = 1;
        }
        return patternId;
    }

    /**
     * Date order ids are 1, 2 and 4 (3 is rejected), and month ids are 0 to 2. Both are checked
     * after the OCR group is read, but a bad value returns INVALID_PARAM's code before anything is
     * written.
     */
    public int setOCRDateFormat(int date_format_id, int month_id) {
        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
                if (date_format_id == 1) {
                    ocr.ocrDateInput.yearMonthDateOrder = Ocr.YearMonthDateInputOrder.YEAR_MONTH_DATE;
                } else if (date_format_id == 2) {
                    ocr.ocrDateInput.yearMonthDateOrder = Ocr.YearMonthDateInputOrder.DATE_MONTH_YEAR;
                } else if (date_format_id == 4) {
                    ocr.ocrDateInput.yearMonthDateOrder = Ocr.YearMonthDateInputOrder.MONTH_DATE_YEAR;
                }else {
                    System.out.println("日付形式範囲外");
                    return SdkStatus.INVALID_PARAM.toInt();
                }

            if (month_id == 1) {
                ocr.ocrDateInput.month.monthInEnglish = Ocr.MonthInEnglish.CAPITAL_AND_SMALL;
            } else if (month_id == 2) {
                ocr.ocrDateInput.month.monthInEnglish = Ocr.MonthInEnglish.CAPITAL_ONLY;
            } else if (month_id == 0) {
                ocr.ocrDateInput.month.monthInEnglish = Ocr.MonthInEnglish.DISABLE;
            } else {
                System.out.println("日付形式範囲外");
                return SdkStatus.INVALID_PARAM.toInt();
            }

            status = mScanManager.setConfig(ocr);
        } else {
            return SdkStatus.FAIL.toInt();
        }

        return status.toInt();
    }

    /**
     * Date orders outside the mapped ones read back as 1 (YEAR_MONTH_DATE), and month settings
     * outside them read back as 1 (CAPITAL_AND_SMALL).
     */
    public void getOCRDateFormat(int[] date_format_id, int[] month_id) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }
        switch( ocr.ocrDateInput.yearMonthDateOrder) {
            case DATE_MONTH_YEAR:
                date_format_id[0] = 2;
                break;
            case MONTH_DATE_YEAR:
                date_format_id[0] = 4;
                break;
            default:
                date_format_id[0] = 1;
                break;
        }

        switch( ocr.ocrDateInput.month.monthInEnglish) {
            case CAPITAL_ONLY:
                month_id[0] = 2;
                break;
            case DISABLE:
                month_id[0] = 0;
                break;
            default:
                month_id[0] = 1;
                break;
        }
    }

    /**
     * year_format_id must be 3 or 2 and date_format_id 1 to 3. slash_flags is a bit mask from 1 to
     * 63: 1 slash, 2 period, 4 hyphen, 8 space, 16 nen_getsu, 32 no_separator. For example, 5
     * turns slash and hyphen on and the other four off. Zero is rejected, so at least one
     * separator stays on. Any rejection returns before the write.
     */
    public int setOCRReadDateSettings(int year_format_id, int date_format_id, boolean is_about_month, int slash_flags) {
        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            if (year_format_id == 3) {
                ocr.ocrDateInput.year.format = Ocr.YearFormat.YYYY_OR_YY;
            } else if (year_format_id == 2) {
                ocr.ocrDateInput.year.format = Ocr.YearFormat.YYYY;
            } else {
                return SdkStatus.INVALID_PARAM.toInt();
            }

            if (date_format_id == 1) {
                ocr.ocrDateInput.date.format = Ocr.DateFormat.DATE_ON;
            } else if (date_format_id == 2) {
                ocr.ocrDateInput.date.format = Ocr.DateFormat.DATE_OFF;
            } else if (date_format_id == 3) {
                ocr.ocrDateInput.date.format = Ocr.DateFormat.DATE_ON_OFF;
            } else {
                return SdkStatus.INVALID_PARAM.toInt();
            }

            if (is_about_month == false) {
                ocr.ocrDateInput.one_digit_month_date = Ocr.OneDigitMonthDate.DISABLE;
            } else if (is_about_month == true) {
                ocr.ocrDateInput.one_digit_month_date = Ocr.OneDigitMonthDate.ENABLE;
            }

            if (slash_flags < 1 || slash_flags >63) {
                return SdkStatus.INVALID_PARAM.toInt();
            }

            // Each separator switch is set from its own bit, so a bit left at 0 clears that switch
            // instead of keeping the device's value.
            ocr.ocrDateInput.separator.slash     = ((slash_flags & (1 << 0)) != 0);
            ocr.ocrDateInput.separator.period    = ((slash_flags & (1 << 1)) != 0);
            ocr.ocrDateInput.separator.hyphen    = ((slash_flags & (1 << 2)) != 0);
            ocr.ocrDateInput.separator.space     = ((slash_flags & (1 << 3)) != 0);
            ocr.ocrDateInput.separator.nen_getsu = ((slash_flags & (1 << 4)) != 0);
            ocr.ocrDateInput.separator.no_separator = ((slash_flags & (1 << 5)) != 0);

            status = mScanManager.setConfig(ocr);
        } else {
            return SdkStatus.FAIL.toInt();
        }

        return status.toInt();
    }

    /**
     * Rebuilds the setter's bit mask by adding each enabled separator's bit, so slash and hyphen
     * on give 5. Year formats other than YYYY read as 3, and date formats other than DATE_OFF and
     * DATE_ON_OFF read as 1.
     */
    public void getOCRReadDateSettings(int[] year_format_id, int[] date_format_id, boolean[] is_about_month, int[] slash_flags) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        switch(ocr.ocrDateInput.year.format) {
            case YYYY:
                year_format_id[0] = 2;
                break;
            default:
                year_format_id[0] = 3;
                break;
        }

        switch(ocr.ocrDateInput.date.format) {
            case DATE_OFF:
                date_format_id[0] = 2;
                break;
            case DATE_ON_OFF:
                date_format_id[0] = 3;
                break;
            default:
                date_format_id[0] = 1;
                break;
        }

        if (ocr.ocrDateInput.one_digit_month_date == Ocr.OneDigitMonthDate.DISABLE) {
            is_about_month[0]    = false;
        } else {
            is_about_month[0] = true;
        }

        int slashs = 0;

        if (ocr.ocrDateInput.separator.slash == true)       { slashs += 1 ; }
        if (ocr.ocrDateInput.separator.period == true)      { slashs += 2 ; }
        if (ocr.ocrDateInput.separator.hyphen == true)      { slashs += 4 ; }
        if (ocr.ocrDateInput.separator.space == true)       { slashs += 8 ; }
        if (ocr.ocrDateInput.separator.nen_getsu == true)   { slashs += 16; }
        if (ocr.ocrDateInput.separator.no_separator == true)   { slashs += 32; }

        slash_flags[0] = slashs;
    }

    /**
     * Stores the format string as given, with no checking here. It returns the read status if the
     * read failed, otherwise the write status.
     */
    public int setOCRStringFormat(String format) {
        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {

            ocr.ocrStringFormat.format = format;

            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    public String getOCRStringFormat()
    {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        return ocr.ocrStringFormat.format;
    }

    /**
     * Writes the mark-removal switch, the space-removal switch and the trimming word list as one
     * update of the OCR group.
     */
    public int setOCRStringOutput(boolean is_space_mark_removal, boolean is_space_removal, String removal_text) {
        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {

            ocr.ocrStringOutput.removeMarks = is_space_mark_removal;
            ocr.ocrStringOutput.removeSpaces = is_space_removal;
            ocr.ocrStringOutput.trimmingWordLists = removal_text;

            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    /**
     * Each out array gets its value at index 0. A failed device read reports the SDK defaults
     * instead.
     */
    public void getOCRStringOutput(boolean[] is_space_mark_removal, boolean[] is_space_removal, String[] removal_text) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        is_space_mark_removal[0] = ocr.ocrStringOutput.removeMarks;
        is_space_removal[0]      = ocr.ocrStringOutput.removeSpaces;
        removal_text[0]          = ocr.ocrStringOutput.trimmingWordLists;
    }

    /**
     * format_id 1 to 10 chooses the output order. separator_char must be 0, 1, 2, 4 or 8, meaning
     * none, slash, period, hyphen or space. These are the same bit values as
     * setOCRReadDateSettings, but only one may be chosen. A bad format is rejected before the
     * device read and a bad separator after it; neither writes.
     */
    public int setOCRDateOutput(int format_id, int separator_char) {
        if (format_id < 1 || format_id > 10) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {

            switch (format_id ) {
                case 1:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.YYYYMMDD;
                    break;
                case 2:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.YYYYMM;
                    break;
                case 3:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.YYMMDD;
                    break;
                case 4:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.YYMM;
                    break;
                case 5:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.MMDDYYYY;
                    break;
                case 6:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.MMYYYY;
                    break;
                case 7:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.MMDDYY;
                    break;
                case 8:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.MMYY;
                    break;
                case 9:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.DDMMYYYY;
                    break;
                case 10:
                    ocr.ocrDateOutput.yearMonthDateOutputOrder = Ocr.YearMonthDateOutputOrder.DDMMYY;
                    break;
                default:
                    return SdkStatus.INVALID_PARAM.toInt();
            }

            switch (separator_char ) {
                case 0:
                    ocr.ocrDateOutput.separator = Ocr.DateOutputSeparator.NONE;
                    break;
                case 1:
                    ocr.ocrDateOutput.separator = Ocr.DateOutputSeparator.SLASH;
                    break;
                case 2:
                    ocr.ocrDateOutput.separator = Ocr.DateOutputSeparator.PERIOD;
                    break;
                case 4:
                    ocr.ocrDateOutput.separator = Ocr.DateOutputSeparator.HYPHEN;
                    break;
                case 8:
                    ocr.ocrDateOutput.separator = Ocr.DateOutputSeparator.SPACE;
                    break;
                default:
                    return SdkStatus.INVALID_PARAM.toInt();
            }

            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    /**
     * Inverse of setOCRDateOutput. An order not in the table reads as 1 (YYYYMMDD), and a
     * separator not in it reads as 0.
     */
    public void getOCRDateOutput(int[] format_id, int[] separator_char) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        switch (ocr.ocrDateOutput.yearMonthDateOutputOrder) {
            case YYYYMM:
                format_id[0] = 2;
                break;
            case YYMMDD:
                format_id[0] = 3;
                break;
            case YYMM:
                format_id[0] = 4;
                break;
            case MMDDYYYY:
                format_id[0] = 5;
                break;
            case MMYYYY:
                format_id[0] = 6;
                break;
            case MMDDYY:
                format_id[0] = 7;
                break;
            case MMYY:
                format_id[0] = 8;
                break;
            case DDMMYYYY:
                format_id[0] = 9;
                break;
            case DDMMYY:
                format_id[0] = 10;
                break;
            default:
                format_id[0] = 1;
                break;
        }

        switch (ocr.ocrDateOutput.separator) {
            case SLASH:
                separator_char[0] = 1;
                break;
            case PERIOD:
                separator_char[0] = 2;
                break;
            case HYPHEN:
                separator_char[0] = 4;
                break;
            case SPACE:
                separator_char[0] = 8;
                break;
            default:
                separator_char[0] = 0;
                break;
        }
    }

    /**
     * The separator must be a single printable ASCII character, from space (0x20) to tilde (0x7e).
     * Anything else, including an empty string, returns INVALID_PARAM's code before the device is
     * read.
     */
    public int setOCRMultiTargetOutput(boolean is_enable, String separator) {
        SdkStatus status;
        Ocr ocr = new Ocr();

        if (separator.length() != 1) {
            return SdkStatus.INVALID_PARAM.toInt();
        }
        char    separator_char = separator.charAt(0);
        if (separator_char < 0x20 || separator_char > 0x7e) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {

            ocr.ocrMultiTarget.separatorEnable = is_enable;
            ocr.ocrMultiTarget.separator = separator.charAt(0);

            status = mScanManager.setConfig(ocr);
        }

        return status.toInt();
    }

    /**
     * Turns the stored separator back into a one-character string at index 0.
     */
    public void getOCRMultiTargetOutput(boolean[] is_enable, String[] separator) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        is_enable[0] = ocr.ocrMultiTarget.separatorEnable;
        separator[0] = String.valueOf((char)ocr.ocrMultiTarget.separator);
    }

    /**
     * begin must be 0 to 2 and end 0 to 4; the two bounds are not compared with each other.
     */
    public int setOCRConditionLevel(int begin, int end) {
        if (begin < 0 || begin > 2) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        if (end < 0 || end > 4) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            ocr.ocrDetection.confidenceLevel.successAlertBoundary = begin;
            ocr.ocrDetection.confidenceLevel.alertFailureBoundary = end;
            status = mScanManager.setConfig(ocr);
        }

        return status.toInt();
    }

    public void getOCRConditionLevel(int[] begin, int[] end) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
         }

        begin[0]       = ocr.ocrDetection.confidenceLevel.successAlertBoundary;
        end[0]         = ocr.ocrDetection.confidenceLevel.alertFailureBoundary;
    }

    /**
     * Ids 1 to 3 select zero degrees, 180 degrees or both. An unknown id is rejected after the
     * read, and nothing is written.
     */
    public int setOCRDetectionRotation(int angle_id) {
        SdkStatus status;
        Ocr ocr = new Ocr();
        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {
            switch (angle_id) {
                case 1:
                    ocr.ocrDetection.stringRotation = Ocr.StringRotation.ZERO_DEGREES;
                    break;
                case 2:
                    ocr.ocrDetection.stringRotation = Ocr.StringRotation.ONE_HUNDRED_EIGHTY_DEGREES;
                    break;
                case 3:
                    ocr.ocrDetection.stringRotation = Ocr.StringRotation.BOTH;
                    break;
                default:
                    return SdkStatus.INVALID_PARAM.toInt();
            }
            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    /**
     * Starts from 1, so an unmapped rotation reads as zero degrees.
     */
    public int getOCRDetectionRotation()
    {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }
        int  id = 1;

        switch ( ocr.ocrDetection.stringRotation) {
            case BOTH:
                id = 3;
                break;
            case ONE_HUNDRED_EIGHTY_DEGREES:
                id = 2;
                break;
            case ZERO_DEGREES:
                id = 1;
                break;
        }

        return id;
    }

    /**
     * Level 1 to 3 maps to NONE, LIGHT and DARK and is checked before the read. The two switches
     * are written as given.
     */
    public int setOCRDetectionValidation(int irregular_level, boolean is_height_range, boolean is_cross_line) {
        if (irregular_level < 1 || irregular_level > 3) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        SdkStatus status;
        Ocr ocr = new Ocr();
        status = mScanManager.getConfig(ocr);

        if (status == SdkStatus.SUCCESS) {

            switch (irregular_level) {
                case 1:
                    ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.NONE;
                    break;
                case 2:
                    ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.LIGHT;
                    break;
                case 3:
                    ocr.ocrDetection.backgroundIrregularLevel = Ocr.BackgroundIrregularLevel.DARK;
                    break;
                default:
                    break;
            }
            ocr.ocrDetection.heightVariation = is_height_range;
            ocr.ocrDetection.charactersCrossingOverLines = is_cross_line;

            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    public void getOCRDetectionValidation(int[] irregular_level, boolean[] is_height_range, boolean[] is_cross_line) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }
        switch (ocr.ocrDetection.backgroundIrregularLevel) {
            case LIGHT:
                irregular_level[0] = 2;
                break;
            case DARK:
                irregular_level[0] = 3;
                break;
            default:
                irregular_level[0] = 1;
                break;
        }
        is_height_range[0] = ocr.ocrDetection.heightVariation;
        is_cross_line[0]   = ocr.ocrDetection.charactersCrossingOverLines;
    }

    /**
     * is_margin is stored inverted, as noMarginAtTopOrBottom = !is_margin.
     * getOCRDetectionContacting inverts it back, so callers always see the margin sense.
     */
    public int setOCRDetectionContacting(boolean is_margin, boolean is_vertical_headline, boolean is_horizontal_headline) {
        SdkStatus status;
        Ocr ocr = new Ocr();

        status = mScanManager.getConfig(ocr);
        if (status == SdkStatus.SUCCESS) {

            if (is_margin == false) {
                ocr.ocrDetection.noMarginAtTopOrBottom                = true;
            } else {
                ocr.ocrDetection.noMarginAtTopOrBottom                = false;
            }
            ocr.ocrDetection.verticallyContactingCharacters           = is_vertical_headline;
            ocr.ocrDetection.horizontallyContactingCharacters         = is_horizontal_headline;

            status = mScanManager.setConfig(ocr);
        }
        return status.toInt();
    }

    public void getOCRDetectionContacting(boolean[] is_margin, boolean[] is_vertical_headline, boolean[] is_horizontal_headline) {
        Ocr ocr = new Ocr();

        SdkStatus status = mScanManager.getConfig(ocr);
        if (status != SdkStatus.SUCCESS) {
            ocr.setDefault();
        }

        is_margin[0]              = !ocr.ocrDetection.noMarginAtTopOrBottom;
        is_vertical_headline[0]   = ocr.ocrDetection.verticallyContactingCharacters;
        is_horizontal_headline[0] = ocr.ocrDetection.horizontallyContactingCharacters;
    }

    /**
     * Keeps the caller's object itself, so later changes to it show through getCollectionMode. Its
     * codeCount is also copied into the counter for its method; a null method updates neither
     * counter. Always returns 0.
     */
    public int setCollectionMode(CollectionParam param) {

        m_triggerCollectionParam = param;
        if (param.method() == CollectionParam.Method.Accumulate) {
            m_triggerCodeCountAccumulate = m_triggerCollectionParam.codeCount;
        } else if (m_triggerCollectionParam.method() == CollectionParam.Method.ReadAtOnce) {
            m_triggerCodeCountReadAtOnce = m_triggerCollectionParam.codeCount;
        }

        return 0;
    }

    /**
     * Copies the four fields into the caller's object one by one, so the caller gets values rather
     * than a shared reference.
     */
    public void getCollectionMode(CollectionParam param) {

        param.useCollection = m_triggerCollectionParam.useCollection;
        param.method = m_triggerCollectionParam.method;
        param.codeCount = m_triggerCollectionParam.codeCount;
        param.rejectSameCode = m_triggerCollectionParam.rejectSameCode;
        
    }

    public void saveCollectionMode()
    {
        ScanParams params = new ScanParams();
        mScanManager.getConfig(params);
    }

    public void restoreCollectionMode()
    {
        new ScanParams();
    }

    /**
     * Id 1 enables every code type switch listed here, including ocr. Id 2 enables ocr alone and
     * turns the others off. Id 3 enables all but ocr. Other ids return INVALID_PARAM's code
     * without writing, and a failed read returns its own status.
     */
    public int setOCREnableCombi(int id) {
        SdkStatus status;
        CodeType code_type = new CodeType();

        status = mScanManager.getConfig(code_type);
        if (status == SdkStatus.SUCCESS) {
            if (id == 1) {
                code_type.upcEanJan                = true;
                code_type.code128                  = true;
                code_type.code39                   = true;
                code_type.itf                      = true;
                code_type.gs1DataBar               = true;
                code_type.datamatrix               = true;
                code_type.qrCode                   = true;
                code_type.pdf417                   = true;
                code_type.industrial2Of5           = true;
                code_type.codabarNw7               = true;
                code_type.coop2Of5                 = true;
                code_type.code93                   = true;
                code_type.compositeAb_Gs1Databar   = true;
                code_type.compositeAb_EanUpc       = true;
                code_type.composite_Gs1_128        = true;
                code_type.postal                   = true;
                code_type.aztec                    = true;
                code_type.maxi                     = true;
                code_type.ocr                      = true;
            } else if (id == 2) {
                code_type.upcEanJan                = false;
                code_type.code128                  = false;
                code_type.code39                   = false;
                code_type.itf                      = false;
                code_type.gs1DataBar               = false;
                code_type.datamatrix               = false;
                code_type.qrCode                   = false;
                code_type.pdf417                   = false;
                code_type.industrial2Of5           = false;
                code_type.codabarNw7               = false;
                code_type.coop2Of5                 = false;
                code_type.code93                   = false;
                code_type.compositeAb_Gs1Databar   = false;
                code_type.compositeAb_EanUpc       = false;
                code_type.composite_Gs1_128        = false;
                code_type.postal                   = false;
                code_type.aztec                    = false;
                code_type.maxi                     = false;
                code_type.ocr                      = true;
            } else if (id == 3) {
                code_type.upcEanJan                = true;
                code_type.code128                  = true;
                code_type.code39                   = true;
                code_type.itf                      = true;
                code_type.gs1DataBar               = true;
                code_type.datamatrix               = true;
                code_type.qrCode                   = true;
                code_type.pdf417                   = true;
                code_type.industrial2Of5           = true;
                code_type.codabarNw7               = true;
                code_type.coop2Of5                 = true;
                code_type.code93                   = true;
                code_type.compositeAb_Gs1Databar   = true;
                code_type.compositeAb_EanUpc       = true;
                code_type.composite_Gs1_128        = true;
                code_type.postal                   = true;
                code_type.aztec                    = true;
                code_type.maxi                     = true;
                code_type.ocr                      = false;
            } else {
                return SdkStatus.INVALID_PARAM.toInt();
            }
            status = mScanManager.setConfig(code_type);
        }
        return status.toInt();
    }


    public int getCurrentConfigGroup()
    {
        return 0;
    }

    public void resetCollectionData() {


    }
    public int changeConfigGroup(int id) {
        if (id < 0 || id > 9) {
            return SdkStatus.INVALID_PARAM.toInt();
        }

        return 0;
    }
    public int setCameraType(int cameraType){
        return -1;
    }

    public int getCameraType() {
        return -1;
    }

    /**
     * Only camera type 0 is handled: it writes cameraAccessOtherThanScanner into the scan
     * parameters and returns 0. Any other type returns -1 without writing.
     */
    public int setCameraAccessSetting(int CameraType, boolean is_use) {
        ScanParams params = new ScanParams();
        mScanManager.getConfig(params);
        if(CameraType == 0) {
            params.camera.cameraAccessOtherThanScanner = is_use;
            mScanManager.setConfig(params);
        } else {
            return -1;
        }
        return 0;
    }
   	
    /**
     * For type 0, returns 1 if camera access other than the scanner is allowed and 0 if not. Any
     * other type gives -1.
     */
    public int getCameraAccessSetting(int CameraType) {
        ScanParams params = new ScanParams();
        mScanManager.getConfig(params);
        if(CameraType == 0) {
			if(params.camera.cameraAccessOtherThanScanner) {
				return 1;			
			} else {
				return 0;
			}
        } else {
			return -1;
        }
    }

    public int setLEDType(int ledType){
        return -1;
    }

    public int getLEDType() {
        return -1;
    }

    public int isTuned(){
        return 0;
    }

    /**
     * Runs for each decode the scanner reports. Only SUCCESS and ALERT results are used, and one
     * with an empty code type or empty data is ignored. An accepted read is wrapped as a
     * one-element list and checked against the last accepted read. It is then signalled by
     * successScan, remembered, passed to the listener outside single-scan mode, and finally stored
     * in the hand-off slot. That replaces any result startScanBarcode has not yet taken.
     */
    @Override
    public void onDataReceived(DecodeResult decodeResult) {

        DecodeResult.Result decodeResultResult = decodeResult.getResult();

        if (decodeResultResult == DecodeResult.Result.SUCCESS || decodeResultResult == DecodeResult.Result.ALERT ) {

            ArrayList<BizBarcodeResult> barcodeDatalist = new ArrayList<>();
            ArrayList<String> list = new ArrayList<>();

            String codetype = decodeResult.getCodeType();
            String recvData = decodeResult.getData();

            if( codetype.isEmpty() || recvData.isEmpty()){return;}

            byte [] rawData = decodeResult.getRawData();

            // Turns the SDK's code type name into the numeric id string used by setBarcodeEnabled,
            // so BizBarcodeResult.type holds, for example, "11" for Code128.
            String barcode_type = convertAimToBarcodeType(codetype,recvData);

            BizBarcodeResult barcodeResult= new BizBarcodeResult(barcode_type,recvData,rawData);

            barcodeDatalist.add(barcodeResult);
            list.add(recvData);

            if (list.isEmpty())return;

            boolean is_same_code;

            // 前回読み込んだコードと同じかどうかをチェック
            m_scanNeedRestart = true;
            // Two reads count as the same when their lists have equal size and every old string
            // appears in the new list. Here each list holds one string, so this is a plain
            // equality test on the data.
            if (m_oldScanCodeList.size() == list.size()) {
                is_same_code = true;
                for (String old_str : m_oldScanCodeList) {
                    boolean is_exist = false;
                    for (String str : list) {
                        if (str.equals(old_str)) {
                            is_exist = true;
                            break;
                        }
                    }

                    if (!is_exist) {
                        is_same_code = false;
                        break;
                    }
                }
            } else {
                is_same_code = false;
            }

            // Repeat window example: m_sameInterval is 500 and the last read was at 1000 ms. A
            // repeat at 1300 is dropped since 500 >= 300, while one at 1600 is kept since 500 <
            // 600. With -1 the test never drops a read; with 0 the early return always does.
            if (is_same_code) {
                if(m_sameInterval == 0) {
                	return;
                }
                long ts = System.currentTimeMillis();
                if(m_sameInterval >= ts -  m_oldTimeStamp) {
                	return;
                }
            }

            // In a single scan only the first accepted read counts. Once m_oldScanCodeList holds
            // it, every further read is ignored, even a different code.
            if(m_singleScanFlag) {
                if( m_oldScanCodeList.size() > 0 )return;
            }

            // Feedback plays before the read is remembered and delivered, and only for reads that
            // passed both filters.
            successScan();

            // The repeat window is measured from this time, the last accepted read, not from the
            // last dropped one. A code held steadily in view is therefore accepted again each time
            // the window has passed.
            m_oldScanCodeList.clear();
            for (String str : list) {
                m_oldScanCodeList.add(str);
            }
            m_oldTimeStamp = System.currentTimeMillis();

            // Outside single-scan mode the listener hears of the read at once. In single-scan mode
            // only startScanBarcode's return value carries it.
            if (!m_singleScanFlag) {
                if(m_scanCollectionFlag) {
                    onBarcodeCollection(barcodeDatalist);
                }
                else
                {
                    onBarcodeData(barcodeDatalist.get(0));
                }
            }

            // Set last, after the listener has returned, so the polling loop sees the read only
            // once the callbacks are done.
            m_nowReadDataList.set(barcodeDatalist);
        }
    }

    /**
     * Feedback for an accepted read. The beep and the vibration each follow their own flag, while
     * the green LED flash through the SDK Notification runs every time.
     */
    private void successScan()
    {
        if( m_enableBuzzer == true )
        {
            m_sound.playBuzzer(ToneGenerator.TONE_PROP_ACK, 100);
        }
        if( m_enableVibration == true )
        {
            m_vibrate.startVibration(120);
        }
        mNotification.startLed(Notification.Led.GREEN, 100, 0, 1);
    }

    private void updatedCollection()
    {
        if( m_enableCollectionUpdatedBuzzer == true )
        {
            mNotification.startBuzzer(14, 100, 0, 1);
        }
        if( m_enableCollectionUpdatedVibration == true )
        {
            VibrateFunctions vibrate = new VibrateFunctions(m_context);
            vibrate.startVibration(120);
        }
    }

	/**
	 * Maps the SDK code type name to a numeric id string, matching names exactly and
	 * case-sensitively. UPC/EAN/JAN is split by data length: 13 characters give "1", 8 give "2", 7
	 * give "3" and 12 give "4". Any other length, and any unknown name, gives "-1". The three
	 * composite names share "21".
	 */
	public static String convertAimToBarcodeType(String code_aim, String scanData)
	{
		String barcode_id = "-1";
		
		if( code_aim.equals("UPC/EAN/JAN") && scanData.length() == 13)
			{
				barcode_id = "1";
			}
		else if(code_aim.equals("UPC/EAN/JAN") && scanData.length() == 8 )
			{
				barcode_id = "2";
			}
		else if(code_aim.equals("UPC/EAN/JAN") && scanData.length() == 7 )
			{
				barcode_id = "3";
			}
		else if(code_aim.equals("UPC/EAN/JAN") && scanData.length() == 12 )
			{
				barcode_id = "4";
			}
		else if(code_aim.equals("Aztec"))
			{
				barcode_id = "5";
			}
		else if(code_aim.equals("Postal"))
			{
				barcode_id = "6";
			}
		else if(code_aim.equals("ITF"))
			{
				barcode_id = "9";
			}
		else if(code_aim.equals("Code128"))
			{
				barcode_id = "11";
			}
		else if(code_aim.equals("Code93"))
			{
				barcode_id = "12";
			}
		else if(code_aim.equals("Code39"))
			{
				barcode_id = "13";
			}
		else if(code_aim.equals("Codabar(NW7)"))
			{
				barcode_id = "14";
			}
		else if(code_aim.equals("QRCode"))
			{
				barcode_id = "17";
			}
		else if(code_aim.equals("GS1 DataBar"))
			{
				barcode_id = "18";
			}
		else if(code_aim.equals("Composite AB(GS1-Databar)") || code_aim.equals("Composite AB(EAN/UPC)") || code_aim.equals("Composite (GS1-128)"))
			{
				barcode_id = "21";
			}
		else if(code_aim.equals("MaxiCode"))
			{
				barcode_id = "24";
			}
		else if(code_aim.equals("PDF417"))
			{
				barcode_id = "25";
			}
		else if(code_aim.equals("Datamatrix"))
			{
				barcode_id = "26";
			}
		else if(code_aim.equals("OCR"))
			{
				barcode_id = "28";
			}
		else if(code_aim.equals("Industrial 2of5"))
			{
				barcode_id = "29";
			}
		else if(code_aim.equals("COOP2of5"))
			{
				barcode_id = "30";
			}
        return barcode_id;
	}

    // OCRのみが有効になっているかどうか
    private boolean isOnlyOCR(){
        CodeType codetype = new CodeType();
        SdkStatus sts = mScanManager.getConfig(codetype);
        if( sts == SdkStatus.SUCCESS && codetype.ocr &&
               !codetype.upcEanJan &&
               !codetype.code128 &&
               !codetype.code39 &&
               !codetype.itf &&
               !codetype.gs1DataBar &&
               !codetype.datamatrix &&
               !codetype.qrCode &&
               !codetype.pdf417 &&
               !codetype.industrial2Of5 &&
               !codetype.codabarNw7 &&
               !codetype.coop2Of5 &&
               !codetype.code93 &&
               !codetype.compositeAb_Gs1Databar &&
               !codetype.compositeAb_EanUpc &&
               !codetype.composite_Gs1_128 &&
               !codetype.postal )
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Value object for collection mode: whether collection is used, whether repeated codes are
     * rejected, the method, and a code count.
     */
    static  class  CollectionParam {
        enum Method {
            Accumulate,
            ReadAtOnce
        }

        private boolean                     useCollection = false;
        private boolean                     rejectSameCode = true;
        private Method                      method = Method.Accumulate;
        private int                         codeCount = 1;

        /**
         * Gives useCollection false, rejectSameCode true from its initializer, Accumulate, and a
         * count of 1.
         */
        public  CollectionParam()
        {
            method = Method.Accumulate;
            codeCount = 1;
            useCollection = false;
        }

        /**
         * Clamps codeCount to at least 1, and to at most 100 for Accumulate or 50 for ReadAtOnce.
         * For example, 0 becomes 1, and 150 becomes 100 or 50. A null method gets only the lower
         * bound.
         */
        public  CollectionParam(boolean useCollectionp,  boolean rejectSameCodep, Method methodp, int codeCountp )
        {
            useCollection  = useCollectionp;
            rejectSameCode = rejectSameCodep;
            method         = methodp;
            codeCount      = codeCountp;

            if( codeCount < 1 ){ codeCount = 1; }

            if( method == Method.Accumulate && codeCount > 100 ){ codeCount = 100; }
            else if( method == Method.ReadAtOnce && codeCount > 50 ){ codeCount = 50; }
        }

        public boolean isUseCollection() {
            return useCollection;
        }

        public boolean isRejectSameCode() {
            return rejectSameCode;
        }

        public Method method(){ return method; }

        public int codeCount(){ return codeCount; }
    }

    //読み込んだバーコードのデータをアクセスしやすく格納するクラス
	public  static class BizBarcodeResult
	{
		/**
		 * Numeric id string from convertAimToBarcodeType, or "-1" when the code type is not
		 * mapped.
		 */
		public String type;
		/**
		 * Decoded text as the SDK delivered it; it is never empty here, because onDataReceived
		 * drops empty data.
		 */
		public String data;
		/**
		 * Raw bytes from getRawData, stored as received.
		 */
		public byte[] rawdata;
		
		public BizBarcodeResult(String type,String data,byte[] rawdata)
		{
			this.type = type;
			this.data = data;
			this.rawdata = rawdata;
		}
	}
}
