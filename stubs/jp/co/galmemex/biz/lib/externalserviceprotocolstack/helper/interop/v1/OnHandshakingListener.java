package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

/**
 * Replacement for the service protocol stack: told when a client handshakes, to register the
 * functions that it may call.
 */
public interface OnHandshakingListener {

    void onHandshaking();
}
