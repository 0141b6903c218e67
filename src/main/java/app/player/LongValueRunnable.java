/*
 * Runnable carrying one long value. kind 0 rechecks whether a comment's "expand" hint should show,
 * and any other kind forwards the value to a media3 audio event dispatcher.
 */
package app.player;

import android.text.Layout;
import android.widget.TextView;

import app.player.layout.CommentBinding;

public final class LongValueRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    /**
     * Argument order is target, kind, value, which differs from the field order.
     */
    public LongValueRunnable(Object target, int kind, long value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        long value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                CommentViewHolder holder = (CommentViewHolder) target;
                C3.j.g(holder, "this$0");
                // Skip when the holder has been rebound since this task was posted.
                if (holder.boundVersion == value) {
                    CommentBinding binding = holder.binding;
                    TextView messageText = binding.messageText;
                    C3.j.f(messageText, "tvMessage");
                    Layout layout = messageText.getLayout();
                    int lastLine;
                    int visibility;
                    if (layout != null && (lastLine = layout.getLineCount() - 1) >= 0 && layout.getEllipsisCount(lastLine) > 0) {
                        // 0 and 8 are View.VISIBLE and View.GONE. The hint is shown only when the
                        // last line of the message is ellipsized, and it is hidden when no layout
                        // exists yet.
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }
                    binding.expandHint.setVisibility(visibility);
                }
                return;
            }
            default: {
                // media3's audio event dispatcher: the player's analytics collector gets the
                // audio-position-advancing event (1010).
                ((androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target).positionAdvancing(value);
                return;
            }
        }
    }
}
