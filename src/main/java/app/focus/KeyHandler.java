package app.focus;

/**
 * A tabbed screen that moves D-pad focus between its tab strip and its pages when its host asks.
 * True when focus moved (or the key was otherwise used).
 */
public interface KeyHandler {
    boolean handleDpadKey();
}
