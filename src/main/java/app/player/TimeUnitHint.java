/*
 * How confident the code is about the unit of a ResumeCandidate's rawTime.
 */
package app.player;

public enum TimeUnitHint {
    UNKNOWN,
    SECONDS_LIKELY,
    MILLIS_LIKELY
}
