/*
 * Tab strip that gives each tab its own single-line TextView and sizes that text from the base
 * text appearance scaled by the app's UI scale setting. Views it creates carry a TRUE tag, so
 * later passes restyle only those views. Every measure restyles the tagged views and then runs
 * updateTabMode, which switches between fixed and scrollable when the layout started in fixed
 * mode. While attached, the view listens to shared preferences. scheduleRestyle queues a layout
 * request and a one-shot pre-draw callback, guarded by pendingRestyle.
 */
package blbl.cat3399.core.ui;

import C3.s_2;

import G0.LayoutPassListener;

import androidx.core.view.OneShotPreDrawListener;

import app.playback.settings.LazyValue;
import app.playback.settings.Preferences;

import app.focus.FocusUtilsKt;
import W1.PrefsChangeListener;

import com.google.android.material.tabs.TabLayout;

import G3.d_2;

import app.net.api.AppSession;

import androidx.core.widget.TextViewCompat;
import androidx.core.widget.AutoSizeableTextView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.Iterator;

import com.google.android.material.R.styleable;

/** 负责：让 TabLayout 的文字随“用户全局文字缩放”实时生效（不放大控件尺寸）。 */
public final class UserScaleTabLayout extends TabLayout {
    /**
     * Resource id of the tab text appearance, falling back to a built-in default. It supplies both
     * the base text size and the appearance applied to each tab view.
     */
    public final int textAppearanceAttr;
    /**
     * Mode captured right after super construction, as set by XML or style. updateTabMode adjusts
     * the mode only when this value is 1.
     */
    public final int initialTabMode;

    /**
     * Lazily created preferences handle. getPrefs casts it to SharedPreferences on each access.
     */
    public final kotlin.Lazy prefs;

    /**
     * The same instance is registered on attach and unregistered on detach, so the removal matches
     * the registration.
     */
    public final PrefsChangeListener prefsListener;

    /**
     * Keeps scheduleRestyle from queuing a second layout request and pre-draw listener while one
     * is pending.
     */
    public boolean pendingRestyle;

