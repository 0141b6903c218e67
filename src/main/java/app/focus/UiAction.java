/*
 * One Function1 class serves as many unrelated callbacks: invoke switches on caseId and casts
 * input, target and extra to whatever that case needs. Case 0 is the predicate that
 * ActivityTracker.removeActivity passes to removeMatching. The other cases refresh a section's
 * cards on the uploader detail screen, update a comment's pictures, restart the app after a
 * settings import, start log or config exports, open the tab edit menu, open a shortcut's action
 * dialog, and save the chosen OSD buttons. Cases with no result return Unit.
 */
package app.focus;

import kotlinx.coroutines.Job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.dynamic.TabLabels;
import app.feed.BiliJsonUtil;
import app.net.api.AppSession;
import app.playback.settings.BackupMode;
import app.playback.settings.CustomPageConfig;
import app.playback.settings.CustomPageTabConfig;
import app.playback.settings.ParsedBackup;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.PreparedExport;
import app.playback.settings.Preferences;
import app.player.CommentItem;
import app.player.CommentListHolder;
import app.player.PlayerUtils;
import app.player.layout.UpDetailBinding;
import app.settings.ExportImportResultCallback;
import app.settings.FetchException;
import app.settings.FileExportCoroutine;
import app.settings.ItemKey;
import app.settings.PreparedLogsExport;
import app.settings.SettingsDialogs;
import app.settings.TabAction;
import app.settings.TabActionHandler;
import app.settings.TabMenuCallback;
import app.ui.popup.DialogUtils;
import app.updetail.SectionCards;
import app.updetail.SectionKind;
import app.updetail.SectionLoadTask;
import app.updetail.SectionRuntime;
import app.updetail.UpDetailSection;

import blbl.cat3399.feature.following.UpDetailActivity;
import blbl.cat3399.feature.settings.SettingsActivity;
import blbl.cat3399.ui.MainActivity;

