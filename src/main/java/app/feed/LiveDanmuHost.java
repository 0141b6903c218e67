/*
 * Immutable host name with two port numbers, one labelled wss and one labelled ws, with equality,
 * hashing and text form over all three.
 */
package app.feed;

public final class LiveDanmuHost {
    public final String host;
    public final int wssPort;
    public final int wsPort;

    public LiveDanmuHost(String host, int wssPort, int wsPort) {
        C3.j.g(host, "host");
        this.host = host;
        this.wssPort = wssPort;
        this.wsPort = wsPort;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveDanmuHost)) {
            return false;
        }
        LiveDanmuHost liveDanmuHost = (LiveDanmuHost) obj;
        if (!C3.j.c(this.host, liveDanmuHost.host) || this.wssPort != liveDanmuHost.wssPort || this.wsPort != liveDanmuHost.wsPort) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked example with host hash h, wssPort 443 and wsPort 80: (h*31+443)*31+80, so
        // swapping the two ports changes the hash.
        return ((this.host.hashCode() * 31 + this.wssPort) * 31) + this.wsPort;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveDanmuHost(host=");
        sb.append(this.host);
        sb.append(", wssPort=");
        sb.append(this.wssPort);
        sb.append(", wsPort=");
        // The builder, wsPort and the closing parenthesis go to x.d_2.b, whose result is returned
        // as the text form.
        return x.d_2.b(sb, this.wsPort, ")");
    }
}
