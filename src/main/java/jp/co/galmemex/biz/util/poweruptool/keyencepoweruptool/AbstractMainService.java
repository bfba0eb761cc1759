/*
 * Exposes barcode, OCR and device-setting operations of a hardware controller to external clients
 * through an ExternalServiceStub, and pushes scan results back to them as events. A concrete
 * subclass must call setHardwareController and createExternalServicesStub before clients can use
 * it, then setHardListener once the controller exists so that asynchronous reads reach the stub.
 * When the stub reports a handshake, onHandshaking registers generic Android function objects, the
 * vendor power-control functions and this service itself, so every @Invocable method below becomes
 * callable by name. Those methods forward to m_controller; the getters that use out-parameters
 * pack the filled values into a one-element JSONArray holding a single JSONObject. onUnbind
 * disposes and clears both the stub and the controller.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import java.util.ArrayList;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.OnHandshakingListener;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.util.poweruptool.functions.android.NetworkFunction;
import jp.co.galmemex.biz.util.poweruptool.functions.android.PowerFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.SoundFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VersionInfoFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.WifiFunctions;
import jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool.functions.PowerControlFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract because onBind is left to subclasses, which decide what binder to hand out; the class
 * itself acts as the handshake listener that fills the stub's function store.
 */
public abstract class AbstractMainService extends Service implements OnHandshakingListener {

    public HardwareController m_controller;
    /**
     * Set by createExternalServicesStub and cleared in onUnbind. It is used for function
     * registration during the handshake and for every postEvent call, so events can only be posted
     * between stub creation and unbind.
     */
    private ExternalServiceStub mStub;

    /**
     * The legacy flag is passed unchanged to the HardwareController constructor, and the new
     * controller replaces whatever m_controller held before.
     */
    protected void setHardwareController(boolean legacy) {
        m_controller = new HardwareController(this, legacy);
    }

    /**
     * The service name comes from AbstractMainService.class, not getClass(), so every subclass
     * registers under this abstract class's fully qualified name. Registering this as the
     * handshaking listener is what causes onHandshaking to be called later. The built stub is
     * stored in mStub before it is returned, and the caller receives that same instance.
     */
    protected ExternalServiceStub createExternalServicesStub() {
        mStub = new ExternalServiceStub
                .Builder(AbstractMainService.this)
                .setServiceName(AbstractMainService.class.getName())
                .setOnHandshakingListener(AbstractMainService.this)
                .build();
        return mStub;
    }

    @Override
    public void onHandshaking() {
        // Runs on each handshake and uses mStub, so the stub must already exist. The generic
        // Android functions each receive this service as their context.
        mStub.getFunctionStore()
                .add(new VersionInfoFunctions(this))
                .add(new WifiFunctions(this))
                .add(new SoundFunctions(this))
                .add(new VibrateFunctions(this))
                .add(new PowerFunctions(this))
                .add(new NetworkFunction(this));

        // Keyence専用
        mStub.getFunctionStore()
                .add(new PowerControlFunctions())
                .add(this);
    }

    /**
     * Redeclared abstract so each subclass must provide its own binder.
     */
    @Override
    public abstract IBinder onBind(Intent intent);

    @Override
    public boolean onUnbind(Intent intent) {
        // The stub is disposed before the controller, and both fields are nulled so that a later
        // unbind finds nothing left to dispose.
        if(mStub != null) {
            mStub.dispose();
            mStub = null;
        }
        if (m_controller != null) {
            m_controller.dispose();
            m_controller = null;
        }
        // Returning false tells Android not to call onRebind when clients bind again. After this
        // point the controller is gone until setHardwareController is called again.
        return false;
    }


    // バーコードAPI
    @Invocable
    public void setNotificationBuzzer(int setting, boolean enable) {
        // The simple barcode setters and getters pass their arguments and results through
        // unchanged. The meaning of the int setting codes and return codes is defined by
        // HardwareController.
        m_controller.setNotificationBuzzer(setting, enable);
    }

    @Invocable
    public boolean getNotificationBuzzer(int setting) {
        return m_controller.getNotificationBuzzer(setting);
    }

    @Invocable
    public void setNotificationVibrator(int setting, boolean enable) {
        m_controller.setNotificationVibrator(setting, enable);
    }

    @Invocable
    public boolean getNotificationVibrator(int setting) {
        return m_controller.getNotificationVibrator(setting);
    }

