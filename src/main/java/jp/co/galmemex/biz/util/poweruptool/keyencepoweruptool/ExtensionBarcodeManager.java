/*
 * Wraps the Keyence scan SDK so that callers can read barcodes and get back a numeric type code
 * with the data. Construction switches the trigger to continuous mode and turns off the SDK's own
 * success feedback, saving the original settings first; dispose writes those settings back and
 * releases the scanner. startScanBarcode polls on the calling thread every 50 ms until
 * onDataReceived drops a result into m_nowReadData, the timeout passes or stopScanBarcode sets the
 * stop flag. onDataReceived skips blank symbologies and repeated data, plays its own feedback, and
 * outside single-scan mode also pushes each result to the listener. The symbology switches read
 * and rewrite the SDK's CodeType using the same numeric codes that convertAimToBarcodeType
 * produces.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.keyence.autoid.sdk.SdkStatus;
import com.keyence.autoid.sdk.notification.Notification;
import com.keyence.autoid.sdk.scan.DecodeResult;
import com.keyence.autoid.sdk.scan.ScanManager;
import com.keyence.autoid.sdk.scan.scanparams.CodeType;
import com.keyence.autoid.sdk.scan.scanparams.ScanParams;
import com.keyence.autoid.sdk.scan.scanparams.UserFeedback;
import com.keyence.autoid.sdk.scan.scanparams.scanParams.Trigger;
import com.keyence.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;

/**
 *  ﾊﾞｰｺｰﾄﾞ制御の内部クラス。
 *
 */
class ExtensionBarcodeManager extends AppCompatActivity implements ScanManager.DataListener {

  /**
   * Receives each accepted scan outside single-scan mode as a pair of the type code string from
   * convertAimToBarcodeType and the data's bytes.
   */
  public interface BizBarcodeManagerListener {
     void onData(Pair<String, byte[]> result);
   }

  /**
   * Poll period in milliseconds for the scan loop; it is also the step added to the elapsed-time
   * count and the pause after a scan ends.
   */
  private final int INTERVAL_SCAN = 50;

  /**
   * While true, onDataReceived withholds results from the listener so that only startScanBarcode
   * returns them; it is reset when each scan ends normally.
   */
  private boolean m_singleScanFlag = false;

  /**
   * When set, the scan loop stops and restarts reading on its next pass and then clears it.
   */
  private boolean m_scanNeedRestart = false;
  private boolean m_blockCancel = false;
  /**
   * Window in milliseconds for suppressing a repeat of the last data: 0 drops every repeat, a
   * positive value drops repeats that arrive within it, and the initial -1 lets repeats through
   * because any non-negative elapsed time exceeds it.
   */
  private int m_sameInterval = -1;
  /**
   * Atomic so that stopScanBarcode, called from another thread, can end the wait loop of
   * startScanBarcode; startScanBarcode clears it on entry.
   */
  private AtomicBoolean m_forceScanStop = new AtomicBoolean(false);

  /**
   * Hold the trigger and feedback settings read before the constructor changes them; dispose
   * writes them back.
   */
  ScanParams mScanParamsBackup;
  UserFeedback mUserFeedbackBackup;
  /**
   * Handoff slot: onDataReceived stores each accepted result here, and the scan loop takes it and
   * clears it.
   */
  Pair<String, byte[]> m_nowReadData = null;

  /**
   * Time and data of the last accepted scan, used to detect repeats; stopScanBarcode clears the
   * data and a finished single scan zeroes the time.
   */
  private long m_oldTimeStamp = 0;
  private String m_oldScanCode = "";

  /**
   * Control the buzzer and vibration that successScan produces itself, since the SDK's own success
   * feedback is switched off.
   */
  private boolean m_enableBuzzer = true;
  private boolean m_enableVibration = true;

  private BizBarcodeManagerListener m_listener = null;

  private Context m_context;
  
