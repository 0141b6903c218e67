/*
 * One-argument functions selected by kind. Kinds 0 to 2 read the title, icon or subtitle of a
 * Refreshable. Kind 3 turns a RecommendAdapter into a sort position through SourceRegistry. Any
 * other kind returns the adapter's label.
 */
package app.dynamic;

import java.util.List;

// Property getters used as display and sort keys; the case is chosen by kind.
public final class TabPropertyMapper extends C3.k_2 implements B3.l_2 {
    /**
     * Each constant's kind picks its branch in b(). The argument must be a Refreshable for 0 to 2
     * and a RecommendAdapter otherwise, or the cast throws ClassCastException.
     */
    public static final TabPropertyMapper TITLE = new TabPropertyMapper(0);
    public static final TabPropertyMapper ICON = new TabPropertyMapper(1);
    public static final TabPropertyMapper SUBTITLE = new TabPropertyMapper(2);
    public static final TabPropertyMapper SORT_INDEX = new TabPropertyMapper(3);
    public static final TabPropertyMapper LABEL = new TabPropertyMapper(4);
    public final int kind;

    public TabPropertyMapper(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0: {
                Refreshable item = (Refreshable) obj;
                C3.j.g(item, "it");
                return item.getTitle();
            }

            case 1: {
                Refreshable item = (Refreshable) obj;
                C3.j.g(item, "it");
                return item.getIcon();
            }

            case 2: {
                Refreshable item = (Refreshable) obj;
                C3.j.g(item, "it");
                return item.getSubtitle();
            }

            case 3: {
                RecommendAdapter item = (RecommendAdapter) obj;
                C3.j.g(item, "it");
                List options = SourceRegistry.options;
                // Options are looked up by the adapter's source. For example, an adapter whose
                // option has sortIndex 2 maps to 2, while one with no matching option maps to
                // Integer.MAX_VALUE.
                SourceOption recommendOption = SourceRegistry.find(item.source);
                // Options without a known source sort last.
                return recommendOption != null ? recommendOption.sortIndex : Integer.MAX_VALUE;
            }

            default: {
                RecommendAdapter item = (RecommendAdapter) obj;
                C3.j.g(item, "it");
                return item.label;
            }
        }
    }
};
