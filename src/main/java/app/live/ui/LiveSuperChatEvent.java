/*
 * Holds a user, a message and a long price as one value. equals checks all three fields, passing
 * user and message to C3.j.c and comparing price directly, and toString prints them.
 */
package app.live.ui;

import app.common.StringBuilders;

public final class LiveSuperChatEvent {
    public final String user;
    public final String message;
    public final long price;

    /**
     * The constructor takes price first, while the fields and toString list it last.
     */
    public LiveSuperChatEvent(final long price, final String user, final String message) {
        this.user = user;
        this.message = message;
        this.price = price;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveSuperChatEvent)) {
            return false;
        }
        final LiveSuperChatEvent other = (LiveSuperChatEvent)o;
        if (!C3.j.c(this.user, other.user)) {
            return false;
        }
        if (!C3.j.c(this.message, other.message)) {
            return false;
        }
        if (this.price != other.price) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // user is hashed directly, so it must not be null. Its hash times 31 goes to
        // StringBuilders.combineHash with 31 and message, and the price is then added after
        // folding its two 32-bit halves by XOR.
        int n = StringBuilders.combineHash(this.user.hashCode() * 31, 31, this.message);
        final long price = this.price;
        return n + (int)(price ^ price >>> 32);
    }

    public String toString() {
        return "LiveSuperChatEvent(user=" + this.user + ", message=" + this.message + ", price=" + this.price + ")";
    }
}
