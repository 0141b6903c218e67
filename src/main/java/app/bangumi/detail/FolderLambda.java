package app.bangumi.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callbacks of FavFolderDetailFragment by kind: 0 and 2 whether its view is alive
 * (binding present and resumed), 1 the media_id argument, 4 the next page of the folder, 5 whether
 * more pages follow, any other kind the title argument ("" when absent).
 */
public final class FolderLambda extends Lambda implements Function0 {
    public final FavFolderDetailFragment fragment;
    public final int kind;

    public FolderLambda(FavFolderDetailFragment fragment, int kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        FavFolderDetailFragment f = fragment;
        switch (kind) {
            case 0:
            case 2:
                return f.binding != null && f.isResumed();
            case 1:
                return f.requireArguments().getLong("media_id", 0L);
            case 4:
                return f.nextPage;
            case 5:
                return !f.endReached;
            default: {
                String title = f.requireArguments().getString("title");
                return title == null ? "" : title;
            }
        }
    }
}
