/*
 * Its b method returns Boolean true when a playlist line begins with #EXT-X-START in any letter
 * case, once the leading characters accepted by C3.j.l are skipped.
 */
package app.player2;

import kotlin.text.StringsKt;

/** Tells whether a playlist line, ignoring leading whitespace, starts with the EXT-X-START tag. */
public final class HlsStartTagStripper extends C3.k_2 implements B3.l_2 {
    public static final HlsStartTagStripper INSTANCE = new HlsStartTagStripper();

    public HlsStartTagStripper() {
        super(1);
    }

    @Override
    public final Object b(Object obj) {
        String line = (String) obj;
        C3.j.g(line, "it");
        CharSequence trimmed;
        int i = 0;
        while (true) {
            if (i >= line.length()) {
                trimmed = "";
                break;
            } else if (!C3.j.l(line.charAt(i))) {
                trimmed = line.subSequence(i, line.length());
                break;
            } else {
                i++;
            }
        }
        // A line made only of skipped characters becomes empty and gives false;
        // '#ext-x-start:TIME-OFFSET=0' gives true because case is ignored.
        return Boolean.valueOf(StringsKt.startsWith(trimmed.toString(), "#EXT-X-START", true));
    }
}
