package nav;

import app.focus.BackHandler;

/**
 * A tabbed page's key reactions: onBackPressed for the back key (it is the page's BackHandler, so
 * the host hands back presses on to it), onKeyBack to move focus from the tabs into the current
 * page.
 */
public interface ActionHandler extends BackHandler {
    boolean onBackPressed();

    boolean onKeyBack();

    @Override
    default boolean handleBackPressed() {
        return onBackPressed();
    }
}
