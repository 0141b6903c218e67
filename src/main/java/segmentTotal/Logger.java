package segmentTotal;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import app.request.Cursor;

import java.util.NoSuchElementException;

/**
 * Two library objects under one short name, chosen by kind: 5 = the empty {@link Cursor} (it has
 * no element: next() is false and reading a position throws); 10 = media3's default load error
 * policy ({@code DefaultLoadErrorHandlingPolicy}) of media.source.ProgressiveMediaSourceFactory.
 */
public final class Logger extends DefaultLoadErrorHandlingPolicy implements Cursor {
    public final int kind;

    public Logger(int kind) {
        this.kind = kind;
    }

    @Override
    public long currentPosition() {
        throw new NoSuchElementException();
    }

    @Override
    public long totalLength() {
        throw new NoSuchElementException();
    }

    @Override
    public boolean next() {
        return false;
    }
}
