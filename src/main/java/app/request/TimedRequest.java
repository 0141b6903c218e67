package app.request;

import media.MediaSource;

import data.Context2;
import data.Key;

public abstract class TimedRequest extends BaseRequest{
    public final long deadline;

    public TimedRequest(Context2 context, Key listener, MediaSource payload, int flags, Object tag, long offset, long length, long deadline) {
        super(context, listener, 1, payload, flags, tag, offset, length);
        // A null payload throws NullPointerException here, after super has already used up a
        // sequence number.
        payload.getClass();
        this.deadline = deadline;
    }
}
