/*
 * Steps through a sequence with next and reports its current position and total length.
 */
package app.request;

import segmentTotal.Logger;

public interface Cursor {
    Logger DEFAULT = new Logger(5);

    long currentPosition();

    long totalLength();

    boolean next();
}
