/*
 * Zero-argument function over a PagedFragment. Variant 0 returns the int under "kind" in the
 * fragment's arguments, which HomePagerAdapter sets to 1 or 2. Any other variant returns whether
 * the fragment has a binding and is resumed.
 */
package pgc.recommend;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class FragmentArgLookup extends Lambda implements Function0 {
    public final int variant;
    public final PagedFragment fragment;

    public FragmentArgLookup(PagedFragment fragment, int variant) {
        super(0);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // B3.Function0
    public final Object invoke() {
        switch (this.variant) {
        case 0:
            return this.fragment.requireArguments().getInt("kind");
        case 1: {
            PagedFragment fragment = this.fragment;
            return (fragment.binding != null && fragment.isResumed());
        }
        default: {
            PagedFragment fragment = this.fragment;
            return (fragment.binding != null && fragment.isResumed());
        }
        }
    }
}