import kotlin.collections.builders.ListBuilder;
import collections.CollectionSizes;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import support.Checks;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class UiAction extends Lambda implements Function1 {
    /**
     * A constructor call must pair caseId with target and extra of the types its branch casts to;
     * any mismatch fails only when invoke runs, with a ClassCastException.
     */
    public final int caseId;
    public final Object target;
    public final Object extra;

    public UiAction(int caseId, Object target, Object extra) {
        super(1);
        this.caseId = caseId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object target = this.target;
        switch (this.caseId) {
            // Matches entries whose key equals target and whose activity has been collected or is
            // the extra activity. An entry for another key is never matched, so removal leaves
            // other keys alone.
            case 0:
                SettingsEntry entry = (SettingsEntry) input;
                Checks.checkParameterNotNull(entry, "e");
                if (!Checks.areEqual(entry.key, (String) target)) {
                    return Boolean.FALSE;
                }
                Activity at = (Activity) entry.activity.get();
                if (at == null || at == ((Activity) extra)) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            // Returns null when the activity holds no runtime for the section's stableId, and
            // throws if the binding is not yet initialised.
            case 1:
                List cards = (List) input;
                Checks.checkParameterNotNull(cards, "cards");
                UpDetailActivity upDetailActivity = (UpDetailActivity) target;
                UpDetailSection section = (UpDetailSection) extra;
                SectionRuntime runtime = (SectionRuntime) upDetailActivity.sectionRuntimes.get(section.stableId());
                if (runtime == null) {
                    return null;
                }
                // SEASON sections load 30 items per page and every other kind loads 20.
                int pageSize = (section.kind == SectionKind.SEASON) ? 30 : 20;
                UpDetailBinding binding = upDetailActivity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                CharSequence text = binding.keywordInput.getText();
                String keyword = text != null ? text.toString() : null;
                // A null keyword becomes an empty string, and surrounding whitespace is trimmed
                // before the keyword is passed to the load task. More items are requested only
                // while the runtime is not finished.
                String title = strings.StringTrimming.trim(keyword == null ? "" : keyword).toString();
                return PlayerUtils.submitCards(cards, runtime.adapter, !runtime.finished, SectionCards.MATCHER, new SectionLoadTask(section, upDetailActivity, pageSize, title, runtime, null));
            // Replaces the pictures of the comment whose rpid matches extra's, then refreshes only
            // that row; an empty url list changes nothing.
            case 2:
                List urls = (List) input;
                Checks.checkParameterNotNull(urls, "urls");
                CommentItem commentItem = (CommentItem) extra;
                long rpid = commentItem.rpid;
                CommentListHolder adapter = (CommentListHolder) target;
                adapter.getClass();
                if (urls.isEmpty()) {
                    return unit;
                }
                ArrayList data = adapter.comments;
                Iterator it = data.iterator();
                // When no comment matches, the loop leaves indexOf equal to the list size, which
                // the bounds check below rejects; for [a, b, c] a match on c gives 2 and no match
                // gives 3.
                int indexOf = 0;
                while (it.hasNext()) {
                    if (((CommentItem) it.next()).rpid == rpid) {
                        break;
                    } else {
                        indexOf++;
                    }
                }
                if (indexOf < 0 || indexOf >= data.size()) {
                    return unit;
                }
                Object item = data.get(indexOf);
                Checks.checkExpressionNotNull(item, "get(...)");
                CommentItem current = (CommentItem) item;
                // Equal picture lists skip the copy and the notify, so repeated results do not
                // redraw the row.
                if (Checks.areEqual(current.pictures, urls)) {
                    return unit;
                }
                data.set(indexOf, CommentItem.copy(current, null, urls, false, 523775));
                adapter.notifyItemChanged(indexOf);
                return unit;
            // After an import, applies the saved theme preset and resets cached state before the
            // toast and the relaunch. The message depends on whether the backup included
            // credentials, and prefs must already be initialised or this throws.
            case 3:
                Checks.checkParameterNotNull((Unit) input, "it");
                FetchException owner = (FetchException) target;
                Context applicationContext = owner.activity.getApplicationContext();
                Checks.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
                Preferences preferences = AppSession.prefs;
                if (preferences == null) {
                    Checks.throwUninitialized("prefs");
                    throw null;
                }
                numbers.MathUtils.applyAppearance(applicationContext, preferences.getThemePreset());
                FetchException.resetCachedState();
                ToastUtils.showLongToast(owner.activity, ((ParsedBackup) extra).includesCredentials ? "已导入配置与登录状态，正在重启…" : "已导入配置，正在重启…");
                Context context = owner.activity;
                // MainActivity is started with extra flags from the owner activity's context to
                // restart the app's UI.
                Intent intent = new Intent(context, (Class<?>) MainActivity.class).addFlags(268468224);
                Checks.checkExpressionNotNull(intent, "addFlags(...)");
                context.startActivity(intent);
                return unit;
            // Any earlier log export job is cancelled first, and logsExportJob then holds only the
            // newly started one.
            case 4:
                Uri uri = (Uri) input;
                Checks.checkParameterNotNull(uri, "uri");
                FetchException logsOwner = (FetchException) target;
                Job job = logsOwner.logsExportJob;
                if (job != null) {
                    job.cancel(null);
                }
                PreparedLogsExport preparedLogsExport = (PreparedLogsExport) extra;
                logsOwner.logsExportJob = logsOwner.runExportTask("正在导出日志…", "export logs failed", "导出失败", new FileExportCoroutine(logsOwner, uri, preparedLogsExport, null, 1), new ExportImportResultCallback(logsOwner, 3));
                return unit;
            // Sets the caller's flag to record that a tab was picked, then finds the picked tab in
            // the stored config by comparing keys; if the tab is not found, the page editor opens
            // instead of a menu.
            case 5:
                CustomPageTabConfig picked = (CustomPageTabConfig) input;
                Checks.checkParameterNotNull(picked, "picked");
                ((kotlin.jvm.internal.Ref.BooleanRef) target).element = true;
                String pickedKey = picked.toKey();
                SettingsDialogs settingsDialogs = (SettingsDialogs) extra;
                settingsDialogs.getClass();
                ItemKey itemKey = settingsDialogs.focusId;
                kotlin.jvm.internal.Ref.BooleanRef handled = new kotlin.jvm.internal.Ref.BooleanRef();
                CustomPageConfig config = FetchException.loadCustomPageConfig();
                List tabs = config.tabs;
                Iterator it2 = tabs.iterator();
                int indexOf2 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        indexOf2 = -1;
                        break;
                    } else if (!Checks.areEqual(((CustomPageTabConfig) it2.next()).toKey(), pickedKey)) {
                        indexOf2++;
                    } else {
                        break;
                    }
                }
                if (indexOf2 >= 0) {
                    CustomPageTabConfig pickedTab = (CustomPageTabConfig) tabs.get(indexOf2);
                    ListBuilder actions = new ListBuilder();
                    // Move up is offered only when the tab is not first, and its focus key is that
                    // of whatever sits at the target index in the swapped list.
                    if (indexOf2 > 0) {
                        int above = indexOf2 - 1;
                        List movedUp = FetchException.swapTabs(indexOf2, above, tabs);
                        CustomPageTabConfig aboveTab = (CustomPageTabConfig) collections.ListAccess.getOrNull(above, movedUp);
                        actions.add(new TabAction("上移", CustomPageConfig.copy(config, false, movedUp, 1), aboveTab != null ? aboveTab.toKey() : null));
                    }
                    // Move down is offered only when the tab is not last; for [A, B, C], picking C
                    // offers up and delete, while picking A offers down and delete.
                    if (indexOf2 < collections.ListUtils.lastIndex(tabs)) {
                        int below = indexOf2 + 1;
                        List movedDown = FetchException.swapTabs(indexOf2, below, tabs);
                        CustomPageTabConfig belowTab = (CustomPageTabConfig) collections.ListAccess.getOrNull(below, movedDown);
                        actions.add(new TabAction("下移", CustomPageConfig.copy(config, false, movedDown, 1), belowTab != null ? belowTab.toKey() : null));
                    }
                    // Delete is always offered and builds a config without the tab at indexOf2.
                    ArrayList remaining = new ArrayList();
                    int position = 0;
                    for (Object tab : tabs) {
                        int nextPosition = position + 1;
                        // position can only be negative after an int overflow.
                        if (position < 0) {
                            collections.ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        if (position != indexOf2) {
                            remaining.add(tab);
                        }
                        position = nextPosition;
                    }
                    CustomPageConfig withoutTab = CustomPageConfig.copy(config, false, remaining, 1);
                    // Focus after deletion goes to the tab that now holds the removed index,
                    // otherwise to the last remaining tab, otherwise to no tab. For [A, B, C],
                    // deleting C gives B, and deleting the only tab gives null.
                    CustomPageTabConfig nextFocusTab = (CustomPageTabConfig) collections.ListAccess.getOrNull(indexOf2, remaining);
                    String focusKey = nextFocusTab != null ? nextFocusTab.toKey() : null;
                    if (focusKey == null) {
                        CustomPageTabConfig lastTab = (CustomPageTabConfig) collections.ListAccess.lastOrNull(remaining);
                        focusKey = lastTab != null ? lastTab.toKey() : null;
                    }
                    actions.add(new TabAction("删除", withoutTab, focusKey));
                    List actionList = actions.build();
                    Handler handler = DialogUtils.mainHandler;
                    FetchException pageOwner = (FetchException) settingsDialogs.controller;
                    SettingsActivity settingsActivity = pageOwner.activity;
                    String dialogTitle = TabLabels.titleOf(pickedTab);
                    // Labels are collected in action order, so the index of the option chosen in
                    // the dialog points at the same entry in the actionList given to
                    // TabActionHandler.
                    ArrayList items = new ArrayList(CollectionSizes.sizeOrDefault(actionList));
                    ListIterator listIterator = actionList.listIterator(0);
                    while (true) {
                        ListIterator actionIterator = listIterator;
                        if (!actionIterator.hasNext()) {
                            DialogUtils.showOptionsDialog(settingsActivity, dialogTitle, items, 0, new TabMenuCallback(handled, settingsDialogs, pickedKey, 2), null, new TabActionHandler(actionList, handled, settingsDialogs, pageOwner, itemKey, 2), 80);
                            return unit;
                        }
                        items.add(((TabAction) actionIterator.next()).label);
                    }
                } else {
                    settingsDialogs.showPageEditor(null);
                    return unit;
                }
            // Sets the caller's flag, then opens the action dialog for the picked shortcut's key
            // code and action.
            case 6:
                PlayerCustomShortcut shortcut = (PlayerCustomShortcut) input;
                Checks.checkParameterNotNull(shortcut, "picked");
                ((kotlin.jvm.internal.Ref.BooleanRef) target).element = true;
                ((SettingsDialogs) extra).showActionDialog(shortcut.keyCode, shortcut.action);
                return unit;
            // Keeps each button whose checkbox at the same index is true; buttons beyond the end
            // of finalChecked count as unchecked. For example, buttons [a, b, c] with [true,
            // false] saves only [a].
            case 7:
                boolean[] finalChecked = (boolean[]) input;
                Checks.checkParameterNotNull(finalChecked, "finalChecked");
                ArrayList selected = new ArrayList();
                Iterator it3 = ((List) extra).iterator();
                int index = 0;
                while (it3.hasNext()) {
                    Object button = it3.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        collections.ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    String name = (String) button;
                    if (index >= 0 && index < finalChecked.length && finalChecked[index]) {
                        selected.add(button);
                    }
                    index = nextIndex;
                }
                Preferences osdPrefs = (Preferences) target;
                osdPrefs.getClass();
                // The selection is written first, then the migrated flag is set to true.
                osdPrefs.putString("player_osd_buttons", Preferences.encodeList(selected));
                BiliJsonUtil.putBoolean(osdPrefs.sharedPreferences, "player_osd_buttons_detail_migrated", true);
                return unit;
            // Any caseId above 7 starts a config export: the progress message depends on whether
            // the backup mode includes credentials, and the new job is stored in configExportJob.
            default:
                Uri exportUri = (Uri) input;
                Checks.checkParameterNotNull(exportUri, "uri");
                FetchException configOwner = (FetchException) target;
                configOwner.getClass();
                PreparedExport preparedExport = (PreparedExport) extra;
                configOwner.configExportJob = configOwner.runExportTask(preparedExport.backupMode == BackupMode.CONFIG_WITH_CREDENTIALS ? "正在导出配置与登录状态…" : "正在导出配置…", "export config failed", "导出失败", new FileExportCoroutine(configOwner, exportUri, preparedExport, null, 0), new ExportImportResultCallback(configOwner, 1));
                return unit;
        }
    }
}
