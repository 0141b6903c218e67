/*
 * Recreates TextInputSavedState objects from parcels when the framework restores saved view state.
 * Both create methods build that type whatever kind holds.
 */
package app.compat;

import android.os.Parcel;
import android.os.Parcelable;

import app.textfield.TextInputSavedState;

/** Parcelable creators of saved view states, chosen by kind: 6 = {@link TextInputSavedState}. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return new TextInputSavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new TextInputSavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of nulls of that size, as Parcelable.Creator requires.
        return new TextInputSavedState[size];
    }
}
