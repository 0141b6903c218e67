/*
 * Fills accessibility node info for a text input layout in a fixed order. The wrapped delegate
 * sets its defaults first, followed by label and traversal links, text, hint, max length, error
 * and helper label. The end-icon delegate adds its part last and can override earlier values.
 * Older platforms get fallbacks: below API 26 the hint is folded into the text, and max length and
 * error are set only from API 21.
 */
package app.textfield;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import compat.NodeInfoApi22;
import nodeinfo.NodeInfoWrapper;
import viewcompat.AccessibilityHelper;

// Exposes text, hint, placeholder, error and counter state of the layout to accessibility services
public final class TextInputAccessibilityDelegate extends AccessibilityHelper {
    public final TextInputLayout layout;

    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onInitializeNodeInfo(View host, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo info = nodeInfo.info;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
        final EditText editText = this.layout.getEditText();
        CharSequence text;
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        final CharSequence hint = this.layout.getHint();
        final CharSequence error = this.layout.getError();
        final CharSequence placeholder = this.layout.getPlaceholderText();
        int maxLength = this.layout.getCounterMaxLength();
        final CharSequence overflowDescription = this.layout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean hasText = !textEmpty;
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean hintCollapsed = !this.layout.hintExpanded;
        boolean hasError = !TextUtils.isEmpty(error);
        boolean showError = hasError || !TextUtils.isEmpty(overflowDescription);

        String hintText;
        if (hasHint) {
            hintText = hint.toString();
        } else {
            hintText = "";
        }

        final View labelView = this.layout.startLayout.captionView;

        // When the start caption is visible, the node is set as the label for it and ordered after
        // it. Otherwise the reading order follows the start icon.
        if (labelView.getVisibility() == View.VISIBLE) {
            info.setLabelFor(labelView);
            if (Build.VERSION.SDK_INT >= 22) {
                NodeInfoApi22.setTraversalAfter(labelView, info);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                NodeInfoApi22.setTraversalAfter(this.layout.startLayout.iconView, info);
            }
        }

        // Text priority is typed text, then the hint, then the placeholder. Example: hint
        // "Amount", collapsed, with placeholder "0.00" gives "Amount, 0.00".
        if (hasText) {
            nodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            nodeInfo.setText(hintText);
            if (hintCollapsed && placeholder != null) {
                nodeInfo.setText(hintText + ", " + placeholder);
            }
        } else if (placeholder != null) {
            nodeInfo.setText(placeholder);
        }

        if (!TextUtils.isEmpty(hintText)) {
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfo.setHintText(hintText);
            } else {
                // Below API 26 there is no separate hint field, so the hint is combined with the
                // text, replacing the value set above. Example: text "42" and hint "Amount" give
                // "42, Amount".
                CharSequence combined;
                if (hasText) {
                    combined = text + ", " + hintText;
                } else {
                    combined = hintText;
                }

                nodeInfo.setText(combined);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                info.setShowingHintText(textEmpty);
            } else {
                // Stores the same showing-hint state as a boolean property on older APIs, and it
                // is true only while the field is empty.
                nodeInfo.setBooleanProperty(4, textEmpty);
            }
        }

        // The max length is reported only when the text is exactly at the counter limit, and -1 is
        // used otherwise. Example: a limit of 10 with 10 characters reports 10, and with 9
        // characters reports -1.
        if (text == null || text.length() != maxLength) {
            maxLength = -1;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            info.setMaxTextLength(maxLength);
        }

        if (showError) {
            CharSequence errorText;
            // A real error takes precedence over the counter overflow description.
            if (hasError) {
                errorText = error;
            } else {
                errorText = overflowDescription;
            }

            if (Build.VERSION.SDK_INT >= 21) {
                info.setError(errorText);
            }
        }

        View helperView = this.layout.indicatorViewController.helperTextView;
        if (helperView != null) {
            info.setLabelFor(helperView);
        }

        this.layout.endLayout.getEndIconDelegate().onInitializeNodeInfo(nodeInfo);
    }

    @Override
    public final void onPopulateEvent(View host, AccessibilityEvent event) {
        super.onPopulateEvent(host, event);
        this.layout.endLayout.getEndIconDelegate().onPopulateEvent(event);
    }
}
