package app.focus;

/**
 * A screen that handles Back itself before its host does. True when Back was used.
 */
public interface BackHandler {
    boolean handleBackPressed();
}
