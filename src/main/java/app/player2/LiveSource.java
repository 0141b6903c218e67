/*
 * Wraps one URL as a media request; equality and hashing depend on the URL alone.
 */
package app.player2;

import app.common.StringBuilders;

/**
 * A live stream, addressed by its URL.
 */
public final class LiveSource implements MediaRequest {

    public final String url;

    public LiveSource(String url) {
        C3.j.g(url, "url");
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof LiveSource))
            return false;
        LiveSource other = (LiveSource) o;
        if (C3.j.c(this.url, other.url)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing only the URL stays consistent with equals.
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Live(url="), this.url, ")");
    }
}