  /**
   * ｺﾝｽﾄﾗｸﾀ。
   * @param context 呼び出し元Context
   */
  public ExtensionBarcodeManager(Context context) {
	  // The backups must exist before setDefaultTrigger and setDefaultScanLED fill them below.
	  mScanParamsBackup = new ScanParams();
	  mUserFeedbackBackup = new UserFeedback();
	  m_context = context;
    
    // ｽｷｬﾝ制御ｸﾗｽの生成。
    ScanManager manager = ScanManager.createScanManager( this );
    //ｽｷｬﾝﾘｽﾅの追加
    manager.addDataListener(this);

    // The field must be set before the two setDefault calls below, which read and write the
    // configuration through it.
    mScanManager = manager;
    
    // 通知制御ｸﾗｽの生成。
    this.mNotification = Notification.createNotification( this );

    m_enableBuzzer = true;
    m_enableVibration = true;

    // ﾄﾘｶﾞｰ形式を長押しに設定する。
    setDefaultTrigger(false);

    // LEDの全ONを禁止する。
    setDefaultScanLED(false);
  }
  
  /**
   * リスナー設定処理。
   */
  public void setBizBarcodeManagerListener(BizBarcodeManagerListener listener) {
	  // Replaces any earlier listener; passing null stops delivery, because onBarcodeData checks
	  // for it.
	  m_listener = listener;
  }
  
  public void dispose()
  {
      /* ﾊﾞｰｺｰﾄﾞ終了処理 */
	  ScanManager manager = mScanManager;
      // Restoring must run while mScanManager is still set, since both setDefault methods use it;
      // clearing it last makes a second dispose call do nothing.
      if (manager != null)
      {
          // ｽｷｬﾝ中は停止。
          if (manager.isReading())
              manager.stopRead();
          
          // ﾄﾘｶﾞｰ形式を元に戻す。
          setDefaultTrigger(true);
          
          // LEDを元に戻す。
          setDefaultScanLED(true);
          
          /* ｽｷｬﾝﾘｽﾅの削除 */
          manager.removeDataListener(this);
          
          // 制御ｸﾗｽの解放。
          manager.releaseScanManager();

          mScanManager = null;
      }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
  }

  /**
   * ﾄﾘｶﾞｰｷｰ設定を復元／解除する。
   * @param isRestore true:復元, false:解除
   */
  private void setDefaultTrigger(boolean isRestore) {

      ScanParams param;
      // Restoring applies the saved copy; otherwise the current settings are read twice, once as
      // the working copy and once into the backup, so the backup keeps the values from before the
      // change. Calling with false again before restoring would overwrite the backup with the
      // changed settings.
      if (isRestore) {
          // ﾊﾞｯｸｱｯﾌﾟ領域に保存したﾊﾟﾗﾒｰﾀを指定。
          param = mScanParamsBackup;
      }
      else {
          // 現在のﾊﾟﾗﾒｰﾀを取得。
          param = new ScanParams();
          mScanManager.getConfig(param);

          // ﾊﾞｯｸｱｯﾌﾟ領域にも保存。
          mScanManager.getConfig(mScanParamsBackup);

          // ﾄﾘｶﾞｰの検出モードを長押しに。
          param.trigger.triggerMode = Trigger.TriggerMode.CONTINUOUS;
      }

      // 設定を適用。
      mScanManager.setConfig(param);
  }

