/*
 * Deletes everything inside the app's internal and external cache directories while leaving the
 * two directories themselves in place. g builds a fresh instance through j and runs its body o
 * with the unit value. o walks each top-level cache entry bottom-up, checks for cancellation
 * before each entry, and catches errors one entry at a time.
 */
package app.settings;

import java.io.File;
import java.util.ArrayList;

import kotlin.collections.ArraysKt;

public final class CacheClearJob extends u3.h_2 implements B3.p_2 {
    public Object scope;
    public final SettingsRenderer host;

    public CacheClearJob(SettingsRenderer fetchException, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = fetchException;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        CacheClearJob job = (CacheClearJob) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = n3.k_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        CacheClearJob clear = new CacheClearJob(this.host, continuation);
        clear.scope = obj;
        return clear;
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);
        SettingsRenderer host = this.host;
        // getExternalCacheDir returns null when shared storage is unavailable, so filterNotNull
        // keeps only real directories. listFiles returns null for a directory it cannot read, and
        // the next lines turn that into an empty array so the loop simply skips it.
        for (File dir : (ArrayList<File>) ArraysKt.filterNotNull(new File[]{host.activity.getCacheDir(), host.activity.getExternalCacheDir()})) {
            File[] files = dir.listFiles();
            if (files == null) files = new File[0];
            for (File file : files) {
                kotlin.coroutines.CoroutineContext coroutineContext = this.q;
                C3.j.d(coroutineContext);
                // Cancellation is checked once per top-level entry, not per nested file, so a
                // large subdirectory is deleted in full before the job can stop.
                kotlinx.coroutines.JobKt.ensureActive(coroutineContext);
                try {
                    C3.j.d(file);
                    // delete the entry together with everything below it
                    java.util.Iterator it = kotlin.io.FilesKt.walkBottomUp(file).iterator();
                    boolean ok = true;
                    while (it.hasNext()) {
                        File f = (File) it.next();

                        // walkBottomUp visits children before their parent, so a directory is
                        // already empty when its own delete runs. An entry that no longer exists
                        // counts as handled. Once one delete fails, ok stays false for the rest of
                        // that walk.
                        if (f.delete() || !f.exists()) {
                            if (ok) continue;
                        }

                        ok = false;
                    }

                } catch (Throwable e) {
                    C3.j.i(e);
                }
            }
        }
        return n3.k_2.a;
    }
}
