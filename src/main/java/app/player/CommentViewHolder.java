/*
 * RecyclerView holder for a comment row, plus a helper that renders a reply preview as a coloured
 * "name：message" label with emotes.
 */
package app.player;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.card.Preconditions;
import app.feed.BiliJsonUtil;
import app.player.layout.CommentBinding;
import blbl.cat3399.R;
import kotlin.text.StringsKt;

public final class CommentViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CommentBinding binding;
    /**
     * Bumped per bind, as the code relies on. A posted LongValueRunnable compares its value with
     * this and does nothing when they differ.
     */
    public long boundVersion;

    public CommentViewHolder(CommentBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    /**
     * Blank names or messages become "-". For example, an empty name with message "hi" gives the
     * label "-：hi", and the colour span covers index 0 to 1. The plain label goes into the view's
     * tag_text tag before emotes are applied to the spannable copy.
     */
    public static void bindLabelText(TextView textView, ReplyPreview replyPreview, int color) {
        String userName = replyPreview.userName;
        if (StringsKt.isBlank(userName)) {
            userName = "-";
        }
        String message = replyPreview.message;
        if (StringsKt.isBlank(message)) {
            message = "-";
        }
        String label = BiliJsonUtil.concat(userName, "：", message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(label);
        // min guards the span end so it never passes the label length.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, Math.min(userName.length(), label.length()), 33);
        textView.setTag(R.id.tag_text, label);
        Preconditions.applyEmotes(textView, spannableStringBuilder, spannableStringBuilder.length(), replyPreview.emotes);
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }
}
