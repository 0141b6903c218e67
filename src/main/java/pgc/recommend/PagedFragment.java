package pgc.recommend;

/** The recommended-seasons page (RecommendFragment) under the name the home pager and its focus tasks use. */
public class PagedFragment extends RecommendListFragment {
}
