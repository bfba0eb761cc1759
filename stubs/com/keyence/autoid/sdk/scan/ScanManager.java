package com.keyence.autoid.sdk.scan;

import android.content.Context;

import com.keyence.autoid.sdk.SdkStatus;
import com.keyence.autoid.sdk.scan.scanparams.CodeType;
import com.keyence.autoid.sdk.scan.scanparams.DataFormat;
import com.keyence.autoid.sdk.scan.scanparams.DataOutput;
import com.keyence.autoid.sdk.scan.scanparams.ScanParams;
import com.keyence.autoid.sdk.scan.scanparams.UserFeedback;
import com.keyence.autoid.sdk.scan.scanparams.codeParams.Ocr;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the scanner device SDK's ScanManager. There is one device: every manager reads and
 * writes the same stored settings, and playScan plays the scan engine, handing a decoded code to
 * the managers that are reading.
 */
public class ScanManager {

    public interface DataListener {
        void onDataReceived(DecodeResult decodeResult);
    }

    /** The device's settings, one object per settings class, made with its defaults when first read. */
    private static final Map<Class<?>, Object> sDeviceSettings = new HashMap<>();
    private static final List<ScanManager> sManagers = new ArrayList<>();
    /** Codes played while no manager was reading, handed to the next one that starts. */
    private static final List<DecodeResult> sPendingResults = new ArrayList<>();
    /** Reads are handed over one at a time and in the order they were played. */
    private static final Object sDeliveryLock = new Object();

    private final List<DataListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mReading = false;
    /** Like the device SDK, it holds on to the application context, so it needs an attached one. */
    private final Context mContext;

    private ScanManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScanManager createScanManager(Context context) {
        ScanManager manager = new ScanManager(context);
        synchronized (ScanManager.class) {
            sManagers.add(manager);
        }
        return manager;
    }

    /**
     * Plays the scan engine: decodes text as a code of the given type (a name such as "QRCode" or
     * "UPC/EAN/JAN"), its raw bytes in the character set the device is set to.
     */
    public static void playScan(String codeType, String text) {
        synchronized (sDeliveryLock) {
            List<ScanManager> readers = new ArrayList<>();
            DecodeResult result;
            synchronized (ScanManager.class) {
                DataFormat format = new DataFormat();
                readConfig(format);
                Charset charset = Charset.forName(format.characterSetEncoding.name().replace('_', '-'));
                result = new DecodeResult(DecodeResult.Result.SUCCESS, codeType, text, text.getBytes(charset));
                for (ScanManager manager : sManagers) {
                    if (manager.mReading) {
                        readers.add(manager);
                    }
                }
                if (readers.isEmpty()) {
                    sPendingResults.add(result);
                }
            }
            for (ScanManager manager : readers) {
                manager.deliver(result);
            }
        }
    }

    public void addDataListener(DataListener listener) {
        mListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        mListeners.remove(listener);
    }

    public void releaseScanManager() {
        synchronized (ScanManager.class) {
            mReading = false;
            sManagers.remove(this);
        }
    }

    public boolean isReading() {
        synchronized (ScanManager.class) {
            return mReading;
        }
    }

    public void startRead() {
        synchronized (sDeliveryLock) {
            List<DecodeResult> pending;
            synchronized (ScanManager.class) {
                mReading = true;
                pending = new ArrayList<>(sPendingResults);
                sPendingResults.clear();
            }
            for (DecodeResult result : pending) {
                deliver(result);
            }
        }
    }

    public void stopRead() {
        synchronized (ScanManager.class) {
            mReading = false;
        }
    }

    public SdkStatus getConfig(ScanParams config) {
        return readConfig(config);
    }

    public SdkStatus setConfig(ScanParams config) {
        return writeConfig(config);
    }

    public SdkStatus getConfig(UserFeedback config) {
        return readConfig(config);
    }

    public SdkStatus setConfig(UserFeedback config) {
        return writeConfig(config);
    }

    public SdkStatus getConfig(CodeType config) {
        return readConfig(config);
    }

    public SdkStatus setConfig(CodeType config) {
        return writeConfig(config);
    }

    public SdkStatus getConfig(DataFormat config) {
        return readConfig(config);
    }

    public SdkStatus setConfig(DataFormat config) {
        return writeConfig(config);
    }

    public SdkStatus getConfig(DataOutput config) {
        return readConfig(config);
    }

    public SdkStatus setConfig(DataOutput config) {
        return writeConfig(config);
    }

    public SdkStatus getConfig(Ocr config) {
        return readConfig(config);
    }

    public SdkStatus setConfig(Ocr config) {
        return writeConfig(config);
    }

    private void deliver(DecodeResult result) {
        for (DataListener listener : mListeners) {
            listener.onDataReceived(result);
        }
    }

    private static synchronized SdkStatus readConfig(Object config) {
        copy(deviceSettings(config.getClass()), config);
        return SdkStatus.SUCCESS;
    }

    private static synchronized SdkStatus writeConfig(Object config) {
        copy(config, deviceSettings(config.getClass()));
        return SdkStatus.SUCCESS;
    }

    private static Object deviceSettings(Class<?> type) {
        Object settings = sDeviceSettings.get(type);
        if (settings == null) {
            try {
                settings = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            sDeviceSettings.put(type, settings);
        }
        return settings;
    }

    /** Copies every public field by value, going into nested settings objects. */
    private static void copy(Object from, Object to) {
        try {
            for (Field field : from.getClass().getFields()) {
                Class<?> type = field.getType();
                if (type.isPrimitive() || type.isEnum() || type == String.class) {
                    field.set(to, field.get(from));
                } else {
                    copy(field.get(from), field.get(to));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