  /**
   * ﾊﾞｰｺｰﾄﾞｽｷｬﾝ時のLED動作設定を復元／解除する。
   * @param isRestore true:復元, false:解除
   */
  public void setDefaultScanLED(boolean isRestore) {

      UserFeedback param;
      // Same backup-then-change pattern as setDefaultTrigger, here turning off the SDK's success
      // sound, vibration and LED so that successScan alone gives feedback.
      if (isRestore) {
          // 保持している設定を指定。
          param = mUserFeedbackBackup;
      }
      else {
          // 現在のﾊﾟﾗﾒｰﾀを取得。
          param = new UserFeedback();
          mScanManager.getConfig(param);

          // ﾊﾞｯｸｱｯﾌﾟ領域にも保存。
          mScanManager.getConfig(mUserFeedbackBackup);

          // ﾊﾞｰｺｰﾄﾞ読み取り時のﾊﾞｯﾌｧ・ﾊﾞｲﾌﾞﾚｰｼｮﾝ・LEDの無効化
          param.success.sound = FeedbackParams.SoundType.DISABLE;
          param.success.vibrator = false;
          param.success.led = FeedbackParams.Led.DISABLE;
      }

      // 設定を適用。
      mScanManager.setConfig(param);
  }

  /**
   * ﾊﾞｰｺｰﾄﾞｽｷｬﾝ時のﾊﾞｯﾌｧ制御を設定する。
   * @param enable true:有効, false:無効
   */
  public void setNotificationBuzzer(boolean enable) {
	  m_enableBuzzer = enable;
  }
  
  /**
   * ﾊﾞｰｺｰﾄﾞｽｷｬﾝ時のﾊﾞｯﾌｧ設定が有効か取得する。
   * @return true:有効, false:無効
   */
  public boolean getNotificationBuzzer() {

      return (m_enableBuzzer);
  }
  
  /**
   * ﾊﾞｰｺｰﾄﾞｽｷｬﾝ時のﾊﾞｲﾌﾞﾚｰｼｮﾝ制御を設定する。
   * @param enable true:有効, false:無効
   */
  public void setNotificationVibrator(boolean enable) {
	  m_enableVibration = enable;
  }
  
  /**
   * ﾊﾞｰｺｰﾄﾞｽｷｬﾝ時のﾊﾞｲﾌﾞﾚｰｼｮﾝ設定が有効か取得する。
   * @return true:有効, false:無効
   */
  public boolean getNotificationVibrator() {

      return (m_enableVibration);
  }
  
  /**
   * リスナー処理用データ受信処理。
   * @param result バーコード解析結果のタプル。
   */
  public void onBarcodeData(Pair<String, byte[]> result) {
	  // Does nothing when no listener is set.
	  if (m_listener != null) {
		  m_listener.onData(result);
	  }
  }

  /**
   * ｽｷｬﾝ開始処理。
   * @return result バーコード解析結果のタプル。
   */
  public Pair<String, byte[]> startScanBarcode(int timeout, boolean singleScan) {
	  
	  // Blocks the calling thread until a result arrives, the timeout in milliseconds passes or
	  // stopScanBarcode is called; returns the pair, or null on timeout, stop or exception.
	  m_singleScanFlag = singleScan;
	  
	  Pair<String, byte[]> result = null;
	  
	  m_nowReadData = null;
	  
	  m_forceScanStop.set(false);

      try {
          // ｽｷｬﾝ開始。
          ScanManager manager = mScanManager;
          int scanTime = 0;
          
          while( true )
          {
	          // Each pass starts reading again if the scanner has stopped.
	          if(manager.isReading() == false)
	        	  manager.startRead();
	
	          // ﾁｪｯｸ間隔寝る。
	          Thread.sleep( INTERVAL_SCAN );
	          // Elapsed time is counted in poll steps, not measured, so time spent inside SDK
	          // calls is not included.
	          scanTime = scanTime + INTERVAL_SCAN;
	          
	          // After a result, reading is restarted before leaving the loop, and the stop after
	          // the loop then ends it.
	          if( m_nowReadData != null )
	          {
	        	  result = m_nowReadData;
	        	  m_nowReadData = null;
	        	  manager.stopRead();
	              manager.startRead();
	        	  break;
	          }
	          
	          // With a timeout of 10000 the loop ends after 200 passes, since 200 × 50 = 10000.
	          if( scanTime >= timeout || m_forceScanStop.get() == true )
	          {
	        	  result = null;
	        	  break;
	          }
	          
	          // 一定時間ごと、または再起動要求時に読み取りを再開する。
	          if( (scanTime % (480*50) == 0) || (m_scanNeedRestart == true) )
	          {
	        	  m_blockCancel = true;
		          manager.stopRead();
		          manager.startRead();
		          m_scanNeedRestart = false;
		          m_blockCancel = false;
	          }
          }

          // ｽｷｬﾝ終了。
          manager.stopRead();
      }
      catch (Exception e) {
    	  e.printStackTrace();
    	  return null;
      }
          
      if(m_singleScanFlag == true ){
    	  // Zeroing the timestamp makes the elapsed time on the next repeat larger than any
    	  // positive window, so the same data is accepted again.
    	  m_oldTimeStamp = 0;
      }
      
      m_singleScanFlag = false;

      try {
          // Waits one more poll period before returning.
          Thread.sleep( INTERVAL_SCAN );
      }
      catch (InterruptedException e) {
    	  e.printStackTrace();
      }
      
      return result;
  }
  
