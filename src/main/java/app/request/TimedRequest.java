/*
 * Request kind that always passes type 1 to its parent and adds a deadline value.
 */
package app.request;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

public abstract class TimedRequest extends BaseRequest{
    public final long deadline;

    public TimedRequest(DataSource context, DataSpec listener, Format payload, int flags, Object tag, long offset, long length, long deadline) {
        super(context, listener, 1, payload, flags, tag, offset, length);
        // Throws NullPointerException here when payload is null, so no request is built without
        // one.
        payload.getClass();
        this.deadline = deadline;
    }
}
