package C;

import java.util.Comparator;

import app.dynamic.SourceGroup;

/** Comparator merged under one name; kind 4 orders the custom-page source groups by their order index. */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((SourceGroup) a).order, ((SourceGroup) b).order);
    }
}
