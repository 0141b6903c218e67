/*
 * Supplies ViewPager2 pages by building one fragment per list entry, where the entry type follows
 * mode: CategoryItem for 0, DynamicSection for 1 and LiveTab otherwise. Only mode 1 overrides item
 * ids, deriving each from its section's key so that a page keeps its identity when sections are
 * reordered or removed. Other modes keep the default position-based ids. Each created page is
 * logged with its position and an uptime timestamp.
 */
package category;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import logging.AppLog;

import P3.A_2;

import model.CategoryItem;

import app.card.VideoGridFragment;
import app.dynamic.DynamicSection;
import app.live.ui.FeedFragment;
import app.live.ui.LiveGridFragment;
import app.live.ui.LiveTab;
import app.live.ui.TabKind;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.List;

// Pager adapter shared by three screens: mode 0 category tabs, mode 1 dynamic sections, other modes live tabs.
public final class CategoryPagerAdapter extends FragmentStateAdapter {
  public final int mode;
  /**
   * Untyped; entries are cast according to mode, so a list of the wrong element type fails with
   * ClassCastException on first access.
   */
  public final List tabs;

  public CategoryPagerAdapter(int mode, Fragment fragment, List tabs) {
    super(fragment);
    this.mode = mode;
    this.tabs = tabs;
  }

  @Override
  public final int getItemCount() {
    return this.tabs.size();
  }

  @Override
  public long getItemId(int position) {
    switch (mode) {
      case 1:
        // The key's int hash is widened to long; containsItem compares the same way, so both stay
        // consistent, negative hashes included.
        return ((DynamicSection) this.tabs.get(position)).key.hashCode();
      default:
        return super.getItemId(position);
    }
  }

  @Override
  public boolean containsItem(long itemId) {
    switch (mode) {
      case 1: {
        Iterator iterator = this.tabs.iterator();
        while (iterator.hasNext()) {
          if (((DynamicSection) iterator.next()).key.hashCode() == itemId) {
            return true;
          }
        }
        return false;
      }
      default:
        return super.containsItem(itemId);
    }
  }

  @Override
  public final Fragment createFragment(int position) {
    switch (mode) {
      case 0: {
        Fragment fragment;
        CategoryItem item = (CategoryItem) this.tabs.get(position);
        Integer tid = item.tid;
        AppLog appLog = AppLog.INSTANCE;
        String description = "createFragment pos=" + position + " title=" + item.title + " tid=" + tid + " t=" + SystemClock.uptimeMillis();
        AppLog.debug("Category", description);
        // A null tid selects the popular source; any other tid becomes a region page, so tid 1
        // gives source "region" with rid 1.
        if (tid == null) {
          fragment = new VideoGridFragment();
          Bundle bundle = new Bundle();
          bundle.putString("source", "popular");
          fragment.setArguments(bundle);
        } else {
          int rid = tid;
          fragment = new VideoGridFragment();
          Bundle bundle = new Bundle();
          bundle.putString("source", "region");
          bundle.putInt("rid", rid);
          fragment.setArguments(bundle);
        }
        return fragment;
      }
      case 1:
        // Section pages are built by the section's own factory instead of here.
        return (Fragment) ((DynamicSection) this.tabs.get(position)).factory.c();
      default: {
        Fragment fragment;
        LiveTab tab = (LiveTab) this.tabs.get(position);
        AppLog appLog = AppLog.INSTANCE;
        TabKind kind = tab.kind;
        Integer parentAreaId = tab.parentId;
        String description = "createFragment pos=" + position + " title=" + tab.title + " kind=" + String.valueOf(kind) + " pid=" + parentAreaId + " t=" + SystemClock.uptimeMillis();
        AppLog.debug("Live", description);
        // Dispatches on the enum ordinal: 0 gives the recommend grid, 1 the following grid and 2
        // the area feed; any other ordinal ends in an exception.
        int ordinal = kind.ordinal();
        if (ordinal == 0) {
          fragment = new LiveGridFragment();
          Bundle bundle = new Bundle();
          bundle.putString("source", "recommend");
          fragment.setArguments(bundle);
        } else if (ordinal == 1) {
          fragment = new LiveGridFragment();
          Bundle bundle = new Bundle();
          bundle.putString("source", "following");
          fragment.setArguments(bundle);
        } else if (ordinal == 2) {
          // A null parent id is passed on as 0.
          int areaId = parentAreaId != null ? parentAreaId.intValue() : 0;
          fragment = new FeedFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("parent_area_id", areaId);
          bundle.putString("parent_title", tab.title);
          fragment.setArguments(bundle);
        } else {
          throw new A_2((byte) 0);
        }
        return fragment;
      }
    }
  }
}
