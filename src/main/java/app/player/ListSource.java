package app.player;

import java.util.List;

/** A progressive stream made of one URL, with its URL list (the URL, then its backups). */
public final class ListSource implements Playable {
    public final String url;
    public final List<String> urls;

    public ListSource(String url, List<String> urls) {
        this.url = url;
        this.urls = urls;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListSource && url.equals(((ListSource) o).url) && urls.equals(((ListSource) o).urls);
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + urls.hashCode();
    }

    @Override
    public String toString() {
        return "ListSource(url=" + url + ", urls=" + urls + ")";
    }
}
