package app.ui.popup;

/**
 * Mode 0 requires a non-null block. Every other mode skips a null block.
 */
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final B3.a_2 block;

    public ActionRunnable(B3.a_2 block, int mode) {
        this.mode = mode;
        this.block = block;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                B3.a_2 block = this.block;
                C3.j.g(block, "$block");
                block.c();
                return;
            }
            default: {
                B3.a_2 block = this.block;
                if (block != null) {
                    block.c();
                }
                return;
            }
        }
    }
}
