/*
 * Saved view state for a text input layout that holds the error text and whether the end icon is
 * checked. writeToParcel writes the parent state, then the error, then the flag as 1 or 0, and the
 * parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * builds instances from parcels.
 */
package app.textfield;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.compat.SavedStateCreator;
import androidx.customview.view.AbsSavedState;

public final class TextInputSavedState extends AbsSavedState {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new SavedStateCreator(6);

    public CharSequence error;
    public boolean isEndIconChecked;

    public TextInputSavedState(Parcelable superState) {
        super(superState);
    }

    public TextInputSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        boolean checked = false;
        // Any value other than 1 reads back as unchecked.
        if (parcel.readInt() == 1) {
            checked = true;
        }

        this.isEndIconChecked = checked;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TextInputLayout.SavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" error=");
        builder.append(this.error);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.error, parcel, flags);
        parcel.writeInt(this.isEndIconChecked ? 1 : 0);
    }
}
