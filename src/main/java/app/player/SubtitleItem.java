/*
 * Value type for one subtitle track, holding lan, lanDoc and url, all of them required. Equality
 * compares the three strings, and hashCode and toString combine them through helpers in c.g_2.
 */
package app.player;

public final class SubtitleItem {
    public final String lan;
    public final String lanDoc;
    public final String url;

    public SubtitleItem(String lan, String lanDoc, String url) {
        C3.j.g(lan, "lan");
        C3.j.g(lanDoc, "lanDoc");
        C3.j.g(url, "url");
        this.lan = lan;
        this.lanDoc = lanDoc;
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleItem)) {
            return false;
        }
        SubtitleItem subtitleItem = (SubtitleItem) obj;
        if (!C3.j.c(this.lan, subtitleItem.lan) || !C3.j.c(this.lanDoc, subtitleItem.lanDoc) || !C3.j.c(this.url, subtitleItem.url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // lan's hash times 31 and lanDoc go to c.g_2.a first, and url's hash is added to its
        // result, so all three fields feed the hash.
        return this.url.hashCode() + c.g_2.a(this.lan.hashCode() * 31, 31, this.lanDoc);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SubtitleItem(lan=");
        sb.append(this.lan);
        sb.append(", lanDoc=");
        sb.append(this.lanDoc);
        sb.append(", url=");
        return c.g_2.c(sb, this.url, ")");
    }
}
