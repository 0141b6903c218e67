/*
 * Coroutine frame for the suspending NativeLibFiles.downloadToFile. Its fields keep that
 * function's locals while it is suspended, and invokeSuspend stores the resumed value and
 * re-enters downloadToFile with this frame.
 */
package app.player2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DownloadToFileTask extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object source;
    public InputStream input;
    public FileOutputStream output;
    public Object target;
    public FileOutputStream pendingOutput;
    public Object result;
    public File file;
    public int label;

    public DownloadToFileTask(kotlin.coroutines.Continuation continuation) {
        super(continuation);
        NativeLibFiles nativeLibFiles = NativeLibFiles.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed, so downloadToFile continues from the
        // saved label instead of starting a new frame.
        this.label |= Integer.MIN_VALUE;
        return NativeLibFiles.downloadToFile(null, null, null, this);
    }
}
