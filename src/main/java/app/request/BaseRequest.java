package app.request;

import media.source.IdGenerator;

import task.Task;

import media.MediaSource;

import data.Handle;
import data.Context2;
import data.Key;

public abstract class BaseRequest implements Task {
    public final long sequenceNumber;
    public final Key listener;
    public final int type;
    public final MediaSource payload;
    public final int flags;
    public final Object tag;
    public final long offset;
    public final long length;
    public final Handle handle;

    public BaseRequest(Context2 context, Key listener, int type, MediaSource payload, int flags, Object tag, long offset, long length) {
        // Each request builds its own Handle from the given context.
        this.handle = new Handle(context);
        this.listener = listener;
        this.type = type;
        this.payload = payload;
        this.flags = flags;
        this.tag = tag;
        this.offset = offset;
        this.length = length;
        // Taken from a shared counter, so each request gets its own number and later-built
        // requests get higher ones.
        this.sequenceNumber = IdGenerator.counter.getAndIncrement();
    }


}