  /**
   * Sets the repeat window for onDataReceived, then scans for up to 10000 ms in continuous mode,
   * so the listener also receives the result.
   */
  public Pair<String, byte[]> getScanBarcode(int sameInterval) {
	  m_sameInterval = sameInterval;
	  return startScanBarcode(10000,false);
  }
  
  public void stopScanBarcode() {
      // Acts only while the scanner is reading; clearing the last data lets the same code be
      // accepted right after a stop.
      if (mScanManager.isReading()) {
    	  m_forceScanStop.set(true);
          mScanManager.stopRead();
          m_oldScanCode = "";
      }
  }

  /**
   * 指定のﾊﾞｰｺｰﾄﾞの有効／無効を設定する。
   * @param barcodeType ﾊﾞｰｺｰﾄﾞタイプ
   * @param enabled true:使用可, false:使用不可
   */
  public boolean setBarcodeEnabled(int barcodeType, boolean enabled) {

      // 現在の設定を取得。
      CodeType codeType = new CodeType();
      // Read-modify-write: the whole current CodeType is fetched so that only the selected field
      // changes.
      mScanManager.getConfig(codeType);

      // 引数のﾊﾞｰｺｰﾄﾞの使用を切り替え。
      switch (barcodeType) {
          // Codes 1 to 4 share the upcEanJan switch, so changing any of them changes all four.
          case 1:
        	  codeType.upcEanJan= enabled;
        	  break;
          case 2:
        	  codeType.upcEanJan = enabled;
        	  break;
          case 3:
        	  codeType.upcEanJan = enabled;
        	  break;
          case 4:
        	  codeType.upcEanJan = enabled;
        	  break;
          case 6:
        	  codeType.postal = enabled;
        	  break;
          case 9:
        	  codeType.itf = enabled;
        	  break;
          case 11:
        	  codeType.code128 = enabled;
        	  break;
          case 12:
        	  codeType.code93 = enabled;
        	  break;
          case 13:
        	  codeType.code39 = enabled;
          	  break;
          case 14:
          	  codeType.codabarNw7 = enabled;
          	  break;
          case 17:
        	  codeType.qrCode = enabled;
          	  break;
          case 18:
        	  codeType.gs1DataBar = enabled;
        	  break;
          case 25:
        	  codeType.pdf417 = enabled;
        	  break;
          case 26:
        	  codeType.datamatrix = enabled;
        	  break;
          case 29:
        	codeType.industrial2Of5 = enabled;
          	break;
          case 30:
          	codeType.coop2Of5 = enabled;
          	break;
          default:
        	  // Unknown codes return false without touching the configuration.
        	  return false;
      }

      // 設定を適用。
      if (mScanManager.setConfig(codeType) == SdkStatus.SUCCESS)
          return true;
      else
          return false;
  }

