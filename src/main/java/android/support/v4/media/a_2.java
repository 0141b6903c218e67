package android.support.v4.media;

import android.widget.EditText;

/**
 * Shrunk helper holder (not the support library): the edit mode of the search query field. s
 * leaves it (focus shows no soft keyboard), C enters it (focus shows the keyboard).
 */
public final class a_2 {
    private a_2() {
    }

    public static void s(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    public static void C(EditText editText) {
        editText.setShowSoftInputOnFocus(true);
    }
}
