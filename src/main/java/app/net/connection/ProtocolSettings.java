/*
 * Pairs a j settings value with a version that the constructor always sets to 2.
 */
package app.net.connection;

import bytes.j;

public final class ProtocolSettings {
    public final int version;
    public final j settings;

    public ProtocolSettings(j settings) {
        this.version = 2;
        this.settings = settings;
    }
}