  /**
   * 指定のﾊﾞｰｺｰﾄﾞの有効／無効を取得する。
   * @param barcodeType ﾊﾞｰｺｰﾄﾞタイプ
   * @return true:使用可, false:使用不可
   */
  public boolean isBarcodeEnabled(int barcodeType) {

      // 現在の設定を取得。
      CodeType codeType = new CodeType();
      mScanManager.getConfig(codeType);

      // An unknown code also returns false, so it cannot be told apart from a disabled one.
      switch (barcodeType) {
      case 1:
    	  return codeType.upcEanJan;
      case 2:
    	  return codeType.upcEanJan;
      case 3:
    	  return codeType.upcEanJan;
      case 4:
    	  return codeType.upcEanJan;
      case 6:
    	  return codeType.postal;
      case 9:
    	  return codeType.itf;
      case 11:
    	  return codeType.code128;
      case 12:
    	  return codeType.code93;
      case 13:
    	  return codeType.code39;
      case 14:
      	  return codeType.codabarNw7;
      case 17:
    	  return codeType.qrCode;
      case 18:
    	  return codeType.gs1DataBar;
      case 25:
    	  return codeType.pdf417;
      case 26:
    	  return codeType.datamatrix;
      case 29:
    	  return codeType.industrial2Of5;
      case 30:
    	  return codeType.coop2Of5;
      default:
    	  return false;
     }
  }

  public boolean setStandardBarcodeEnabled(boolean enabled) {

      // 現在の設定を取得。
      CodeType codeType = new CodeType();
      mScanManager.getConfig(codeType);

      // ﾊﾞｰｺｰﾄﾞの使用設定を変更。
      
      codeType.upcEanJan = enabled;
      // Twelve symbologies are switched together, with upcEanJan set just above.
      codeType.code128 = enabled;
      codeType.code39 = enabled;
      codeType.itf = enabled;
      codeType.gs1DataBar = enabled;      
      codeType.datamatrix = enabled;
      codeType.qrCode = enabled;
      codeType.pdf417 = enabled;
      codeType.industrial2Of5 = enabled;
      codeType.codabarNw7 = enabled;
      codeType.coop2Of5 = enabled;
      codeType.code93 = enabled;
      
      // Enabling also turns off the composite types, postal and OCR; disabling leaves those five
      // as they were.
      if (enabled) {      	
      	codeType.compositeAb_Gs1Databar = false;
      	codeType.compositeAb_EanUpc = false;
      	codeType.composite_Gs1_128 = false;
      	codeType.postal = false;
      	codeType.ocr = false;
      } 
      
      // 設定を適用。
      if (mScanManager.setConfig(codeType) == SdkStatus.SUCCESS)
          return true;
      else
          return false;		
	}

  /**
   * ﾊﾞｰｺｰﾄﾞ読み取り時の受信処理。
   */
  @Override
public void onDataReceived(DecodeResult result) {
	  String strSymbol = result.getCodeType();
	  String strData = result.getData();
	  // getBytes uses the platform default charset.
	  byte[] bytes = strData.getBytes();
	  
	  // A blank symbology name ends handling before any feedback or state change.
	  if(strSymbol == null || strSymbol.trim().equals("")) // 結果がnullの場合はイベントは発生させない
		  return;
	  
	  String strCode = convertAimToBarcodeType(strSymbol,strData);
	  
	  Pair<String, byte[]> result_pair = new Pair<String, byte[]>(strCode, bytes);
	  
	  // Repeats are judged on the data text alone, not the symbology. With a window of 1000, a
	  // repeat 800 ms later is dropped and one 1200 ms later passes.
	  if(m_oldScanCode.equals(strData)==true){
		  if(m_sameInterval == 0){
			  return;  
		  }else {
			  long now = System.currentTimeMillis();
			  if(m_sameInterval < (now- m_oldTimeStamp)){
				  
			  }else{
				  return;
			  }
		  }
		  
	  }
	  
	  // Only accepted scans get this far; each one gives feedback and becomes the new reference
	  // for repeat detection.
	  successScan();
	  m_oldScanCode = strData;
	  m_oldTimeStamp = System.currentTimeMillis();


	  // Outside single-scan mode the listener gets the result at once; the pair is stored for the
	  // scan loop in both modes.
	  if(m_singleScanFlag != true){
		  onBarcodeData(result_pair);	 
	  }
	  m_nowReadData = result_pair;
}

