/*
 * Presents the first byteCount bytes of a Buffer's segment chain as one ByteString by keeping
 * references to the segments' own arrays. directory records where each piece ends in the string
 * and where it starts in its array. Byte lookups binary-search the end offsets to find a piece,
 * and comparisons and hashing walk the pieces in order. Text, case and base64 conversions go
 * through a flat copy built by toByteArray.
 */
package bytes;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    /**
     * One array per segment that covers part of the string, in chain order.
     */
    public final transient byte[][] segments;
    // First half: cumulative end offset of each segment; second half: start position inside each segment's data.
    public final transient int[] directory;

    /**
     * Walks the chain twice: the first pass counts the segments covering byteCount bytes so both
     * arrays can be sized, and the second fills them. Segments of 3 bytes at pos 0 and 5 bytes at
     * pos 2, with byteCount 8, give directory [3, 8, 0, 2].
     */
    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
        
        int pos = 0;
        int count = 0;
        Segment s = buffer.head;
        
        while (pos < byteCount) {
            // An empty segment inside the covered range fails hard instead of adding a zero-length
            // piece.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            pos += (s.limit - s.pos);
            count++;
            s = s.next;
        }
        
        this.segments = new byte[count][];
        this.directory = new int[count * 2];
        
        pos = 0;
        int segmentIndex = 0;
        s = buffer.head;
        
        while (pos < byteCount) {
            this.segments[segmentIndex] = s.data;
            pos += (s.limit - s.pos);
            
            // Only the last piece can overshoot; clamping makes the final end equal byteCount, so
            // byteCount 6 in the example gives [3, 6, 0, 2].
            if (pos > byteCount) {
                pos = byteCount;
            }
            
            this.directory[segmentIndex] = pos;
            this.directory[this.segments.length + segmentIndex] = s.pos;
            
            // The arrays are now held here by reference, so each segment is flagged shared.
            s.shared = true;
            segmentIndex++;
            s = s.next;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof ByteString) && ((ByteString) obj).size() == size() && rangeEquals(size(), (ByteString) obj);
    }

    @Override
    public final byte getByte(int pos) {
        byte[][] segments = this.segments;
        Util.checkOffsetAndCount((long) this.directory[segments.length - 1], (long) pos, 1L);
        int segment = segmentIndex(pos);
        // For pos 3 in the example, segmentIndex gives 1 and start is 3, so the byte is index 3 -
        // 3 + 2 = 2 of the second array.
        int start = segment == 0 ? 0 : this.directory[segment - 1];
        return this.segments[segment][(pos - start) + this.directory[this.segments.length + segment]];
    }

    @Override // bytes.ByteString
    public final String utf8() {
        return toByteString().utf8();
    }

    @Override // bytes.ByteString
    public final int hashCode() {
        // Zero means not yet computed, so a string whose hash really is 0 is rehashed on every
        // call.
        int result = this.hash;
        if (result != 0) {
            return result;
        }
        int hashCode = 1;
        byte[][] segments = this.segments;
        int length = segments.length;
        int i = 0;
        int start = 0;
        while (i < length) {
            byte[] segment = segments[i];
            int[] directory = this.directory;
            int offset = directory[length + i];
            int end = directory[i];
            // Applies h = 31 * h + b over the end - start bytes of each piece in order, which
            // gives the same result as hashing the flattened bytes.
            for (int pos = offset; pos < ((end - start) + offset); pos++) {
                hashCode = (hashCode * 31) + segment[pos];
            }
            i++;
            start = end;
        }
        this.hash = hashCode;
        return hashCode;
    }

    @Override // bytes.ByteString
    public final boolean rangeEquals(int byteCount, ByteString other) {
        // Compares the first byteCount bytes of both strings, and returns false when this one is
        // shorter than byteCount.
        if (size() - byteCount < 0) {
            return false;
        }
        int segment = segmentIndex(0);
        int pos = 0;
        int otherOffset = 0;
        while (byteCount > 0) {
            int s = segment == 0 ? 0 : this.directory[segment - 1];
            // directory[segment] - pos is what remains of the current piece, so each pass covers
            // at most one piece.
            int min = Math.min(byteCount, (s + (this.directory[segment] - s)) - pos);
            byte[][] segments = this.segments;
            int segOffset = pos - s;
            if (!other.arrayRangeEquals(otherOffset, segments[segment], this.directory[segments.length + segment] + segOffset, min)) {
                return false;
            }
            pos += min;
            otherOffset += min;
            byteCount -= min;
            segment++;
        }
        return true;
    }

    @Override // bytes.ByteString
    public final boolean arrayRangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset >= 0 && offset <= size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            // The first pass may start partway into a piece; after it, offset equals the next
            // piece's start, so later passes begin at that piece's array offset.
            int segment = segmentIndex(offset);
            while (byteCount > 0) {
                int s = segment == 0 ? 0 : this.directory[segment - 1];
                int min = Math.min(byteCount, (s + (this.directory[segment] - s)) - offset);
                byte[][] segments = this.segments;
                int segOffset = offset - s;
                byte[] data = segments[segment];
                int dataOffset = this.directory[segments.length + segment] + segOffset;
                Charset charset = Util.UTF_8;
                for (int j = 0; j < min; j++) {
                    if (data[j + dataOffset] != other[j + otherOffset]) {
                        return false;
                    }
                }
                offset += min;
                otherOffset += min;
                byteCount -= min;
                segment++;
            }
            return true;
        }
        return false;
    }

    @Override // bytes.ByteString
    public final int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override // bytes.ByteString
    public final ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override // bytes.ByteString
    public final ByteString toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override // bytes.ByteString
    public final String base64() {
        return toByteString().base64();
    }

    @Override
    public final void write(Buffer buffer) {
        byte[][] segs = this.segments;
        int length = segs.length;
        int start = 0;
        int i = 0;
        while (i < length) {
            int offset = this.directory[length + i];
            int end = this.directory[i];
            // Each new segment shares this string's array over end - start bytes from its recorded
            // offset; the example yields array ranges [0, 3) and [2, 7).
            Segment segment = new Segment(segs[i], offset, (offset + end) - start, true, false);
            Segment head = buffer.head;
            // An empty buffer gets a one-segment circular list; otherwise the segment goes after
            // the tail, which keeps the pieces in order.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                Segment tail = head.prev;
                tail.push(segment);
            }
            i++;
            start = end;
        }
        buffer.size += start;
    }

    public final int segmentIndex(int pos) {
        // Searches the end offsets for pos + 1: a hit at i means pos is the last byte of piece i,
        // and a miss gives the insertion point as ~i. With ends [3, 8], pos 2 hits index 0, and
        // pos 3 misses with insertion point 1.
        int index = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return index < 0 ? ~index : index;
    }

    public final byte[] toByteArray() {
        byte[] bytes = new byte[this.directory[this.segments.length - 1]];
        byte[][] segments = this.segments;
        int length = segments.length;
        int start = 0;
        int i = 0;
        while (i < length) {
            int offset = this.directory[length + i];
            int end = this.directory[i];
            System.arraycopy(segments[i], offset, bytes, start, end - start);
            i++;
            start = end;
        }
        return bytes;
    }

    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public final String toString() {
        return toByteString().toString();
    }

    @Override // bytes.ByteString
    public final String hex() {
        throw null;
    }
}
