package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

/**
 * Replacement for the service protocol stack: an event that the service posts to its client.
 */
public class EventInfo {

    public final String name;
    public final String data;

    public EventInfo(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public EventInfo(String name) {
        this(name, null);
    }
}
