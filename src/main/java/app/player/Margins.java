/*
 * An immutable integer margin on four sides (start, top, end, bottom), with field-wise equals,
 * hashCode and toString. The metrics classes nest it.
 */
package app.player;

public final class Margins {

    public final int start;

    public final int top;

    public final int end;

    public final int bottom;

    /**
     * Arguments run start, top, end, bottom. For example, new Margins(8, 0, 8, 4) prints as
     * Margins(start=8, top=0, end=8, bottom=4).
     */
    public Margins(int i, int i2, int i3, int i4) {
        super();
        start = i;
        top = i2;
        end = i3;
        bottom = i4;
    }

    public String toString() {
        return new StringBuilder().append("Margins(start=").append(start).append(", top=").append(top).append(", end=").append(end).append(", bottom=").append(bottom).append(")").toString();
    }

    public int hashCode() {
        int _result = Integer.hashCode(start);
        _result = 31 * _result + Integer.hashCode(top);
        _result = 31 * _result + Integer.hashCode(end);
        return 31 * _result + Integer.hashCode(bottom);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Margins)) {
            return false;
        }
        Margins other = (Margins) obj;
        return start == other.start && top == other.top && end == other.end && bottom == other.bottom;
    }
}
