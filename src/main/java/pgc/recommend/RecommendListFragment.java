package pgc.recommend;

/** The recommended-seasons page (RecommendFragment) under the name its pull-to-refresh listener uses. */
public class RecommendListFragment extends RecommendSeasonsFragment {
}