    public UserScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969702);
        this.prefs = C3.i_2.w(new LazyValue(context, 2));
        this.prefsListener = new PrefsChangeListener(this);

        // Uses the same default style attribute as the super constructor, so the text appearance
        // resolves against the same style. The array is recycled in finally even if the lookup
        // throws.
        TypedArray array = context.obtainStyledAttributes(attrs, styleable.TabLayout, 2130969702, 0);
        try {
            this.textAppearanceAttr = array.getResourceId(styleable.TabLayout_tabTextAppearance, 2131886565);
        } finally {
            array.recycle();
        }
        // Read after super has applied the attributes. Later setTabMode calls from updateTabMode
        // do not change this field.
        this.initialTabMode = getTabMode();
    }

    private final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering and then scheduling a restyle makes the text follow the current scale right
        // after attachment.
        getPrefs().registerOnSharedPreferenceChangeListener(prefsListener);
        scheduleRestyle();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Pairs with the registration on attach. Without it, the preferences would keep a
        // reference to this detached view.
        getPrefs().unregisterOnSharedPreferenceChangeListener(prefsListener);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both steps use the first measurement. Because of the operand order, updateTabMode always
        // runs, even when restyling already reported a change.
        boolean changed = restyleAllTabs();
        changed = updateTabMode() || changed;
        // A change in text size or mode invalidates the first measurement. The view measures
        // again, then re-runs mode and styling against the new sizes, ignoring their results so
        // measuring does not repeat endlessly.
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            updateTabMode();
            restyleAllTabs();
        }
    }

    @Override
    public final TabLayout.Tab newTab() {
        // Each tab created here gets a tagged TextView before it is returned, so restyle passes
        // and updateTabMode will see it.
        TabLayout.Tab tab = super.newTab();
        ensureCustomView(tab);
        return tab;
    }

    /**
     * Returns true when it installs a new view or restyles an owned one. A custom view without the
     * TRUE tag is left untouched and yields false.
     */
    public final boolean ensureCustomView(TabLayout.Tab tab) {
        View existing = tab.getCustomView();
        if (existing == null) {
            TextView tv = new TextView(getContext());
            // This tag marks the view as created here. restyleAllTabs, updateTabMode and this
            // method check it before touching a view.
            tv.setTag(2131362502, Boolean.TRUE);
            // A null override makes styleTabView compute the target size itself.
            styleTabView(tv, null);
            tab.setCustomView(tv);
            TabLayout.TabView tabs = tab.view;
            return true;
        }

        boolean owned = C3.j.c(existing.getTag(2131362502), Boolean.TRUE);
        if (!owned) return false;
        return styleTabView(existing, null);
    }

    public final boolean updateTabMode() {
        // 模式值：1 = FIXED，0 = SCROLLABLE。
        if (initialTabMode != 1) {
            // 仅当 XML 初始为 FIXED 时才自动在 FIXED 与 SCROLLABLE 之间切换，其余模式不做调整。
            return false;
        }

        final int tabCount = getTabCount();
        if (tabCount <= 1) {
            // 单个 Tab 无法依赖“能否放下”判断，避免一直停留在 SCROLLABLE 导致看起来“靠左”。
            if (getTabMode() != 1) {
                setTabMode(1);
                return true;
            }
            return false;
        }

        // Before the first measure this is zero or negative, and the mode is then left unchanged.
        final int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth <= 0) return false;

        // 若等分到每个 Tab 的“可用宽度”已经放不下任意一个 label 的最小需求宽度（含 padding），就应切到 SCROLLABLE，避免 MODE_FIXED 硬塞导致 ellipsize。
        final float perTabContentWidth = contentWidth / (float) tabCount;

        boolean needScrollable = false;
        // The first child is expected to be the strip that holds one row view per tab. Without
        // such a strip, no decision is made.
        View first = getChildAt(0);
        ViewGroup tabs = (first instanceof ViewGroup) ? (ViewGroup) first : null;
        if (tabs == null || tabs.getChildCount() <= 0) return false;

        // Only indices present in both the tab list and the strip are checked.
        final int tabMeasuredChildCount = Math.min(tabCount, tabs.getChildCount());
        Iterable indices = d_2.p(0, tabMeasuredChildCount);
        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                int idx = ((G3.b_2) iterator).a();
                TabLayout.Tab tab = getTabAt(idx);
                // Tabs without an owned TextView, or with empty text, are skipped and cannot force
                // scrollable mode.
                if (tab == null) continue;
                View row = tabs.getChildAt(idx);
                if (row == null) continue;
                View view = tab.getCustomView();
                TextView tv = view instanceof TextView ? (TextView) view : null;
                if (tv == null) continue;
                if (!C3.j.c(tv.getTag(2131362502), Boolean.TRUE)) continue;

                CharSequence text = tab.getText();
                String label = text != null ? text.toString() : null;
                if (label == null) label = "";
                if (label.length() == 0) continue;

                // Required width is the label width at the current paint size plus the TextView's
                // compound paddings and the row's horizontal padding. With 600 px of content and 4
                // tabs, each tab gets 150 px, so a label needing 160 px switches the strip to
                // scrollable.
                float textWidth = tv.getPaint().measureText(label);
                float requiredWidth = textWidth
                        + tv.getCompoundPaddingLeft()
                        + tv.getCompoundPaddingRight()
                        + row.getPaddingLeft()
                        + row.getPaddingRight();
                if (requiredWidth > perTabContentWidth) {
                    needScrollable = true;
                    break;
                }
            }
        }

        final int desiredMode = needScrollable ? 0 : 1;
        // Returns true only when the mode actually changed, which tells onMeasure to measure
        // again.
        if (getTabMode() == desiredMode) return false;
        setTabMode(desiredMode);
        return true;
    }

    public final boolean restyleAllTabs() {
        Context context = getContext();
        // Uses the session's preferences when present, otherwise a fresh Preferences built on the
        // application context.
        Preferences appPrefs = AppSession.prefs;
        if (appPrefs == null) {
            appPrefs = new Preferences(context.getApplicationContext());
        }
        float scale = d_2.e(appPrefs.getUiScale(), 0.7f, 1.4f);
        // An infinite, NaN, zero or negative scale falls back to 1.0.
        Float safeScale = (Float.isInfinite(scale) || Float.isNaN(scale) || !(scale > 0f)) ? null : scale;
        float appliedScale = safeScale != null ? safeScale.floatValue() : 1.0f;

        float baseTextSize = resolveTextSize(textAppearanceAttr);
        // If the appearance declares no textSize, resolveTextSize returns 0 and no tab is
        // restyled.
        if (baseTextSize <= 0f) return false;
        Context context2 = getContext();
        // targetPx is computed once here and passed to every tab, so styleTabView does not
        // recompute it per tab.
        float targetPx = FocusUtilsKt.getScaledResources(context2, appliedScale).scaleTextSize(baseTextSize, 1.0f);

        boolean changed = false;
        final int count = getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab == null) continue;
            View view = tab.getCustomView();
            if (view == null) continue;
            if (!C3.j.c(view.getTag(2131362502), Boolean.TRUE)) continue;
            // The call comes before the OR, so every owned tab is styled even after one has
            // reported a change.
            boolean localChanged = styleTabView(view, targetPx);
            changed = localChanged || changed;
        }
        return changed;
    }

    /**
     * Brings one TextView to the tab text style and target pixel size. Returns true only if some
     * property was actually changed, and false for a non-TextView. With a null override, it
     * derives the size the same way restyleAllTabs does.
     */
    public final boolean styleTabView(View view, Float targetPxOverride) {
        TextView tv = view instanceof TextView ? (TextView) view : null;
        if (tv == null) return false;

        boolean changed = false;
        int appearance = textAppearanceAttr;

        float targetPx = targetPxOverride != null ? targetPxOverride.floatValue() : -1f;
        if (targetPxOverride == null) {
            Context context = getContext();
            Preferences appPrefs = AppSession.prefs;
            if (appPrefs == null) {
                appPrefs = new Preferences(context.getApplicationContext());
            }
            float scale = d_2.e(appPrefs.getUiScale(), 0.7f, 1.4f);
            Float safeScale = (Float.isInfinite(scale) || Float.isNaN(scale) || !(scale > 0f)) ? null : scale;
            float appliedScale = safeScale != null ? safeScale.floatValue() : 1.0f;

            float baseTextSize = resolveTextSize(appearance);
            // Returns before any property is set when the appearance has no text size.
            if (baseTextSize <= 0f) return false;
            Context context2 = getContext();
            targetPx = FocusUtilsKt.getScaledResources(context2, appliedScale).scaleTextSize(baseTextSize, 1.0f);
        }

        // 与 TabLayout 默认一致：文字 TextView 使用 android.R.id.text1 作为 id。
        if (tv.getId() != android.R.id.text1) {
            tv.setId(android.R.id.text1);
            changed = true;
        }
        // Wrap-content LinearLayout params replace the current ones only when they are absent or
        // of another type.
        if (!(tv.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            changed = true;
        }
        if (tv.getGravity() != Gravity.CENTER) {
            tv.setGravity(Gravity.CENTER);
            changed = true;
        }
        if (tv.getMaxLines() != 1) {
            tv.setMaxLines(1);
            changed = true;
        }
        // Applied on every call and never compared, so it never affects the returned flag.
        tv.setHorizontallyScrolling(false);
        if (tv.getEllipsize() != TextUtils.TruncateAt.END) {
            tv.setEllipsize(TextUtils.TruncateAt.END);
            changed = true;
        }
        if (!tv.isDuplicateParentStateEnabled()) {
            tv.setDuplicateParentStateEnabled(true);
            changed = true;
        }

        // 避免 TextView 的 autosize 把文字限制在更小（看起来“没调节”或被压缩）；我们这里只负责“命令式设定字号”。
        int autoSize;
        // On API 27 and above the type is read through TextViewCompat. Older versions read it only
        // from AutoSizeableTextView, and any other view counts as no autosize.
        if (Build.VERSION.SDK_INT >= 27) {
            autoSize = TextViewCompat.getAutoSizeTextType(tv);
        } else {
            autoSize = (tv instanceof AutoSizeableTextView) ? ((AutoSizeableTextView) tv).getAutoSizeTextType() : 0;
        }
        if (autoSize != 0) {
            if (Build.VERSION.SDK_INT >= 27) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, 0);
            } else if (tv instanceof AutoSizeableTextView) {
                ((AutoSizeableTextView) tv).setAutoSizeTextTypeWithDefaults(0);
            }
            changed = true;
        }

        // A second view tag caches the last applied appearance id, so s_2.c0 runs once per view
        // and again only when the id differs.
        Integer lastAppliedAppearance = tv.getTag(2131362503) instanceof Integer ? (Integer) tv.getTag(2131362503) : null;
        if (lastAppliedAppearance == null || lastAppliedAppearance.intValue() != appearance) {
            // The color and size steps below run after this call, so their explicit values are the
            // last ones set.
            s_2.c0(tv, appearance);
            tv.setTag(2131362503, appearance);
            changed = true;
        }

        ColorStateList tabTextColors = getTabTextColors();
        if (tabTextColors != null && !C3.j.c(tv.getTextColors(), tabTextColors)) {
            // 仅当 TabLayout 提供了文字颜色且与当前不同时才覆盖。
            tv.setTextColor(tabTextColors);
            changed = true;
        }

        // The 0.01 px tolerance ignores rounding noise: 14.0 against 14.004 sets nothing.
        // Otherwise an equal size could report a change and force another measure on every pass.
        if (Math.abs(tv.getTextSize() - targetPx) > 0.01f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetPx);
            changed = true;
        }
        return changed;
    }

    public final float resolveTextSize(int appearance) {
        // Reads only textSize from the appearance style. getDimension returns pixels, or the 0
        // default when the attribute is absent.
        TypedArray ta = getContext().obtainStyledAttributes(appearance, new int[]{android.R.attr.textSize});
        try {
            return ta.getDimension(0, 0f);
        } finally {
            ta.recycle();
        }
    }

    public final void scheduleRestyle() {
        // Skipped while detached; onAttachedToWindow calls this again once attached.
        if (!isAttachedToWindow()) return;
        // 已在等待刷新时不重复调度。
        if (pendingRestyle) return;
        pendingRestyle = true;

        // requestLayout leads to onMeasure, which restyles the tabs. The one-shot listener, built
        // with this view, runs once before the next draw.
        requestLayout();
        OneShotPreDrawListener.add(this, new LayoutPassListener(this, this));
        invalidate();
    }
}
