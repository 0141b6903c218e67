/*
 * Adds up the byte sizes of all files under the app's internal and external cache directories and
 * returns the total as a Long. g builds a fresh instance through j and runs o. o walks each
 * directory tree with an explicit deque instead of recursion, so a deep tree cannot exhaust the
 * call stack.
 */
package app.settings;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;

import kotlin.collections.ArraysKt;

public final class CacheSizeJob extends u3.h_2 implements B3.p_2 {

    public final SettingsRenderer host;

    public CacheSizeJob(SettingsRenderer fetchException, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = fetchException;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((CacheSizeJob) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CacheSizeJob(this.host, continuation);
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);

        SettingsRenderer host = this.host;
        long total = 0L;
        // A null external cache directory is dropped by filterNotNull, and a directory whose
        // listing is null adds 0.
        for (File dir : (ArrayList<File>) ArraysKt.filterNotNull(new File[]{host.activity.getCacheDir(), host.activity.getExternalCacheDir()})) {
            long size;
            File[] children = dir.listFiles();
            if (children == null) {
                size = 0L;
            } else {
                // walk the tree iteratively and sum the sizes of all files
                ArrayDeque stack = new ArrayDeque<>(children.length);
                for (File child : children) stack.add(child);
                long sum = 0L;
                while (!stack.isEmpty()) {
                    // removeLast makes the deque a LIFO stack, so the walk goes depth-first; the
                    // order has no effect on the sum. exists() skips entries that vanished between
                    // listing and visiting. For example, with a.bin (100 bytes) and directory d
                    // holding b.bin (50), the stack [a.bin, d] pops d and pushes b.bin, then pops
                    // b.bin (+50) and a.bin (+100), giving 150.
                    File current = (File) stack.removeLast();
                    if (current.exists()) {
                        if (current.isFile()) {
                            sum += G3.d_2.b(current.length(), 0L);
                        } else {
                            File[] sub = current.listFiles();
                            if (sub == null) sub = new File[0];
                            for (File s : sub) stack.add(s);
                        }
                    }
                }
                size = G3.d_2.b(sum, 0L);
            }
            total += size;
        }
        return G3.d_2.b(total, 0L);
    }
}