    @Invocable
    public boolean setUserDefineKey(int setting, int scode) {
        return m_controller.setUserDefineKey(setting, scode);
    }

    @Invocable
    public int getUserDefineKey(int setting) {
        return m_controller.getUserDefineKey(setting);
    }

    @Invocable
    public JSONArray startScanBarcode(int timeout){

        // The controller returns a list of results or null. A null result gives an empty array, so
        // callers cannot tell a timeout from other failures by the return value alone.
        ArrayList<BizBarcodeManager.BizBarcodeResult> results = m_controller.startScanBarcode(timeout);
        JSONArray retData = new JSONArray();
        // Only the first result is turned into JSON, so a reply holds at most one object. For
        // example, a single result of type "QR" becomes
        // [{"type":"QR","data":...,"rawdata":"<base64>"}].
        if (results != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("type", results.get(0).type);
                data.put("data", results.get(0).data);
                // Base64.DEFAULT inserts line breaks into long output and ends it with a newline,
                // so clients must decode with a line-tolerant decoder.
                data.put("rawdata", Base64.encodeToString(results.get(0).rawdata, Base64.DEFAULT));
            } catch (JSONException e) {
                // pass
            }
            // The object is appended even if a put failed, so a JSONException leaves a partially
            // filled entry rather than an empty array.
            retData.put(data);
        }
        return retData;
    }

    @Invocable
    public void startScanBarcodeContinuous(int timeout) {
        // Continuous reads return nothing here. Each read arrives later as a "ReadBarcode" event
        // through the listener installed by setHardListener.
        m_controller.startScanBarcodeContinuous(timeout);
    }

    @Invocable
    public void stopScanBarcode() {
        m_controller.stopScanBarcode();
    }

    @Invocable
    public int setScanTriggerMode(int setting){
        return m_controller.setScanTriggerMode(setting);
    }

    @Invocable
    public int getScanTriggerMode() {
        return m_controller.getScanTriggerMode();
    }

    @Invocable
    public int setScanCameraType(int setting) {
        // The public name says ScanCameraType, but the call goes to the controller's setCameraType
        // and getCameraType pair.
        return  m_controller.setCameraType(setting);
    }

    @Invocable
    public int getScanCameraType() {
        return m_controller.getCameraType();
    }

    @Invocable
    public int setScanLED(int setting) {
        // The public name says ScanLED, but the call goes to the controller's setLEDType and
        // getLEDType pair.
        return m_controller.setLEDType(setting);
    }

    @Invocable
    public int getScanLED() {
        return m_controller.getLEDType();
    }

    @Invocable
    public int isTuned() {
        return m_controller.isTuned();
    }

    @Invocable
    public int setScanKeyOutput(boolean enable) {
        return m_controller.setScanKeyOutput(enable);
    }

    @Invocable
    public int getScanKeyOutput() {
        return m_controller.getScanKeyOutput();
    }

    @Invocable
    public int setCharsetEncoding(String encoding) {
        return m_controller.setCharsetEncoding(encoding);
    }

    @Invocable
    public String getCharsetEncoding() {
        return m_controller.getCharsetEncoding();
    }

    @Invocable
    public boolean setBarcodeEnabled(int type, boolean enable) {
        return m_controller.setBarcodeEnabled(type, enable);
    }

    @Invocable
    public boolean isBarcodeEnabled(int type) {
        return m_controller.isBarcodeEnabled(type);
    }

    @Invocable
    public int setCameraAccessSetting(int key, boolean value) {
        return m_controller.setCameraAccessSetting(key, value);
    }

    @Invocable
    public int getCameraAccessSetting(int key) {
        return m_controller.getCameraAccessSetting(key);
    }

    @Invocable
    public int setCollectionMode(int session, int time, boolean state) {
        return 0;
    }

    @Invocable
    public JSONArray startScanBarcodeCollection(int count, int wait, int timeout, boolean isTrigger) {
        return new JSONArray();
    }

    @Invocable
    public void startScanBarcodeCollectionContinuous(int times, int inttime, int timeout, boolean isCapture){

    }

    @Invocable
    public JSONArray getBarcodeCollection() {
        return new JSONArray();
    }


    // OCR API
    @Invocable
    public int setOCRDateRange(int yearStart, int monthStart, int dateStart,
                               int yearEnd,   int monthEnd,   int dateEnd) {
        // Takes the start and end dates as separate year, month and day ints. getOCRDateRange
        // returns them under different key names.
        return m_controller.setOCRDateRange(yearStart, monthStart, dateStart, yearEnd, monthEnd, dateEnd);
    }

    @Invocable
    public JSONArray getOCRDateRange() {
        // Three-slot out-parameters that the controller fills in year, month, day order. Start
        // {2020,1,15} and end {2030,12,31} become yearStart=2020, monthStart=1, dayStart=15,
        // yearEnd=2030, monthEnd=12 and dayEnd=31.
        int[] start = new int[3];
        int[] end = new int[3];

        m_controller.getOCRDateRange(start, end);
        JSONArray retValue = new JSONArray();
        JSONObject range = new JSONObject();
        try {
            range.put("yearStart", start[0]);
            range.put("monthStart", start[1]);
            range.put("dayStart", start[2]);
            range.put("yearEnd", end[0]);
            range.put("monthEnd", end[1]);
            range.put("dayEnd", end[2]);
        } catch (JSONException e) {
            // ignore
        }
        retValue.put(range);
        return retValue;
    }

    @Invocable
    public int setOCRReadEra(boolean isActive1, int firstYear1, int from1, int to1,
                             boolean isActive2, int firstYear2, int from2, int to2) {
        return m_controller.setOCRReadEra(isActive1, firstYear1, from1, to1, isActive2, firstYear2, from2, to2);
    }

    @Invocable
    public JSONArray getOCRReadEra() {
        // Two independent era slots, each with an active flag, a first year and a two-element
        // range. Index 0 of each range becomes rangeMinN and index 1 becomes rangeMaxN.
        boolean[] isActive1 = new boolean[1];
        int[] firstYear1 = new int[1];
        int[] range1 = new int[2];

        boolean[] isActive2 = new boolean[1];
        int[] firstYear2 = new int[1];
        int[] range2 = new int[2];

        m_controller.getOCRReadEra(isActive1, firstYear1, range1, isActive2, firstYear2, range2);
        JSONArray retValue = new JSONArray();
        JSONObject era = new JSONObject();
        try {
            era.put("valid1", isActive1[0]);
            era.put("firstYear1", firstYear1[0]);
            era.put("rangeMin1", range1[0]);
            era.put("rangeMax1", range1[1]);
            era.put("valid2", isActive2[0]);
            era.put("firstYear2", firstYear2[0]);
            era.put("rangeMin2", range2[0]);
            era.put("rangeMax2", range2[1]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(era);
        return retValue;
    }

    @Invocable
    public int setOCRKanjiBME(boolean isActive, int B, int M, int E) {
        return m_controller.setOCRKanjiBME(isActive, B, M, E);
    }

    @Invocable
    public JSONArray getOCRKanjiBME() {
        // days holds the three replacement values in B, M, E order, matching the argument order of
        // setOCRKanjiBME.
        boolean[] isActive = new boolean[1];
        int[] days = new int[3];
        m_controller.getOCRKanjiBME(isActive, days);
        JSONArray retValue = new JSONArray();
        JSONObject bme = new JSONObject();
        try {
            bme.put("enable", isActive[0]);
            bme.put("replaceB", days[0]);
            bme.put("replaceM", days[1]);
            bme.put("replaceE", days[2]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(bme);
        return retValue;
    }

    @Invocable
    public int setOCRSubStringCount(int times) {
        return m_controller.setOCRSubStringCount(times);
    }

    @Invocable
    public int getOCRSubStringCount() {
        return m_controller.getOCRSubStringCount();
    }
    
    @Invocable
    public int setOCRMultiSubStringArrangement(int setting) {
        return m_controller.setOCRMultiSubStringArrangement(setting);
    }

    @Invocable
    public int getOCRMultiSubStringArrangement() {
        return m_controller.getOCRMultiSubStringArrangement();
    }

    @Invocable
    public int setOCRPattern(int setting, int pattern) {
        return m_controller.setOCRPattern(setting, pattern);
    }

    @Invocable
    public int getOCRPattern(int setting) {
        return m_controller.getOCRPattern(setting);
    }

    @Invocable
    public int setOCRDateFormat(int order, int alphabet) {
        return m_controller.setOCRDateFormat(order, alphabet);
    }

    @Invocable
    public JSONArray getOCRDateFormat() {

        // Single-element arrays act as out-parameters because Java cannot return several
        // primitives at once. The same pattern is used by every composite OCR getter that follows.
        int[] order = new int[1];
        int[] alphabet = new int[1];

        m_controller.getOCRDateFormat(order, alphabet);
        JSONArray retValue = new JSONArray();
        JSONObject dateFormat = new JSONObject();
        try {
            dateFormat.put("order", order[0]);
            dateFormat.put("alphabet", alphabet[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(dateFormat);
        return retValue;
    }
    
    @Invocable
    public int setOCRReadDateSettings(int digit, int dayExist, boolean oneDigit, int delimiter) {
        return m_controller.setOCRReadDateSettings(digit, dayExist, oneDigit, delimiter);
    }

    @Invocable
    public JSONArray getOCRReadDateSettings() {
        // Of these four values, only oneDigit is a boolean. The other three stay as the ints the
        // controller writes.
        int[] digit = new int[1];
        int[] dayExist = new int[1];
        boolean[] oneDigit = new boolean[1];
        int[] delimiter = new int[1];

        m_controller.getOCRReadDateSettings(digit, dayExist, oneDigit, delimiter);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            ans.put("digit", digit[0]);
            ans.put("dayExist", dayExist[0]);
            ans.put("oneDigit", oneDigit[0]);
            ans.put("delimiter", delimiter[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public int setOCRStringFormat(String str) {
        return m_controller.setOCRStringFormat(str);
    }

    @Invocable
    public String getOCRStringFormat() {
        return m_controller.getOCRStringFormat();
    }

    @Invocable
    public int setOCRStringOutput(boolean removeMarks, boolean removeSpaces, String trimList) {
        return m_controller.setOCRStringOutput(removeMarks, removeSpaces, trimList);
    }

    @Invocable
    public JSONArray getOCRStringOutput() {
        boolean[] mark = new boolean[1];
        boolean[] spaces = new boolean[1];
        // If the controller leaves trimList[0] null, JSONObject.put removes the key rather than
        // storing null, so trimmingWordLists can be absent from the reply.
        String[] trimList = new String[1];
        m_controller.getOCRStringOutput(mark, spaces, trimList);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            ans.put("removeMarks", mark[0]);
            ans.put("removeSpaces", spaces[0]);
            // The JSON key differs from the parameter name: setOCRStringOutput calls it trimList.
            ans.put("trimmingWordLists", trimList[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public int setOCRDateOutput(int order, int delimiter) {
        return m_controller.setOCRDateOutput(order, delimiter);
    }

    @Invocable
    public JSONArray getOCRDateOutput() {
        int[] order = new int[1];
        int[] delimiter = new int[1];
        m_controller.getOCRDateOutput(order, delimiter);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            ans.put("order", order[0]);
            ans.put("delimiter", delimiter[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public int setOCRMultiTargetOutput(boolean isAdd, String separate) {
        return m_controller.setOCRMultiTargetOutput(isAdd, separate);
    }

    @Invocable
    public JSONArray getOCRMultiTargetOutput() {
        boolean[] isAdd = new boolean[1];
        // Here too, a null separator left by the controller means the delimiter key is omitted
        // from the object.
        String[] separate = new String[1];
        m_controller.getOCRMultiTargetOutput(isAdd, separate);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            // The JSON key names differ from the setter's parameters: isAdd becomes
            // delimiterEnabled and separate becomes delimiter.
            ans.put("delimiterEnabled", isAdd[0]);
            ans.put("delimiter", separate[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public int setOCRConditionLevel(int successAlert, int alertFailure) {
        return m_controller.setOCRConditionLevel(successAlert, alertFailure);
    }

    @Invocable
    public JSONArray getOCRConditionLevel() {
        int[] successAlert = new int[1];
        int[] alertFailure = new int[1];
        m_controller.getOCRConditionLevel(successAlert, alertFailure);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            ans.put("successAlert", successAlert[0]);
            ans.put("alertFailure", alertFailure[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public int setOCRDetectionRotation(int rotation) {
        return m_controller.setOCRDetectionRotation(rotation);
    }

    @Invocable
    public int getOCRDetectionRotation() {
        return m_controller.getOCRDetectionRotation();
    }

    @Invocable
    public int setOCRDetectionValidation(int irregularLevel, boolean heightValidation, boolean crossingOverLines) {
        return m_controller.setOCRDetectionValidation(irregularLevel, heightValidation, crossingOverLines);
    }

    @Invocable
    public JSONArray getOCRDetectionValidation() {
        int[] irregularLevel = new int[1];
        boolean[] heightValidation = new boolean[1];
        boolean[] crossingOverLines = new boolean[1];
        m_controller.getOCRDetectionValidation(irregularLevel, heightValidation, crossingOverLines);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            ans.put("irregularLevel", irregularLevel[0]);
            ans.put("heightValidation", heightValidation[0]);
            // The JSON key is longer than the parameter name: crossingOverLines becomes
            // charactersCrossingOverLines.
            ans.put("charactersCrossingOverLines", crossingOverLines[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public int setOCRDetectionContacting(boolean margin, boolean vertically, boolean horizontally) {
        return m_controller.setOCRDetectionContacting(margin, vertically, horizontally);
    }

    @Invocable
    public JSONArray getOCRDetectionContacting() {
        boolean[] margin = new boolean[1];
        boolean[] vertically = new boolean[1];
        boolean[] horizontally = new boolean[1];
        m_controller.getOCRDetectionContacting(margin, vertically, horizontally);
        JSONArray retValue = new JSONArray();
        JSONObject ans = new JSONObject();
        try {
            // The first flag is reported as marginAtTopOrBottom, while setOCRDetectionContacting
            // names it simply margin.
            ans.put("marginAtTopOrBottom", margin[0]);
            ans.put("verticallyContacting", vertically[0]);
            ans.put("horizontallyContacting", horizontally[0]);
        } catch (JSONException ex) {
            // ignore
        }
        retValue.put(ans);
        return retValue;
    }

    @Invocable
    public JSONArray getCollectionMode() {
        return new JSONArray();
    }

    @Invocable
    public int setOCREnableCombi(int combi) {
        // The combi code is passed to the controller unchanged. No getter is exposed for it.
        return m_controller.setOCREnableCombi(combi);
    }

    @Invocable
    public int changeConfigGroup(int configID) {
        // Switches the active configuration group by id. The group-specific settings above are
        // presumably affected, but that depends on the controller.
        return m_controller.changeConfigGroup(configID);
    }

    @Invocable
    public int getCurrentConfigGroup() {
        return m_controller.getCurrentConfigGroup();
    }

    @Invocable
    public void method_postevent(String messagedata) {
        // Wraps the caller's string as {"messagedata": ...} so the event payload is always a JSON
        // object, even when messagedata is null.
        JSONObject message = new JSONObject();
        try {
            message.put("messagedata", messagedata);
        } catch (JSONException e) {
            // ignore
        }
        // Posted under the name "CallMessage". This needs mStub, so it only works between stub
        // creation and unbind.
        final EventInfo info = new EventInfo("CallMessage", message.toString());
        mStub.postEvent(info);
    }

    /**
     * Builds the same type/data/rawdata object that startScanBarcode returns, so synchronous
     * replies and event payloads share one format.
     */
    private void postReadBarcode(BizBarcodeManager.BizBarcodeResult result) {

        // Input
        String type = result.type;
        String data = result.data;
        byte[] rawdata = result.rawdata;

        // Output
        JSONObject rdata = new JSONObject();
        try {
            rdata.put("type", type);
            rdata.put("data", data);
            // As in startScanBarcode, rawdata is Base64 DEFAULT encoded, with line breaks.
            rdata.put("rawdata", Base64.encodeToString(rawdata, Base64.DEFAULT));
        } catch (JSONException e) {
            // ignore
        }

        // Event
        final EventInfo info = new EventInfo("ReadBarcode", rdata.toString());
        // Posted under the name "ReadBarcode", which is how continuous-scan results reach clients.
        mStub.postEvent(info);
    }

    /**
     * Must be called after setHardwareController, because it installs the listener on the current
     * m_controller. A controller created later would need this call again.
     */
    public void setHardListener() {
        HardwareController.HardwareControllerListener listener = new HardwareController.HardwareControllerListener() {
            @Override
            public void onData(BizBarcodeManager.BizBarcodeResult result) {
                // Each decoded result is forwarded immediately as its own event. Nothing is
                // batched.
                postReadBarcode(result);
            }

            @Override
            public void onCollection() {
                // The collection notice carries only an event name and no payload. Clients must
                // fetch the data separately.
                final EventInfo info = new EventInfo("ReadBarcodeCollection");
                mStub.postEvent(info);
            }
        };
        m_controller.setHardwareControllerListener(listener);
    }
}
