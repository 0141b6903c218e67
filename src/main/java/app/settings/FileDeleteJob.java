/*
 * Deletes one file held in a shared Ref.ObjectRef and reports the outcome. j stores the scope in a
 * new instance and g runs o. o reads the file from the ref only when it runs, so the caller can
 * set the ref at any point before then.
 */
package app.settings;

import java.io.File;

public final class FileDeleteJob extends u3.h_2 implements B3.p_2 {
    public Object scope;
    public final kotlin.jvm.internal.Ref.ObjectRef fileRef;

    public FileDeleteJob(kotlin.jvm.internal.Ref.ObjectRef fileRef, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fileRef = fileRef;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((FileDeleteJob) j((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2))
                .o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object obj, kotlin.coroutines.Continuation continuation) {
        FileDeleteJob job = new FileDeleteJob(this.fileRef, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object o(Object obj) {
        C3.j.q(obj);

        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        File file = (File) this.fileRef.element;
        n3.f result;
        // A null file yields a null return instead of an n3.f, so callers must handle null. If
        // delete throws, the value from C3.j.i is wrapped instead of a Boolean.
        if (file != null) {
            Object outcome;
            try {
                outcome = file.delete();
            } catch (Throwable e) {
                outcome = C3.j.i(e);
            }
            result = new n3.f(outcome);
        } else {
            result = null;
        }
        return result;
    }
}
