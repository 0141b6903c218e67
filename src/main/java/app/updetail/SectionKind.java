/*
 * Two section kinds; each picks a header label and a stableId prefix.
 */
package app.updetail;

public enum SectionKind {
    SEASON,
    SERIES
}
