/*
 * Binds one comment row by inflating item_player_comment and looking up its user, message,
 * expand-hint, meta and preview views by id. Only the static inflate builds a binding from a
 * layout, and the constructor just stores the views it is given.
 */
package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import blbl.cat3399.R;

/** Views of one comment row (layout item_player_comment). */
public final class CommentBinding {
    public final LinearLayout root;
    public final TextView userText;
    public final TextView messageText;
    public final View expandHint;
    public final TextView metaText;
    public final TextView previewText;

    public CommentBinding(LinearLayout root, TextView userText, TextView messageText, View expandHint, TextView metaText, TextView previewText) {
        this.root = root;
        this.userText = userText;
        this.messageText = messageText;
        this.expandHint = expandHint;
        this.metaText = metaText;
        this.previewText = previewText;
    }

    /**
     * When attach is true, parent must be non-null, since it receives addView.
     */
    public static CommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating against parent without attaching gives the row parent's layout params;
        // attaching is a separate step after this.
        View v = inflater.inflate(R.layout.item_player_comment, parent, false);
        if (attach) {
            parent.addView(v);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new CommentBinding((LinearLayout) v, v.findViewById(R.id.comment_user), v.findViewById(R.id.comment_message),
                v.findViewById(R.id.comment_expand_hint), v.findViewById(R.id.comment_meta), v.findViewById(R.id.comment_previews));
    }
}
