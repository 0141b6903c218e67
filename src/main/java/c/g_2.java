package c;

/**
 * R8 outlines of the hashCode/toString code of the app's data classes: a = (acc + hash(s)) * mult,
 * c = sb.append(value).append(tail).toString().
 */
public final class g_2 {
    private g_2() {
    }

    public static int a(int acc, int mult, Object s) {
        return (acc + (s == null ? 0 : s.hashCode())) * mult;
    }

    public static String c(StringBuilder sb, Object value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
