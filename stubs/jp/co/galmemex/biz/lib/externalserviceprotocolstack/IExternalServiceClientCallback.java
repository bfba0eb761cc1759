package jp.co.galmemex.biz.lib.externalserviceprotocolstack;

/**
 * Replacement for the service protocol stack, which can't be had here: the client's side of the
 * connection, handed over at the handshake, that receives the service's events.
 */
public interface IExternalServiceClientCallback {

    void onEvent(String name, String data);
}
