package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.IExternalServiceClientCallback;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Replacement for the service protocol stack, which can't be had here: the binder that a bound
 * service hands its client. The client handshakes with its callback, then invokes the service's
 * {@link Invocable} functions by name with their arguments as a JSON array, and receives the
 * events that the service posts.
 */
public class ExternalServiceStub extends Binder {

    /** The objects whose {@link Invocable} methods a client may call. */
    public static class FunctionStore {
        private final List<Object> mFunctions = new CopyOnWriteArrayList<>();

        public FunctionStore add(Object functions) {
            mFunctions.add(functions);
            return this;
        }
    }

    public static class Builder {
        private String mServiceName;
        private OnHandshakingListener mListener;

        public Builder(Context context) {
        }

        public Builder setServiceName(String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setOnHandshakingListener(OnHandshakingListener listener) {
            mListener = listener;
            return this;
        }

        public ExternalServiceStub build() {
            return new ExternalServiceStub(mServiceName, mListener);
        }
    }

    private final OnHandshakingListener mListener;
    private final FunctionStore mFunctionStore = new FunctionStore();
    private volatile IExternalServiceClientCallback mCallback;
    private volatile boolean mDisposed = false;

    private ExternalServiceStub(String serviceName, OnHandshakingListener listener) {
        attachInterface(null, serviceName);
        mListener = listener;
    }

    public FunctionStore getFunctionStore() {
        return mFunctionStore;
    }

    /** The client's handshake: its callback receives the events, and the functions are registered. */
    public void handshake(IExternalServiceClientCallback callback) throws RemoteException {
        if (mDisposed) {
            throw new RemoteException("the service has been unbound");
        }
        mCallback = callback;
        mFunctionStore.mFunctions.clear();
        mListener.onHandshaking();
    }

    /**
     * Calls the function of that name and argument count. The result comes back as text: a JSON
     * array as its JSON, a number, boolean or string as its value, and null for a void function.
     */
    public String invoke(String function, String jsonArguments) throws RemoteException {
        if (mDisposed) {
            throw new RemoteException("the service has been unbound");
        }
        try {
            JSONArray arguments = new JSONArray(jsonArguments);
            for (Object functions : mFunctionStore.mFunctions) {
                for (Method method : functions.getClass().getMethods()) {
                    if (method.isAnnotationPresent(Invocable.class) && method.getName().equals(function)
                            && method.getParameterCount() == arguments.length()) {
                        Object result = method.invoke(functions, convert(method.getParameterTypes(), arguments));
                        return result == null ? null : result.toString();
                    }
                }
            }
        } catch (JSONException e) {
            throw new RemoteException(function + ": " + e.getMessage());
        } catch (InvocationTargetException e) {
            throw new RemoteException(function + " failed: " + e.getCause());
        } catch (IllegalAccessException e) {
            throw new RemoteException(function + ": " + e);
        }
        throw new RemoteException("no function " + function + " taking " + jsonArguments);
    }

    public void postEvent(EventInfo info) {
        IExternalServiceClientCallback callback = mCallback;
        if (!mDisposed && callback != null) {
            callback.onEvent(info.name, info.data);
        }
    }

    public void dispose() {
        mDisposed = true;
        mCallback = null;
        mFunctionStore.mFunctions.clear();
    }

    private static Object[] convert(Class<?>[] types, JSONArray arguments) throws JSONException {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                values[i] = arguments.getInt(i);
            } else if (types[i] == boolean.class) {
                values[i] = arguments.getBoolean(i);
            } else {
                values[i] = arguments.getString(i);
            }
        }
        return values;
    }
}
