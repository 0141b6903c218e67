/*
 * Turns a string picked in a settings list into a stored preference, then refreshes that setting's
 * row through the host adapter. The constructor chooses the branch. The one taking ids as a plain
 * List sets mode 0: it finds the chosen label's position in labels and stores the id at that
 * position under player_audio_id. The one taking ids as an ArrayList sets mode 1: it finds the
 * chosen string in ids and stores the label at that position, normalized by PlayEndActions, under
 * player_playback_mode. Both branches treat ids and labels as parallel lists, matched index for
 * index.
 */
package app.settings;

import app.playback.settings.PlayEndActions;
import app.playback.settings.Preferences;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AudioSelection extends Lambda implements Function1 {
    /**
     * Fixed by whichever constructor ran; it is the only thing that selects the branch in invoke.
     */
    public final int mode;
    public final List ids;
    public final Preferences prefs;
    public final List labels;
    public final SettingsRenderer host;
    public final SettingEntry action;

    public AudioSelection(ArrayList ids, Preferences prefs, List labels, SettingsRenderer host, SettingEntry action) {
        super(1);
        this.mode = 1;
        this.ids = ids;
        this.prefs = prefs;
        this.labels = labels;
        this.host = host;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue;
        Object obj2;
        switch (this.mode) {
            case 0:
                String selected = (String) obj;
                Intrinsics.checkNotNullParameter(selected, "selected");
                // Linear search over labels. The first equal label wins if labels repeat, and no
                // match leaves i at -1.
                Iterator iterator = this.labels.iterator();
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    } else if (Intrinsics.areEqual((String) iterator.next(), selected)) {
                        break;
                    } else {
                        i++;
                    }
                }
                Integer index = i;
                if (i < 0) {
                    index = null;
                }
                // A label that is not found becomes -1 here. A value is written only when the
                // returned Integer is non-null, but the row is refreshed either way.
                Integer orNull = (Integer) o3.j.I(index != null ? index.intValue() : -1, this.ids);
                if (orNull != null) {
                    this.prefs.sharedPreferences.edit().putInt("player_audio_id", orNull.intValue()).apply();
                }
                this.host.adapter().refreshItem(this.action.id);
                return Unit.INSTANCE;
            default:
                String selected2 = (String) obj;
                Intrinsics.checkNotNullParameter(selected2, "selected");
                // An unknown string falls back to position 0. With ids [a, b] and labels [X, Y],
                // choosing "c" stores the normalized form of X.
                int indexOf = this.ids.indexOf(selected2);
                Integer index2 = indexOf;
                if (indexOf < 0) {
                    index2 = null;
                }
                if (index2 != null) {
                    intValue = index2.intValue();
                } else {
                    intValue = 0;
                }
                // The bounds check covers labels being shorter than ids. With an empty labels
                // list, the normalized "none" is stored instead.
                if (intValue >= 0 && intValue <= CollectionsKt.getLastIndex(this.labels)) {
                    obj2 = this.labels.get(intValue);
                } else {
                    obj2 = "none";
                }
                String value = (String) obj2;
                this.prefs.getClass();
                Intrinsics.checkNotNullParameter(value, "value");
                this.prefs.sharedPreferences.edit().putString("player_playback_mode", PlayEndActions.normalize(value)).apply();
                this.host.adapter().refreshItem(this.action.id);
                return Unit.INSTANCE;
        }
    }

    public AudioSelection(List ids, ArrayList labels, Preferences prefs, SettingsRenderer host, SettingEntry action) {
        super(1);
        this.mode = 0;
        this.ids = ids;
        this.labels = labels;
        this.prefs = prefs;
        this.host = host;
        this.action = action;
    }
}
