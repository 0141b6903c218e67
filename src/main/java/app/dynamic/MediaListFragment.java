package app.dynamic;

/** The custom page's "mine" list page under the name TabPageFactory creates; the same as DynamicPageFragment. */
public final class MediaListFragment extends DynamicPageFragment {
}
