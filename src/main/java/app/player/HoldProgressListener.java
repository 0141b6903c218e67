/*
 * Receives the current hold progress; a completed hold sends 1.0.
 */
package app.player;

public interface HoldProgressListener {
    void setHoldProgress(float progress);
}
