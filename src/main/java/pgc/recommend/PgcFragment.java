package pgc.recommend;

/** The recommended-seasons page (RecommendFragment) under the name the custom page's page factory uses. */
public class PgcFragment extends PagedFragment {
}
