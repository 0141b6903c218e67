/*
 * Holds a feed entry's title and body with value equality. Two items are equal when both strings
 * are equal, and the hash is the title hash times 31 plus the body hash, which matches equals.
 */
package app.live.ui;

public final class FeedItem {
    public final String title;
    public final String body;

    public FeedItem(String title, String body) {
        C3.j.g(title, "title");
        C3.j.g(body, "body");
        this.title = title;
        this.body = body;
    }

    @Override
    public String toString() {
        return "Item(title=" + this.title + ", body=" + this.body + ")";
    }

    @Override
    public int hashCode() {
        return this.body.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedItem)) {
            return false;
        }
        FeedItem other = (FeedItem) obj;
        return C3.j.c(this.title, other.title) && C3.j.c(this.body, other.body);
    }
}
