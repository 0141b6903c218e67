package focus;

/** A tabbed section that can put focus on its tab strip (the selected tab). */
public interface TabFocusHost {
    boolean focusTabs();
}
