package app.player2;

import android.content.Context;
import android.os.Handler;
import java.util.ArrayList;
import s0.G_2;
import s0.x_2;
import u0.L_2;
import u0.O_2;

// Builds the renderers; the audio renderer's sink runs its PCM through the leveler.

public final class RendererFactory {

    public final Context context;
    public final b0.n_2 codecSelector;
    /**
     * This one leveler goes into the sink on every call, so renderer sets built by this factory
     * share its gain state.
     */
    public final AudioLeveler leveler;

    public RendererFactory(Context context, AudioLeveler leveler) {
        this.context = context;
        this.codecSelector = new b0.n_2(context, 1);
        this.leveler = leveler;
    }

    public s0.d_2[] buildRenderers(
            Handler handler,
            x_2 videoQualityListener,
            x_2 audioTrackListener,
            x_2 textQualityListener,
            x_2 metadataQualityListener
    ) {
        // The returned array keeps insertion order, and each listener goes to the renderer added
        // alongside it.
        ArrayList<s0.d_2> renderers = new ArrayList<>();

        z0.t_2 sessionManager = z0.t_2.q;
        renderers.add(new H0.p_2(context, codecSelector, sessionManager, 5000L, handler, videoQualityListener));

        l0.v_2 audioSinkBuilder = new l0.v_2(context);
        audioSinkBuilder.a = false;
        audioSinkBuilder.b = false;
        // The array's runtime type is AudioLeveler[]. Storing any other processor type in it would
        // throw ArrayStoreException.
        m0.d_2[] processors = new AudioLeveler[]{leveler};
        audioSinkBuilder.f_2 = new C0.d_2(processors);
        // The sink builder may only be built once.
        o0.a_2.k(!audioSinkBuilder.c);
        audioSinkBuilder.c = true;
        if (audioSinkBuilder.f_2 == null) {
            audioSinkBuilder.f_2 = new C0.d_2(new m0.d_2[0]);
        }
        if (audioSinkBuilder.h == null) {
            audioSinkBuilder.h = new G_2(context);
        }
        L_2 sink = new L_2(audioSinkBuilder);

        renderers.add(new O_2(context, codecSelector, sessionManager, handler, audioTrackListener, sink));

        // handler must be non-null. Its looper drives the renderers added here and on the next
        // line.
        renderers.add(new E0.f(textQualityListener, handler.getLooper()));
        renderers.add(new A0.b_2(metadataQualityListener, handler.getLooper()));
        renderers.add(new I0.b_2());

        renderers.add(new y0.f(y0.b_2.o));

        return renderers.toArray(new s0.d_2[0]);
    }
}
