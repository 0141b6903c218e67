/*
 * Pairs a token string with a list of hosts, compared and hashed over both; the list is stored by
 * reference, as passed in.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

public final class LiveDanmuInfo {
    public final String token;
    public final List hosts;

    public LiveDanmuInfo(String token, ArrayList hosts) {
        C3.j.g(token, "token");
        this.token = token;
        this.hosts = hosts;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveDanmuInfo)) {
            return false;
        }
        LiveDanmuInfo liveDanmuInfo = (LiveDanmuInfo) obj;
        if (!C3.j.c(this.token, liveDanmuInfo.token) || !C3.j.c(this.hosts, liveDanmuInfo.hosts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the token hash times 31 plus the list hash, so hosts must be non-null when
        // hashing.
        return this.hosts.hashCode() + (this.token.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LiveDanmuInfo(token=" + this.token + ", hosts=" + this.hosts + ")";
    }
}
