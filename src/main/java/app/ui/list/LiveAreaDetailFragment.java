package app.ui.list;

/**
 * Click listener of the followed-uploader list (ItemListAdapter rows): kind 0 hands the clicked row
 * to its FollowingFragment.
 */
public final class LiveAreaDetailFragment extends C3.k_2 implements B3.l_2 {
    public final Object target;
    public final int kind;

    public LiveAreaDetailFragment(Object target, int kind) {
        super(1);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object b(Object item) {
        ((FollowingFragment) target).onItemClick((SearchCollector) item);
        return kotlin.Unit.INSTANCE;
    }
}
