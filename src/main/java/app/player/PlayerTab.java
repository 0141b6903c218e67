/*
 * Three tab values, in declaration order PAGE, PARTS, RECOMMEND.
 */
package app.player;

public enum PlayerTab {
    PAGE,
    PARTS,
    RECOMMEND
}
