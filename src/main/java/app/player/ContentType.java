/*
 * Names three content kinds: a root entry, subtitles and danmaku.
 */
package app.player;

public enum ContentType {
    ROOT,
    SUBTITLE,
    DANMAKU,
}
