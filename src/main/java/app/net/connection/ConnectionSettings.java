/*
 * Holds a retry count and a j config, with pingIntervalMillis fixed at 60000 for every instance.
 */
package app.net.connection;

import bytes.j;

public final class ConnectionSettings {
    public final int retries;
    public final j config;
    public final long pingIntervalMillis;

    public ConnectionSettings(int retries, j config) {
        this.retries = retries;
        this.config = config;
        this.pingIntervalMillis = 60000L;
    }
}
