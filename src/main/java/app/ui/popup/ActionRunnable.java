/*
 * Runnable that invokes one stored no-argument function when run. Mode 0 passes the block to
 * C3.j.g before invoking it, and any other mode invokes it only when it is non-null.
 */
package app.ui.popup;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final kotlin.jvm.functions.Function0 block;

    public ActionRunnable(kotlin.jvm.functions.Function0 block, int mode) {
        this.mode = mode;
        this.block = block;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                kotlin.jvm.functions.Function0 block = this.block;
                C3.j.g(block, "$block");
                block.invoke();
                return;
            }
            default: {
                kotlin.jvm.functions.Function0 block = this.block;
                if (block != null) {
                    block.invoke();
                }
                return;
            }
        }
    }
}
