/*
 * Value holder for one audio stream option. It keeps its JSON entry, its kind, an id and a
 * bandwidth so candidates can be compared and picked. Equality requires all four fields to match.
 */
package app.player;

import org.json.JSONObject;

public final class AudioCandidate {
    public final JSONObject obj;
    public final AudioKind kind;
    public final int id;
    public final long bandwidth;

    public AudioCandidate(JSONObject obj, AudioKind kind, int id, long bandwidth) {
        this.obj = obj;
        this.kind = kind;
        this.id = id;
        this.bandwidth = bandwidth;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioCandidate)) {
            return false;
        }
        AudioCandidate audioCandidate = (AudioCandidate) obj;
        return C3.j.c(this.obj, audioCandidate.obj) && this.kind == audioCandidate.kind && this.id == audioCandidate.id && this.bandwidth == audioCandidate.bandwidth;
    }

    public final int hashCode() {
        // Standard 31-multiplier combination over obj, kind, id and bandwidth. Overflow simply
        // wraps around.
        return Long.hashCode(this.bandwidth) + (((this.kind.hashCode() + (this.obj.hashCode() * 31)) * 31 + this.id) * 31);
    }

    public final String toString() {
        return "AudioCandidate(obj=" + this.obj + ", kind=" + this.kind + ", id=" + this.id + ", bandwidth=" + this.bandwidth + ")";
    }
}
