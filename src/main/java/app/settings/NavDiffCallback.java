/*
 * Tells DiffUtil how an old and a new list of setting entries differ. Item identity compares the
 * entries' id keys by reference, while content equality applies null-safe equals to whole entries.
 * An index outside either list reads as null.
 */
package app.settings;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NavDiffCallback extends DiffUtil.Callback {
    public final List newItems;
    public final List oldItems;

    public NavDiffCallback(List list, List list2) {
        this.oldItems = list;
        this.newItems = list2;
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        ItemKey itemKey = null;
        SettingEntry oldEntry = (SettingEntry) CollectionsKt.getOrNull(this.oldItems, i);
        ItemKey oldKey = oldEntry != null ? oldEntry.id : null;
        SettingEntry newEntry = (SettingEntry) CollectionsKt.getOrNull(this.newItems, i2);
        if (newEntry != null) {
            itemKey = newEntry.id;
        }
        // This is a reference comparison, so two distinct but equal ItemKey objects count as
        // different items. Two out-of-range indices both give null and count as the same item.
        return oldKey == itemKey;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        return Intrinsics.areEqual(CollectionsKt.getOrNull(this.oldItems, i), CollectionsKt.getOrNull(this.newItems, i2));
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }
}
