package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool.functions;

/**
 * 端末専用の電源制御の機能 . The service registers it at the handshake; it offers no function
 * here.
 */
public class PowerControlFunctions {
}
