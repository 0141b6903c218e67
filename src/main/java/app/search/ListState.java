/*
 * Mutable state of the search page, shared by the controller and its callbacks: the query text,
 * current tab, per-tab saved positions, focus indices and flags, plus five loaders and five key
 * sets. A tab id is mapped through mediaTypeOf to a PlayerConfig whose ordinal picks the loader or
 * key set, while positions is indexed by the tab id itself.
 */
package app.search;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.loader.ResourceLoader;

import kotlin.collections.EmptyList;

public final class ListState {
    public String keyword;
    public final ResourceLoader trackerTwo;
    public final ResourceLoader trackerOne;
    public final ResourceLoader trackerThree;
    /**
     * Consumed by LoadTask, and cleared by KeywordActionHandler 4 or when the results panel is
     * hidden.
     */
    public boolean pendingReload;
    public boolean loaded;
    /**
     * Adapter positions last focused in the keys list and the suggestion list, written by
     * FocusPositionListener.
     */
    public int focusIndex;
    public int secondaryFocusIndex;
    public Float ratio;
    /**
     * Season index from the last season click; cleared once IndexedFocusTask lands focus on a
     * result.
     */
    public Integer selectedSeason;
    public int pageIndex;
    public final ResourceLoader trackerFour;
    public final ResourceLoader trackerFive;
    public final HashSet keysOne;
    public final HashSet keysTwo;
    public final HashSet keysThree;
    public final HashSet keysFour;
    public final HashSet keysFive;
    public final boolean[] tabFlags;
    /**
     * One slot per PlayerConfig entry, starting at -1, a value setPosition never stores because it
     * turns anything below 0 into 0.
     */
    public final int[] positions;
    public String filter = "";
    public int currentIndex = 0;
    public List<String> items = EmptyList.INSTANCE;
    public PagingFlows displayMode = PagingFlows.Default;
    /**
     * ChildFocusTask clears refreshing and sets focusRequested, and resetFlags clears both.
     */
    public boolean refreshing = false;
    public boolean focusRequested = false;
    public FilterHelper sortMode = FilterHelper.TotalRank;
    public SettingsEntry onlineFilter = SettingsEntry.Online;

    public ListState() {
        kotlin.enums.EnumEntries entries = PlayerConfig.entries;
        this.tabFlags = new boolean[entries.size()];
        int size = entries.size();
        int[] initialPositions = new int[size];
        for (int i = 0; i < size; i++) {
            initialPositions[i] = -1;
        }
        this.positions = initialPositions;
        this.keysOne = new HashSet<>();
        this.keysTwo = new HashSet<>();
        this.keysThree = new HashSet<>();
        this.keysFour = new HashSet<>();
        this.keysFive = new HashSet<>();
        this.trackerOne = new ResourceLoader(1);
        this.trackerTwo = new ResourceLoader(1);
        this.trackerThree = new ResourceLoader(1);
        this.trackerFour = new ResourceLoader(1);
        this.trackerFive = new ResourceLoader(1);
    }

    /**
     * Empties the key set of the tab's media type; an ordinal above 4 clears nothing.
     */
    public final void clearKeys(int i) {
        int ordinal = mediaTypeOf(i).ordinal();
        if (ordinal == 0) {
            this.keysOne.clear();
            return;
        }
        if (ordinal == 1) {
            this.keysTwo.clear();
            return;
        }
        if (ordinal == 2) {
            this.keysThree.clear();
        } else if (ordinal == 3) {
            this.keysFour.clear();
        } else {
            if (ordinal != 4) {
                return;
            }
            this.keysFive.clear();
        }
    }

    public final void resetFlags() {
        this.refreshing = false;
        this.focusRequested = false;
    }

    public final ResourceLoader trackerFor(int i) {
        int ordinal = mediaTypeOf(i).ordinal();
        if (ordinal == 0) {
            return this.trackerOne;
        }
        if (ordinal == 1) {
            return this.trackerTwo;
        }
        if (ordinal == 2) {
            return this.trackerThree;
        }
        if (ordinal == 3) {
            return this.trackerFour;
        }
        if (ordinal == 4) {
            return this.trackerFive;
        }
        // Reached only for a media type whose ordinal is above 4.
        throw new P3.A_2((byte) 0);
    }

    public final void setPosition(int i, int i2) {
        // Out-of-range tab indices are ignored and negative positions become 0; for example,
        // setPosition(2, -3) stores 0 in positions[2].
        if (i < 0 || i >= this.positions.length) {
            return;
        }
        if (i2 < 0) {
            i2 = 0;
        }
        this.positions[i] = i2;
    }

    // Falls back to Video when no tab has the given id
    public static PlayerConfig mediaTypeOf(int i) {
        // Linear search over all entries by id, returning the first match.
        Iterator it = PlayerConfig.entries.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((PlayerConfig) obj).id == i) {
                break;
            }
        }
        PlayerConfig playerConfig = (PlayerConfig) obj;
        return playerConfig == null ? PlayerConfig.Video : playerConfig;
    }

    /** The hint of the empty query field; null gives the default one. */
    public String hint;
    /** Set while the page writes the query field itself, so the change is not taken as typing. */
    public boolean ignoreTextChange;

    /** The keys of the results shown in tab i, by its media type like trackerFor. */
    public final HashSet<String> seenKeysFor(int i) {
        int ordinal = mediaTypeOf(i).ordinal();
        // Unlike trackerFor, every ordinal above 3 maps to keysFive instead of throwing.
        HashSet keys = ordinal == 0 ? this.keysOne : ordinal == 1 ? this.keysTwo : ordinal == 2 ? this.keysThree
                : ordinal == 3 ? this.keysFour : this.keysFive;
        return (HashSet<String>) keys;
    }

    /** The order the server is asked for the results of type: the sort picked for its tab, or none. */
    public final String orderOf(PlayerConfig type) {
        Enum picked = type == PlayerConfig.Video ? this.sortMode : type == PlayerConfig.Live ? this.onlineFilter
                : type == PlayerConfig.User ? this.displayMode : null;
        // The enum constant's name lowercased with Locale.ROOT, so TotalRank gives totalrank;
        // types other than Video, Live and User give an empty string.
        return picked == null ? "" : picked.name().toLowerCase(java.util.Locale.ROOT);
    }
}
