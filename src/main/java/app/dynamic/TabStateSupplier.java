/*
 * Zero-argument suppliers over a DynamicFragment. Kinds 0 and 1 both report whether the binding
 * exists and the fragment is resumed. Kind 2 returns the current state's label, and any other kind
 * returns the negation of its active flag.
 */
package app.dynamic;

// Suppliers reading DynamicFragment state; the case is chosen by kind.
public final class TabStateSupplier extends C3.k_2 implements B3.a_2 {
    public final int kind;
    public final DynamicFragment owner;

    public TabStateSupplier(DynamicFragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0:
                return owner.binding != null && owner.isResumed();

            case 1:
                return owner.binding != null && owner.isResumed();

            case 2:
                return (String) owner.state.current.label;

            default:
                return !owner.state.current.active;
        }
    }
}
