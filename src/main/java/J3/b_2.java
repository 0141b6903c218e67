package J3;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * kotlin.text.Charsets under its shrunk name: a is UTF_8.
 */
public final class b_2 {
    public static final Charset a = Charsets.UTF_8;

    private b_2() {
    }
}
