package app.player;

import java.util.List;

/** A progressive stream given with its player settings: its URL and URL list (the URL, then its backups). */
public final class PlayerConfig implements Playable {
    public final String url;
    public final List<String> urls;

    public PlayerConfig(String url, List<String> urls) {
        this.url = url;
        this.urls = urls;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerConfig && url.equals(((PlayerConfig) o).url) && urls.equals(((PlayerConfig) o).urls);
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + urls.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerConfig(url=" + url + ", urls=" + urls + ")";
    }
}
