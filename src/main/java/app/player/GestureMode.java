/*
 * Touch gesture states; applyGestureResult matches Seek, Brightness and Volume by ordinal, so
 * their order matters.
 */
package app.player;

public enum GestureMode {

    None,
    Seek,
    Brightness,
    Volume,
    Blocked,

}
