package app.ui;

import app.bangumi.detail.FavFolderDetailFragment;
import app.focus.InfiniteScrollHelper;

/**
 * Posted after a page of a list was laid out. Kind 12: a favourite folder's videos; while its view
 * is the same, the paging helper checks again whether the list needs the next page (a first page
 * that does not fill the screen).
 */
public final class LayoutPassListener implements Runnable {
    public final Object host;
    public final int kind;

    public LayoutPassListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        FavFolderDetailFragment fragment = (FavFolderDetailFragment) host;
        InfiniteScrollHelper helper = fragment.loadMoreController;
        if (fragment.binding != null && fragment.isResumed() && helper != null) {
            helper.refresh();
        }
    }
}
