package app.download;

import http.StreamSource;

import java.io.File;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a file with the download client (SharedProvider: 12 s to connect, 60 s to
 * read and write). The listener gets ConnectingState, then DownloadProgress values (see
 * DownloadToFileContinuation); the request and the copy run on the IO dispatcher.
 */
public final class DownloadRunner {
    public final OkHttpClient client;

    public DownloadRunner() {
        this((OkHttpClient) SharedProvider.INSTANCE_CLIENT.invoke());
    }

    public DownloadRunner(OkHttpClient client) {
        this.client = client;
    }

    /**
     * suspend (url: String, target: File, listener: (DownloadState) -> Unit): File. The frame
     * keeps the listener in L$0, the file in L$1, the open body in L$2 and the resumed result in L$3.
     */
    public final Object downloadToFile(Object url, Object target, Object listener, Continuation completion) {
        DownloadContinuation frame;
        if (completion instanceof DownloadContinuation && (((DownloadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (DownloadContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DownloadContinuation(this, completion);
        }
        Object result = frame.L$3;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Function1 onState = (Function1) listener;
                onState.invoke(ConnectingState.INSTANCE);
                frame.L$0 = onState;
                frame.L$1 = (File) target;
                frame.label = 1;
                String address = (String) url;
                result = BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, c) -> open(address), frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return frame.L$1;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        StreamSource source = (StreamSource) result;
        frame.L$2 = source;
        frame.label = 2;
        result = BuildersKt.withContext(Dispatchers.getIO(),
                new DownloadToFileContinuation(source, frame.L$1, (Function1) frame.L$0, source.contentLength(), null), frame);
        if (result == suspended) {
            return suspended;
        }
        return frame.L$1;
    }

    private StreamSource open(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return new StreamSource(response);
        } catch (IOException e) {
            throw DownloadRunner.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** e.g. 512 B, 1.5 KB, 20.0 MB. */
    public static String formatBytes(long bytes) {
        return app.player2.NativeLibFiles.formatBytes(bytes);
    }
}
