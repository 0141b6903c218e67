/*
 * Lazily reads one launch value of the hosting fragment, chosen by kind, each time invoke runs.
 * Kinds 0 and 3 return the area id and parent area id as ints that default to 0. Kind 1 returns
 * the area title and every unmatched kind returns the parent title, each defaulting to an empty
 * string. Kind 2 reports whether the fragment has a binding and is resumed.
 */
package app.live.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AreaArgProvider extends Lambda implements Function0 {
    public final LiveRoomListFragment fragment;
    public final int kind;

    public AreaArgProvider(LiveRoomListFragment fragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                // requireArguments throws if the fragment was created without arguments, so kinds
                // other than 2 need arguments set before invoke runs.
                Bundle args = this.fragment.requireArguments();
                String string = args.getString("area_title");
                return string == null ? "" : string;
            }
            case 2:
                return (this.fragment.binding == null || !this.fragment.isResumed()) ? false : true;
            case 3: {
                Bundle args2 = this.fragment.requireArguments();
                return args2.getInt("parent_area_id", 0);
            }
            case 0: {
                Bundle args4 = this.fragment.requireArguments();
                return args4.getInt("area_id", 0);
            }
            default: {
                Bundle args3 = this.fragment.requireArguments();
                String string2 = args3.getString("parent_title");
                return string2 == null ? "" : string2;
            }
        }
    }
}
