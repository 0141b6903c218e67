package pgc.recommend;

/** The recommended-seasons page (RecommendFragment) under the name its season click handler uses. */
public class RecommendSeasonsFragment extends RecommendFragment {
}
