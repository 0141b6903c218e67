/*
 * Holds one danmaku event as a value: text, an int color, an event time in milliseconds, and two
 * optional Long times that may be null. equals checks each field. It passes text and both boxed
 * times to C3.j.c and compares color and eventTimeMs directly. hashCode folds the same fields with
 * the multiplier 31, and toString prints them all.
 */
package app.live.ui;

public final class LiveDanmakuEvent {
    public final String text;
    public final int color;
    public final long eventTimeMs;
    public final Long sendTimeMs;
    public final Long rndTimeMs;

    public LiveDanmakuEvent(final String text, final int color, final long eventTimeMs, final Long sendTimeMs, final Long rndTimeMs) {
        this.text = text;
        this.color = color;
        this.eventTimeMs = eventTimeMs;
        this.sendTimeMs = sendTimeMs;
        this.rndTimeMs = rndTimeMs;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveDanmakuEvent)) {
            return false;
        }
        final LiveDanmakuEvent other = (LiveDanmakuEvent)o;
        if (!C3.j.c(this.text, other.text)) {
            return false;
        }
        if (this.color != other.color) {
            return false;
        }
        if (this.eventTimeMs != other.eventTimeMs) {
            return false;
        }
        if (!C3.j.c(this.sendTimeMs, other.sendTimeMs)) {
            return false;
        }
        if (!C3.j.c(this.rndTimeMs, other.rndTimeMs)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // text must not be null here, since its hashCode is called directly. Only the two Long
        // fields have a null case, and a null one contributes 0.
        int hashCode = (this.text.hashCode() * 31 + this.color) * 31;
        final long eventTimeMs = this.eventTimeMs;
        // The long is folded into an int by XOR of its high and low 32 bits, the same folding
        // Long.hashCode uses.
        int n = (hashCode + (int)(eventTimeMs ^ eventTimeMs >>> 32)) * 31;
        final Long sendTimeMs = this.sendTimeMs;
        int n2;
        if (sendTimeMs == null) {
            n2 = 0;
        }
        else {
            n2 = sendTimeMs.hashCode();
        }
        int n3 = (n + n2) * 31;
        final Long rndTimeMs = this.rndTimeMs;
        int hashCode2;
        if (rndTimeMs == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = rndTimeMs.hashCode();
        }
        return n3 + hashCode2;
    }

    public String toString() {
        return "LiveDanmakuEvent(text=" + this.text + ", color=" + this.color + ", eventTimeMs=" + this.eventTimeMs + ", sendTimeMs=" + this.sendTimeMs + ", rndTimeMs=" + this.rndTimeMs + ")";
    }
}
