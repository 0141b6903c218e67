package P3;

import kotlin.NoWhenBranchMatchedException;

/**
 * kotlin.NoWhenBranchMatchedException under its shrunk name; the byte argument only marks the constructor.
 * The shrinker merged the player's ijkplayer error (what, extra) into the same class.
 */
public final class A_2 extends NoWhenBranchMatchedException {
    public A_2(byte unused) {
        super();
    }

    public A_2(int what, int extra) {
        super("ijkplayer error what=" + what + ", extra=" + extra);
    }
}