  /**
   * ﾊﾞｰｺｰﾄﾞﾃﾞｺｰﾄﾞ成功時の処理。
   */
  private void successScan() {

      // ﾊﾞｯﾌｧ・ﾊﾞｲﾌﾞﾚｰｼｮﾝ設定が有効であれば動作させる。
      if (m_enableBuzzer)
          // 成功音を鳴らす。
          mNotification.startBuzzer(16, 100, 0, 1 );

      // Buzzer and vibration follow the enable flags, while the green LED below lights on every
      // accepted scan.
      if (m_enableVibration)
          new VibrateFunctions(m_context).startVibration(120);
      
      // ｲﾝｼﾞｹｰﾀLED( 緑 )を点灯。
      mNotification.startLed(Notification.Led.GREEN, 100, 0, 1 );
  }

  public static String convertAimToBarcodeType(String strAim,String strData)
  {

	  String strBarcodeType = "";
	  
	  // Maps the SDK symbology name to the codes used by setBarcodeEnabled; UPC/EAN/JAN is split
	  // by data length, so 13 characters give "1", 8 give "2" and 12 give "4".
	  if(strAim.equals("UPC/EAN/JAN") && strData.length() == 13){
		// EAN-13 	  
		  strBarcodeType = "1";
	  }else if(strAim.equals("UPC/EAN/JAN") && strData.length() == 8){
		// EAN-8
		  strBarcodeType = "2";
	  }else if(strAim.equals("UPC/EAN/JAN") && strData.length() == 8){
		// UPC-E
		  strBarcodeType = "3";
	  }else if(strAim.equals("UPC/EAN/JAN") && strData.length() == 12){
		// UPC-A
		  strBarcodeType = "4";
	  }else if(strAim.equals("Postal")){
			// KIX(Postal) 
		  strBarcodeType = "6";
	  }else if(strAim.equals("ITF")){
			// ITF 
		  strBarcodeType = "9";
	  }else if(strAim.equals("Code128")){
			// Code128 
		  strBarcodeType = "11";			  
	  }else if(strAim.equals("Code93")){
			// Code93
		  strBarcodeType = "12";
	  }else if(strAim.equals("Code39")){
			// Code39 
		  strBarcodeType = "13";
	  }else if(strAim.equals("Codabar(NW7)")){
			// Codabar(NW7) 
		  strBarcodeType = "14";
	  }else if(strAim.equals("QRCode")){
			// QR-Code 
		  strBarcodeType = "17";
	  }else if(strAim.equals("GS1 DataBar")){
			// GS1DataBar 
		  strBarcodeType = "18";
	  }else if(strAim.equals("PDF417")){
			// PDF417 
		  strBarcodeType = "25";
	  }else if(strAim.equals("Datamatrix")){
			// DataMatrix 
		  strBarcodeType = "26";
	  }else if(strAim.equals("Industrial 2of5")){
		// Industrial 2of5 
		  strBarcodeType = "29";
	  }else if(strAim.equals("COOP2of5")){
			// COOP2of5 
		  strBarcodeType = "30";
	  }else {
		  // Any other name, and UPC/EAN/JAN with another length such as 6, yields "-1".
		  strBarcodeType = "-1";
	  }  

    return strBarcodeType;
  }

  /** ｽｷｬﾝ制御ｸﾗｽ */
  private ScanManager mScanManager;

  /** 通知制御ｸﾗｽ */
  private Notification mNotification;
  
}
