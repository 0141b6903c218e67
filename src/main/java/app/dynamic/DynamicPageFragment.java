/*
 * Hosts one "mine" list page inside a container this fragment builds itself. onCreateView makes a
 * FragmentContainerView with a fixed id. onViewCreated then picks a child class by the page_kind
 * argument, creates it by name and puts it in that container once; an unknown kind leaves the
 * container empty.
 */
package app.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import blbl.cat3399.R;

/**
 * A list page of the "mine" section shown as a custom-page tab (argument page_kind: history, fav,
 * bangumi, drama, to_view, like): it holds that section's own list fragment.
 */
public class DynamicPageFragment extends Fragment {
    /** The page kind (argument page_kind), "" when missing. */
    public final String pageKind() {
        Bundle args = getArguments();
        String kind = args == null ? null : args.getString("page_kind");
        return kind == null ? "" : kind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentContainerView view = new FragmentContainerView(inflater.getContext());
        // The fixed id is how findFragmentById and replace below find the child's slot.
        view.setId(R.id.media_list_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the view is made again, the child manager may already hold a child in the
        // container; returning here keeps a second one from being added.
        if (getChildFragmentManager().findFragmentById(R.id.media_list_container) != null) {
            return;
        }
        String className;
        Bundle args = null;
        switch (pageKind()) {
            case "history": className = "app.bangumi.detail.HistoryFragment"; break;
            case "fav": className = "app.bangumi.detail.FavListFragment"; break;
            case "to_view": className = "app.bangumi.detail.VideoListFragment"; break;
            case "like": className = "app.bangumi.detail.GridListFragment"; break;
            case "bangumi":
            case "drama":
                className = "app.bangumi.detail.TypedListFragment";
                args = new Bundle();
                // bangumi passes type 1 and drama passes type 2.
                args.putInt("type", "bangumi".equals(pageKind()) ? 1 : 2);
                break;
            // An empty or unknown kind adds no child.
            default:
                return;
        }
        // The class is created by name through the child manager's fragment factory, using the
        // context's class loader.
        Fragment child = getChildFragmentManager().getFragmentFactory().instantiate(requireContext().getClassLoader(), className);
        // args stays null except for bangumi and drama.
        child.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.media_list_container, child).commit();
    }
}
