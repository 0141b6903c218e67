/*
 * Holds a user agent and an optional cookie next to a fixed Referer and a fixed header block built
 * from it. equals, hashCode and toString treat the fixed parts as constants.
 */
package app.player2;

public final class HttpHeaders {
    public final String userAgent;
    public final String cookie;
    /** The fixed Referer of the CDN requests and the header block sent with them (see equals). */
    public final String referer = "https://www.bilibili.com/";
    /**
     * Two CRLF-terminated header lines: the Referer, and an identity Accept-Encoding that asks for
     * uncompressed bodies.
     */
    public final String headersString = "Referer: " + referer + "\r\nAccept-Encoding: identity\r\n";

    public HttpHeaders(String userAgent, String cookie) {
        this.userAgent = userAgent;
        this.cookie = cookie;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HttpHeaders)) {
            return false;
        }
        HttpHeaders other = (HttpHeaders) o;
        String otherUserAgent = other.userAgent;
        if (!C3.j.c(this.userAgent, otherUserAgent)) {
            return false;
        }
        // Both literal comparisons compare a string with an identical one and always pass.
        // Equality is therefore decided by userAgent and cookie, each checked with C3.j.c.
        if (!"https://www.bilibili.com/".equals("https://www.bilibili.com/")) {
            return false;
        }
        if (!C3.j.c(this.cookie, other.cookie)) {
            return false;
        }
        if (!"Referer: https://www.bilibili.com/\r\nAccept-Encoding: identity\r\n".equals(
                "Referer: https://www.bilibili.com/\r\nAccept-Encoding: identity\r\n")) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only userAgent and cookie vary the hash, with a null cookie counting as 0. userAgent
        // must be non-null, because hashCode is called on it directly.
        int i = (this.userAgent.hashCode() * 31 - 342874130) * 31;
        String cookieValue = this.cookie;
        int cookieHash = cookieValue == null ? 0 : cookieValue.hashCode();
        return (i + cookieHash) * 31 - 2081073471;
    }

    @Override
    public final String toString() {
        // The output names the class BuiltHttpHeaders and writes the fixed referer and header
        // block as literals; the cookie and the closing text go through c.g_2.c.
        StringBuilder builder = new StringBuilder("BuiltHttpHeaders(userAgent=");
        builder.append(this.userAgent);
        builder.append(", referer=https://www.bilibili.com/, cookie=");
        String appended = c.g_2.c(builder, this.cookie, ", headersString=Referer: https://www.bilibili.com/\r\nAccept-Encoding: identity\r\n)");
        return appended;
    }
}
