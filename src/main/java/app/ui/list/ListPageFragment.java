package app.ui.list;

import app.dynamic.LibrarySource;

/**
 * The main screen's custom page (sidebar entry shown while the custom-page setting has pages for the
 * current sign-in state): the tabbed host of the chosen list pages (LibrarySource) under the name
 * the sidebar builds it with.
 */
public class ListPageFragment extends LibrarySource {
}
