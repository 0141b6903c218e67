/*
 * Builds the settings dialogs for custom player shortcuts and for the custom page's tabs and
 * sources, each tied to the controller, row position and focus target given at construction.
 * onKeyBound forwards a caught key code to the action picker, which preselects that key's current
 * action. The shortcut list and the page editor open with the row matching a given key code or tab
 * key selected, falling back to the first row. showAddSourceDialog lists only source groups that
 * still have an available option, and it reopens the page editor when none do. Each dialog gets
 * its own BooleanRef, shared by all of that dialog's callbacks.
 */
package app.settings;

import android.os.Handler;

import app.auth.AuthCookies;
import A.Strings;
import C.SortComparator;
import C3.Intrinsics;
import app.net.api.AppSession;
import app.playback.settings.CustomPageConfig;
import app.playback.settings.CustomPageTabConfig;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.Preferences;
import app.focus.ToastUtils;
import app.ui.popup.ButtonRole;
import app.ui.popup.DialogButton;
import app.ui.popup.DialogUtils;
import blbl.cat3399.feature.settings.SettingsActivity;
import app.dynamic.CustomPageAddGroup;
import app.dynamic.CustomPageSources;
import app.dynamic.SourceGroup;
import app.dynamic.SourceOption;
import app.player.PlayerCustomShortcutActionOption;
import app.player.PlayerShortcuts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SettingsDialogs implements KeyBindDialog {

    public final SettingsRenderer controller;
    /**
     * Row position and focus target handed to the dismiss actions and the tab handler built here.
     */
    public final int position;
    public final FocusTarget focusId;
    // The custom page's tabs when its editor was last shown.
    public List customPages;

    public SettingsDialogs(SettingsRenderer controller, int position, FocusTarget focusId, int kind) {
        switch (kind) {
            case 1:
                this.controller = controller;
                this.position = position;
                this.focusId = focusId;
                return;
            default:
                this.controller = controller;
                this.position = position;
                this.focusId = focusId;
                return;
        }
    }

    /** The key the capture dialog caught: its action is picked next. */
    @Override
    public void onKeyBound(int keyCode, app.shortcut.ShortcutAction action) {
        showActionDialog(keyCode, action);
    }

    public void showActionDialog(int keyCode, app.shortcut.ShortcutAction current) {
        // Handed to both the cancel callback and the dispatcher, so the two share one flag for
        // this dialog.
        kotlin.jvm.internal.Ref.BooleanRef m_2Var = new kotlin.jvm.internal.Ref.BooleanRef();
        List options = PlayerShortcuts.options;
        Iterator it = options.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (Intrinsics.c(((PlayerCustomShortcutActionOption) it.next()).type, current != null ? (String) current.a : null)) {
                break;
            } else {
                i++;
            }
        }
        // When no option matched, the search leaves -1 and the picker starts on the first option;
        // a match at the third option preselects index 2.
        int iIntValue = i >= 0 ? i : 0;
        Handler handler = DialogUtils.mainHandler;
        SettingsActivity settingsActivity = this.controller.activity;
        String title = Strings.concat("选择动作（", SettingsRenderer.keyName(keyCode), "）");
        // Labels keep the order of PlayerShortcuts.options, so a picked index points at the same
        // option that ActionPickResult receives.
        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
        Iterator it2 = options.iterator();
        while (it2.hasNext()) {
            labels.add(((PlayerCustomShortcutActionOption) it2.next()).label);
        }
        // Both callbacks get this key code and the shared flag; the dispatcher also gets the
        // options list, the current action and the controller.
        DialogUtils.showChoiceDialog(settingsActivity, title, labels, iIntValue, new CacheAction(m_2Var, this, keyCode), null,
                new PlayerActionDispatcher(options, m_2Var, this, keyCode, current, this.controller), 80);
    }

    public void showAddSourceDialog() {
        kotlin.jvm.internal.Ref.BooleanRef m_2Var = new kotlin.jvm.internal.Ref.BooleanRef();
        CustomPageConfig customPageConfig = SettingsRenderer.loadCustomPageConfig();
        AuthCookies cookies = AppSession.cookies;
        // AppSession.cookies must be set before this dialog opens; when it is null the method
        // throws and shows nothing.
        if (cookies == null) {
            Intrinsics.r("cookies");
            throw null;
        }
        // Login state and the freshly loaded config go to available for each group, so the offered
        // options follow the page's current config.
        boolean loggedIn = cookies.hasSession();
        // Groups are visited in the order set by SortComparator(4), which also fixes the order of
        // the labels in the dialog.
        Iterable groups = o3.j.P(CustomPageSources.sources, new SortComparator(4));
        ArrayList arrayList = new ArrayList();
        for (SourceGroup sourceGroup : (Iterable<SourceGroup>) groups) {
            List list2 = CustomPageSources.sources;
            List listA = CustomPageSources.available(sourceGroup.type, customPageConfig, loggedIn);
            CustomPageAddGroup customPageAddGroup;
            // A group with no available option is dropped, so it never appears as a label.
            if (listA.isEmpty()) {
                customPageAddGroup = null;
            } else {
                // single is kept only when exactly one option is available; two or more leave it
                // null.
                SourceOption single = listA.size() == 1 ? (SourceOption) listA.get(0) : null;
                // Only groups that allow direct adding carry their single option along
                if (!sourceGroup.directAdd) {
                    single = null;
                }
                customPageAddGroup = new CustomPageAddGroup(sourceGroup.type, sourceGroup.title, single);
            }
            if (customPageAddGroup != null) {
                arrayList.add(customPageAddGroup);
            }
        }
        SettingsRenderer controller = this.controller;
        // With no group left, a toast shows and the page editor reopens on its first row.
        if (arrayList.isEmpty()) {
            Handler handler = ToastUtils.mainHandler;
            ToastUtils.showShortToast(controller.activity, "可添加的来源已经用完");
            showPageEditor(null);
            return;
        }
        Handler handler = DialogUtils.mainHandler;
        SettingsActivity settingsActivity = controller.activity;
        // Labels follow the order of arrayList, which TabActionHandler receives, so a picked index
        // maps to the same group.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((CustomPageAddGroup) it.next()).label);
        }
        DialogUtils.showChoiceDialog(settingsActivity, "添加来源", arrayList2, 0, new CallbackAction(m_2Var, this, 1), null,
                new TabActionHandler(arrayList, m_2Var, this, this.controller, this.focusId, 1), 80);
    }

    public void showShortcutDialog(Integer keyCode) {
        kotlin.jvm.internal.Ref.BooleanRef m_2Var = new kotlin.jvm.internal.Ref.BooleanRef();
        // AppSession.prefs must be set; when it is null the method throws before any dialog shows.
        Preferences preferences = AppSession.prefs;
        if (preferences == null) {
            Intrinsics.r("prefs");
            throw null;
        }
        List listA = preferences.getCustomShortcuts();
        kotlin.jvm.internal.Ref.ObjectRef p_2Var = new kotlin.jvm.internal.Ref.ObjectRef();
        int iIntValue = 0;
        // The first shortcut whose key code equals keyCode is selected; an empty list, a null
        // keyCode or no match leave 0. For key codes [21, 22, 23] and keyCode 22, index 1 is
        // selected.
        if (!listA.isEmpty() && keyCode != null) {
            int iIntValue2 = keyCode.intValue();
            Iterator it = listA.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (((PlayerCustomShortcut) it.next()).keyCode == iIntValue2) {
                    break;
                } else {
                    i++;
                }
            }
            Integer numValueOf = Integer.valueOf(i);
            if (!(i >= 0)) {
                numValueOf = null;
            }
            if (numValueOf != null) {
                iIntValue = numValueOf.intValue();
            }
        }
        Handler handler = DialogUtils.mainHandler;
        SettingsActivity settingsActivity = this.controller.activity;
        ButtonRole neutral = ButtonRole.NEUTRAL;
        // Clear and delete share one action class, told apart by the last argument 0 or 1, and
        // both get the list, controller, shared flag and this dialog's keyCode.
        DialogButton clearButton = new DialogButton(neutral, "清空", false,
                new ShortcutClearAction(listA, this.controller, m_2Var, this, keyCode, 0));
        DialogButton deleteButton = new DialogButton(neutral, "删除", false,
                new ShortcutClearAction(listA, this.controller, m_2Var, this, keyCode, 1));
        DialogButton closeButton = new DialogButton(ButtonRole.NEGATIVE, "关闭", null, 12);
        ButtonRole positive = ButtonRole.POSITIVE;
        List listU = CollectionsKt.listOf(new DialogButton[]{clearButton, deleteButton, closeButton,
                new DialogButton(positive, "新增", false, new ShortcutBindAction(m_2Var, this, 1))});
        // EditorDismissAction kind 1 serves this list and kind 0 the page editor; the ObjectRef
        // goes to both the selection binder and the SourceRecyclerView callback, so they share one
        // reference.
        DialogUtils.showListDialog(new EditorDismissAction(m_2Var, this.controller, this.position, this.focusId, 1),
                new ListSelectionBinder(p_2Var, listA, iIntValue, 1),
                (kotlin.jvm.functions.Function1) new SourceRecyclerView(p_2Var, listA, iIntValue, m_2Var, this, this.controller), positive, settingsActivity,
                "自定义播放快捷键", listU, true, true);
    }

    public void showPageEditor(String tabKey) {
        kotlin.jvm.internal.Ref.BooleanRef m_2Var = new kotlin.jvm.internal.Ref.BooleanRef();
        CustomPageConfig customPageConfigA = SettingsRenderer.loadCustomPageConfig();
        kotlin.jvm.internal.Ref.ObjectRef p_2Var = new kotlin.jvm.internal.Ref.ObjectRef();
        List list = customPageConfigA.tabs;
        this.customPages = list;
        int iIntValue = 0;
        // Same selection rule as the shortcut list, matched on each tab's toKey(): no key, no tabs
        // or no match select the first row.
        if (!list.isEmpty() && tabKey != null) {
            Iterator it = list.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (Intrinsics.c(((CustomPageTabConfig) it.next()).toKey(), tabKey)) {
                    break;
                } else {
                    i++;
                }
            }
            Integer numValueOf = Integer.valueOf(i);
            if (!(i >= 0)) {
                numValueOf = null;
            }
            if (numValueOf != null) {
                iIntValue = numValueOf.intValue();
            }
        }
        Handler handler = DialogUtils.mainHandler;
        SettingsRenderer controller = this.controller;
        SettingsActivity settingsActivity = controller.activity;
        ButtonRole positive = ButtonRole.POSITIVE;
        // The clear button's PlayerCoreAction gets the tabs and the tabKey this editor was opened
        // with.
        List listU = CollectionsKt.listOf(new DialogButton[]{
                new DialogButton(ButtonRole.NEUTRAL, "清空", false, new PlayerCoreAction(list, controller, m_2Var, this, tabKey)),
                new DialogButton(ButtonRole.NEGATIVE, "关闭", null, 12),
                new DialogButton(positive, "新增", false, new CallbackAction(m_2Var, this, 2))});
        DialogUtils.showListDialog(new EditorDismissAction(m_2Var, controller, this.position, this.focusId, 0),
                new ListSelectionBinder(p_2Var, list, iIntValue, 0),
                (kotlin.jvm.functions.Function1) new SettingsPickerDialog(list, p_2Var, iIntValue, m_2Var, this), positive, settingsActivity,
                "自定义页内容", listU, true, true);
    }
}
