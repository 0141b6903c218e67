package x;

/**
 * R8 outline of the toString code of the app's data classes: b = sb.append(int).append(tail).toString().
 */
public final class d_2 {
    private d_2() {
    }

    public static String b(StringBuilder sb, int value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
