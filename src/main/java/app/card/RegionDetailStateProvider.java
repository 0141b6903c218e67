/*
 * Zero-argument provider that reads one piece of RegionDetailActivity state, chosen by kind. Kinds
 * 0 to 2 report whether the activity is still alive, 3 returns hasMore, 4 returns the negation of
 * isLoading, 5 returns the region id from the intent, and any other kind returns the trimmed title
 * from the intent.
 */
package app.card;

import android.app.Activity;
import android.content.Intent;

import blbl.cat3399.feature.video.RegionDetailActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class RegionDetailStateProvider extends Lambda implements Function0 {
    public final int kind;
    public final RegionDetailActivity activity;

    public RegionDetailStateProvider(RegionDetailActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                // True only when the activity is neither finishing nor destroyed. Kinds 1 and 2
                // repeat the same check.
                return Boolean.valueOf((activity.isFinishing() || activity.isDestroyed()) ? false : true);
            }
            case 1: {
                Activity activity = this.activity;
                return Boolean.valueOf((activity.isFinishing() || activity.isDestroyed()) ? false : true);
            }
            case 2: {
                Activity activity = this.activity;
                return Boolean.valueOf((activity.isFinishing() || activity.isDestroyed()) ? false : true);
            }
            case 3:
                return Boolean.valueOf(this.activity.hasMore);
            case 4:
                return Boolean.valueOf(!this.activity.isLoading);
            case 5: {
                Intent intent = this.activity.getIntent();
                // A missing extra defaults to -1, and ids of 0 or below are normalised to -1. For
                // example, rid 0 yields -1 and rid 12 yields 12.
                int ridExtra = intent.getIntExtra("rid", -1);
                Integer rid = ridExtra;
                if (ridExtra <= 0) {
                    rid = null;
                }
                return rid != null ? rid.intValue() : -1;
            }
            default: {
                String stringExtra = this.activity.getIntent().getStringExtra("title");
                // A missing title becomes an empty string, and surrounding whitespace is removed.
                return StringsKt.trim(stringExtra == null ? "" : stringExtra).toString();
            }
        }
    }
}
