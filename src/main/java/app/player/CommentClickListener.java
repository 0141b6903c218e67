/*
 * Click handler for a comment row. An unexpanded, truncated message is expanded in place instead
 * of opening the comment.
 */
package app.player;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import app.callback.ExpandCallback;
import app.player.layout.CommentBinding;

public final class CommentClickListener implements View.OnClickListener {
    public final boolean expanded;
    public final CommentViewHolder holder;
    public final kotlin.jvm.functions.Function1 onExpand;
    public final CommentItem item;
    public final kotlin.jvm.functions.Function1 onClick;

    /**
     * onExpand is declared as an ExpandCallback but stored and invoked as a one-argument function
     * that receives the comment's rpid.
     */
    public CommentClickListener(boolean expanded, CommentViewHolder holder, ExpandCallback onExpand, CommentItem item, kotlin.jvm.functions.Function1 onClick) {
        this.expanded = expanded;
        this.holder = holder;
        this.onExpand = onExpand;
        this.item = item;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View view) {
        CommentViewHolder this$0 = this.holder;
        C3.j.g(this$0, "this$0");
        kotlin.jvm.functions.Function1 onExpand = this.onExpand;
        C3.j.g(onExpand, "$onExpand");
        CommentItem item = this.item;
        C3.j.g(item, "$item");
        kotlin.jvm.functions.Function1 onClick = this.onClick;
        C3.j.g(onClick, "$onClick");
        boolean isExpanded = this.expanded;
        // Rows already expanded skip the truncation test and always go to onClick.
        if (!isExpanded) {
            CommentBinding commentBinding = this$0.binding;
            TextView textView = commentBinding.messageText;
            C3.j.f(textView, "tvMessage");
            Layout layout = textView.getLayout();
            // The layout is null before the text has been measured, so a click in that window
            // opens the comment rather than expanding it.
            if (layout != null) {
                int lastLine = layout.getLineCount() - 1;
                // A truncated last line means the message can be expanded.
                if (lastLine >= 0 && layout.getEllipsisCount(lastLine) > 0) {
                    onExpand.invoke(item.rpid);
                    return;
                }
            }
        }
        onClick.invoke(item);
    }
}
