package androidx.lifecycle;

/**
 * androidx.lifecycle.LifecycleRegistry under its shrunk name: g = setCurrentState(CREATED), as an
 * Activity does when it saves its state.
 */
public class t_2 extends LifecycleRegistry {
    public t_2(LifecycleOwner owner) {
        super(owner);
    }

    public void g() {
        setCurrentState(Lifecycle.State.CREATED);
    }
}
