/*
 * Base for a loadable request that fixes what is fetched and keeps its metadata; subclasses must
 * supply Loader.Loadable's load and cancel methods.
 */
package app.request;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.StatsDataSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.upstream.Loader;

public abstract class BaseRequest implements Loader.Loadable {
    public final long sequenceNumber;
    public final DataSpec listener;
    public final int type;
    public final Format payload;
    public final int flags;
    public final Object tag;
    public final long offset;
    public final long length;
    public final StatsDataSource handle;

    public BaseRequest(DataSource context, DataSpec listener, int type, Format payload, int flags, Object tag, long offset, long length) {
        // The request wraps the given source in a StatsDataSource, so reads go through it and it
        // records the bytes read and the last URI.
        this.handle = new StatsDataSource(context);
        this.listener = listener;
        this.type = type;
        this.payload = payload;
        this.flags = flags;
        this.tag = tag;
        this.offset = offset;
        this.length = length;
        // LoadEventInfo.getNewId() gives each request a new id for its load events.
        this.sequenceNumber = LoadEventInfo.getNewId();
    }


}
