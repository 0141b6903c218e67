/*
 * Turns a click on a settings row into the matching dialog, with that row's current value
 * preselected. onEntryClick looks up the row's position and calls dispatch, which the Java side
 * also reaches through SettingsRenderer.handleItemClick. dispatch reads the current value from
 * Preferences or its SharedPreferences and builds the labels. It then opens a choice, confirm,
 * list or text dialog and passes it a callback object whose int argument selects what it does.
 * choose, choosePair and chooseNumber turn the current value into the checked index, and
 * showTextInput builds the one-line editor used for text values.
 */
package app.settings

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.bitmap.LiveAreaDetailFragment
import app.playback.settings.PlayEndActions
import app.playback.settings.Preferences
import app.player.DanmakuLevel
import app.player.PlayerUtils
import app.ui.popup.ButtonRole
import app.ui.popup.DialogButton
import app.ui.popup.DialogUtils
import app.ui.popup.PopupHandle
import danmaku.cache.FontWeight
import danmaku.cache.LaneDensity
import java.util.Locale

/**
 * Row clicks of the settings screen (SettingsSectionCallback hands them on): each row opens its choice,
 * text or confirm dialog, whose callbacks (the tree's SettingsSelectionHandler, PlayerSettingSelection,
 * SettingsCallback, CacheAction, SettingsAction ...) store the value and redraw the row.
 */
class SettingsInteractionHandler(@JvmField val controller: SettingsRenderer) {
    /**
     * positionOf gives -1 when the shown section has no such row, and that -1 is passed on to the
     * callbacks as is.
     */
    fun onEntryClick(entry: SettingEntry) = dispatch(controller, controller.positionOf(entry.id), entry.id as FocusTarget)

    /**
     * With a null focus key, showSection puts the focus on the section's first row when focusRows
     * is set.
     */
    fun showGeneralSection(focusRows: Boolean) = controller.showSection(SettingsRenderer.SECTION_GENERAL, focusRows, null)

    /** Shows "关于应用"; with [checkUpdate] the update check starts too. */
    fun showAboutSection(focusRows: Boolean, checkUpdate: Boolean) {
        controller.showSection(SettingsRenderer.SECTION_ABOUT, focusRows, null)
        // startUpdateCheck returns at once while an earlier check is still active, so repeated
        // opens do not stack checks.
        if (checkUpdate) controller.startUpdateCheck()
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * A current value with no matching label gives -1, which coerceAtLeast turns into 0, so
         * the first option is checked. The callback gets only the chosen label, never its index.
         */
        private fun choose(host: SettingsRenderer, key: FocusTarget, labels: List<String>, checked: Int, onLabel: Function1<Any?, Any?>) {
            DialogUtils.showChoiceDialog(host.activity, SettingsRows.title(key), labels, checked.coerceAtLeast(0), null, null,
                { _: Int, label: String -> onLabel.invoke(label) }, 0)
        }

        /** A choice among (value, label) pairs, the current value checked. */
        private fun <T> choosePair(host: SettingsRenderer, key: FocusTarget, options: List<Pair<T, String>>, current: T?, onLabel: Function1<Any?, Any?>) =
            choose(host, key, options.map { it.second }, options.indexOfFirst { it.first == current }, onLabel)

        /**
         * Matching is by exact text, so the current value must be formatted like the labels; "1.0"
         * against a label "1" checks the first option.
         */
        private fun chooseNumber(host: SettingsRenderer, key: FocusTarget, labels: List<String>, current: String, onLabel: Function1<Any?, Any?>) =
            choose(host, key, labels, labels.indexOf(current), onLabel)

        /**
         * The cancel button is fixed; onOk runs only when the user confirms.
         */
        private fun confirm(host: SettingsRenderer, title: String, message: String, ok: String, onOk: Function0<Any?>) {
            DialogUtils.showConfirmDialog(host.activity, title, message, ok, "取消", true, onOk, null, 0)
        }

        @JvmStatic
        fun dispatch(host: SettingsRenderer, position: Int, key: FocusTarget) {
            val prefs: Preferences = host.prefs
            val sp = prefs.sharedPreferences
            // A fresh entry for the key, with its current title, value and description, is handed
            // to most of the callbacks.
            val entry = host.entry(key)
            // Keys not listed here, such as Version, ServerTime and DecoderSupport, fall to else
            // and open nothing.
            when (key) {
                // When "startup_page" was never stored, the default "home" decides which option is
                // checked.
                ItemKey.StartupPage -> choosePair(host, key, SettingsRows.STARTUP_PAGES, sp.getString("startup_page", "home"),
                    SettingsSelectionHandler(SettingsRows.STARTUP_PAGES, prefs, host, entry, 0))
                ItemKey.FollowingListOrder -> choosePair(host, key, SettingsRows.FOLLOWING_ORDERS, sp.getString("following_list_order", "follow_time"),
                    SettingsSelectionHandler(SettingsRows.FOLLOWING_ORDERS, prefs, host, entry, 1))
                ItemKey.BackFocusScheme -> choosePair(host, key, SettingsRows.BACK_SCHEMES, prefs.getTabFocusMode(),
                    SettingsSelectionHandler(SettingsRows.BACK_SCHEMES, prefs, host, entry, 13))
                ItemKey.CardLongPress -> choosePair(host, key, SettingsRows.LONG_PRESS_ACTIONS, sp.getString("video_card_long_press_action", "manual"),
                    SettingsSelectionHandler(SettingsRows.LONG_PRESS_ACTIONS, prefs, host, entry, 14))
                ItemKey.CustomPages -> SettingsDialogs(host, position, key, 0).showPageEditor(null)
                // The message embeds the row's current value text, which is the cache size that
                // SettingsRows.value shows.
                ItemKey.ClearCache -> confirm(host, "清理缓存", "确定清理缓存（${SettingsRows.value(host, key)}）？", "清理",
                    CacheAction(host, position, key, 0))
                // The neutral button exports with login state (SettingsAction kind 1) and the
                // positive one exports settings only (kind 0).
                ItemKey.ExportConfig -> DialogUtils.showListDialog(null, null, InfoDialogLambda.EXPORT_HINT as Function1<Context, View>, ButtonRole.POSITIVE, host.activity, "导出配置",
                    listOf(
                        DialogButton(ButtonRole.NEUTRAL, "包含登录状态", true, SettingsAction(host, 1)),
                        DialogButton(ButtonRole.NEGATIVE, "取消", null, 12),
                        DialogButton(ButtonRole.POSITIVE, "仅导出配置", true, SettingsAction(host, 0)),
                    ), true, true)
                // Import opens no dialog of its own; SettingsAction kind 2 is run straight away.
                ItemKey.ImportConfig -> SettingsAction(host, 2).invoke()
                ItemKey.ExportLogs -> host.exportLogs()
                ItemKey.UploadLogs -> confirm(host, "上传日志", "将打包本机日志并上传，用于排查问题。", "上传", SettingsAction(host, 5))
                ItemKey.Theme -> choosePair(host, key, SettingsRows.THEMES, prefs.getThemePreset(),
                    LiveAreaDetailFragment(SettingsRows.THEMES, prefs, host, 3))
                ItemKey.UiScale -> {
                    // Scales become percent labels, so 1.25 becomes "125%", and the row's value
                    // text must equal one of them.
                    val labels = SettingsRows.UI_SCALES.map { "${Math.round(it * 100)}%" }
                    chooseNumber(host, key, labels, SettingsRows.value(host, key), SettingsDialogLambda(SettingsRows.UI_SCALES, labels, prefs, host, 0))
                }
                // The three grid keys share one handler, and their index in this list (0, 1 or 2)
                // tells it which preference to write. The labels run "1" to "6".
                ItemKey.GridSpan, ItemKey.DynamicGridSpan, ItemKey.PgcGridSpan -> chooseNumber(host, key, (1..6).map { it.toString() },
                    SettingsRows.value(host, key), PlayerSettingSelection(prefs, host, entry, listOf(ItemKey.GridSpan, ItemKey.DynamicGridSpan, ItemKey.PgcGridSpan).indexOf(key)))
                ItemKey.PlayerCore -> chooseNumber(host, key, SettingsRows.CORES, SettingsRows.value(host, key), PlayerSettingSelection(host, prefs, entry))
                ItemKey.RenderView -> chooseNumber(host, key, SettingsRows.RENDER_VIEWS, SettingsRows.value(host, key), PlayerSettingSelection(prefs, host, entry, 12))
                // The quality options are built on each click, and the landscape value selects the
                // checked entry.
                ItemKey.PreferredQn -> SettingsRows.qnOptions().let {
                    choosePair(host, key, it, prefs.landscapeLayout(), SettingsSelectionHandler(it, prefs, host, entry, 5))
                }
                ItemKey.PreferredQnPortrait -> SettingsRows.qnOptions().let {
                    choosePair(host, key, it, prefs.portraitLayout(), SettingsSelectionHandler(it, prefs, host, entry, 6))
                }
                ItemKey.CdnPreference -> choosePair(host, key, SettingsRows.CDNS, sp.getString("player_cdn_preference", "bilivideo"),
                    SettingsSelectionHandler(SettingsRows.CDNS, prefs, host, entry, 7))
                ItemKey.AudioId -> {
                    val ids = SettingsRows.audioIds()
                    val labels = ArrayList(ids.map { PlayerUtils.audioLabel(it) })
                    // With no stored id, the first id counts as current; labels come from
                    // PlayerUtils.audioLabel in the same order as ids.
                    choose(host, key, labels, ids.indexOf(sp.getInt("player_audio_id", ids.first())), AudioSelection(ids, labels, prefs, host, entry))
                }
                ItemKey.PlaybackMode -> {
                    @Suppress("UNCHECKED_CAST")
                    val modes = PlayEndActions.options as List<String>
                    val labels = ArrayList(modes.map { PlayEndActions.label(it) })
                    // The stored mode, "none" when absent, goes through PlayEndActions.normalize
                    // before it is looked up among the options.
                    choose(host, key, labels, modes.indexOf(PlayEndActions.normalize(sp.getString("player_playback_mode", "none"))),
                        AudioSelection(labels, prefs, modes, host, entry))
                }
                ItemKey.PlayerSpeed -> {
                    @Suppress("UNCHECKED_CAST")
                    val labels = (app.player.PlayerConstants.playbackSpeeds as List<Float>).map { "${it}x" }
                    chooseNumber(host, key, labels, SettingsRows.value(host, key), PlayerSettingSelection(prefs, host, entry, 9))
                }
                // Unlike choose, this passes SeekModeSelection straight to the dialog as its
                // selection callback.
                ItemKey.HoldSeekMode -> DialogUtils.showChoiceDialog(host.activity, SettingsRows.title(key), SettingsRows.HOLD_SEEK_MODES.map { it.second },
                    SettingsRows.HOLD_SEEK_MODES.indexOfFirst { it.first == prefs.seekMode }.coerceAtLeast(0), null, null,
                    SeekModeSelection(SettingsRows.HOLD_SEEK_MODES, prefs, host, entry), 0)
                ItemKey.HoldSeekSpeed -> chooseNumber(host, key, SettingsRows.HOLD_SEEK_SPEEDS, SettingsRows.value(host, key), PlayerSettingSelection(prefs, host, entry, 10))
                // Steps get the seconds suffix, and this handler receives the position and key
                // rather than an entry.
                ItemKey.ShortSeekStep -> chooseNumber(host, key, Preferences.seekSteps.map { "${it}秒" }, SettingsRows.value(host, key),
                    SettingsPickerDialog(Preferences.seekSteps, prefs, host, position, key))
                ItemKey.SubtitleLang -> choosePair(host, key, SettingsRows.SUBTITLE_LANGS, sp.getString("subtitle_lang", "auto"),
                    SettingsSelectionHandler(SettingsRows.SUBTITLE_LANGS, prefs, host, entry, 8))
                ItemKey.DownKeyOsdFocus -> choosePair(host, key, SettingsRows.OSD_TARGETS, sp.getString("player_down_key_osd_focus_target", "play_pause"),
                    SettingsSelectionHandler(SettingsRows.OSD_TARGETS, prefs, host, entry, 10))
                ItemKey.VideoshotPreview -> choosePair(host, key, SettingsRows.PREVIEW_SIZES, prefs.getSeekPreviewMode(),
                    SettingsSelectionHandler(SettingsRows.PREVIEW_SIZES, prefs, host, entry, 11))
                ItemKey.PlayerStyle -> choosePair(host, key, SettingsRows.PLAYER_STYLES, sp.getString("player_style", "fullscreen"),
                    SettingsSelectionHandler(SettingsRows.PLAYER_STYLES, prefs, host, entry, 12))
                ItemKey.Volume -> {
                    // Locale.US keeps the decimal point a dot, so 0.5 gives "0.5" on every device
                    // locale.
                    val labels = SettingsRows.VOLUMES.map { String.format(Locale.US, "%.1f", it) }
                    val index = labels.indexOf(SettingsRows.value(host, key))
                    // The same index, which may be -1, goes to ScaleSelection as well; choose
                    // still checks the first option in that case.
                    choose(host, key, labels, index, ScaleSelection(SettingsRows.VOLUMES, index, prefs, host, entry, 1))
                }
                // Labels and the checked index both come from DanmakuLevel.values(); the level
                // whose key equals prefs.audioLevel is checked.
                ItemKey.AudioBalance -> choose(host, key, DanmakuLevel.values().map { it.label },
                    DanmakuLevel.values().indexOfFirst { it.key == prefs.audioLevel },
                    SettingsSelectionHandler(DanmakuLevel.values().toList(), prefs, host, entry, 9))
                ItemKey.PlayerCustomShortcuts -> SettingsDialogs(host, position, key, 1).showShortcutDialog(null)
                // Opacities get two decimals, so 0.8 gives "0.80".
                ItemKey.DanmakuOpacity -> chooseNumber(host, key, SettingsRows.OPACITIES.map { String.format(Locale.US, "%.2f", it) },
                    SettingsRows.value(host, key), PlayerSettingSelection(prefs, host, entry, 4))
                // 10..60 step 2 gives 26 labels: "10", "12", up to "60".
                ItemKey.DanmakuTextSize -> chooseNumber(host, key, (10..60 step 2).map { it.toString() }, SettingsRows.value(host, key),
                    PlayerSettingSelection(prefs, host, entry, 5))
                ItemKey.DanmakuSpeed -> chooseNumber(host, key, SettingsRows.LEVELS.map { it.toString() }, SettingsRows.value(host, key),
                    PlayerSettingSelection(prefs, host, entry, 7))
                // The current area comes from prefs.danmakuArea.toString() instead of the row's
                // value text.
                ItemKey.DanmakuArea -> chooseNumber(host, key, SettingsRows.AREAS.map { it.toString() }, prefs.danmakuArea.toString(),
                    PlayerSettingSelection(prefs, host, entry, 6))
                ItemKey.DanmakuSpacing -> chooseNumber(host, key, SettingsRows.SPACINGS.map { it.toString() }, SettingsRows.value(host, key),
                    PlayerSettingSelection(prefs, host, entry, 3))
                // The two fixed labels are shown next to the FontWeight values list given to the
                // handler.
                ItemKey.DanmakuFontWeight -> chooseNumber(host, key, listOf("常规", "加粗"), SettingsRows.value(host, key),
                    SettingsSelectionHandler(FontWeight.values().toList(), prefs, host, entry, 2))
                ItemKey.DanmakuLaneDensity -> chooseNumber(host, key, listOf("稀疏", "标准", "密集"), SettingsRows.value(host, key),
                    SettingsSelectionHandler(LaneDensity.values().toList(), prefs, host, entry, 4))
                ItemKey.DanmakuAiLevel -> chooseNumber(host, key, SettingsRows.LEVELS.map { it.toString() }, SettingsRows.value(host, key),
                    PlayerSettingSelection(prefs, host, entry, 8))
                // Saving runs ExportImportResultCallback kind 6 as the validator, then
                // SettingsCallback kind 2; reset runs ResetAction kind 2.
                ItemKey.UserAgent -> showTextInput(host, SettingsRows.title(key), prefs.getUserAgent(), ExportImportResultCallback(host, 6),
                    SettingsCallback(prefs, host, position, key, 2), ResetAction(prefs, host, position, key, 2))
                // The same text flow as the user agent, with kind 5 for the validator and kind 1
                // for the save and reset actions.
                ItemKey.SkipServer -> showTextInput(host, SettingsRows.title(key), prefs.skipServerUrl, ExportImportResultCallback(host, 5),
                    SettingsCallback(prefs, host, position, key, 1), ResetAction(prefs, host, position, key, 1))
                ItemKey.Voucher, ItemKey.GaiaVgate -> {
                    val voucher = prefs.voucher
                    // A null or blank voucher skips the confirm step and opens the text prompt at
                    // once.
                    if (voucher.isNullOrBlank()) {
                        SettingsRenderer.promptVoucher(host, position, key)
                    } else {
                        // VoucherAction(true) and VoucherAction(false) back the dialog's two
                        // actions, and the message shows the stored voucher.
                        DialogUtils.showConfirmDialog(VoucherAction(true, host, voucher, position, key), null, VoucherAction(false, host, voucher, position, key),
                            host.activity, "风控验证", "去验证", "修改 v_voucher", "v_voucher：$voucher", true)
                    }
                }
                // CacheAction kind 1 clears cookies, while kind 0 above clears the cache.
                ItemKey.ClearCookies -> confirm(host, "清除 Cookie", "清除后需要重新登录。", "清除", CacheAction(host, position, key, 1))
                ItemKey.CheckUpdate -> host.startUpdateCheck()
                // "复制" runs SettingsAction kind 3 and "打开" runs kind 4.
                ItemKey.ProjectLink -> DialogUtils.showListDialog(null, null, InfoDialogLambda.PROJECT_LINK as Function1<Context, View>, ButtonRole.POSITIVE, host.activity, "项目地址",
                    listOf(
                        DialogButton(ButtonRole.NEUTRAL, "复制", true, SettingsAction(host, 3)),
                        DialogButton(ButtonRole.NEGATIVE, "关闭", null, 12),
                        DialogButton(ButtonRole.POSITIVE, "打开", true, SettingsAction(host, 4)),
                    ), true, true)
                else -> Unit
            }
        }

        /**
         * A one-line text dialog: "保存" passes the text through [validator] (when given) to [onSave],
         * "重置" runs [onReset].
         */
        @JvmStatic
        fun showTextInput(
            host: SettingsRenderer,
            title: String,
            current: String,
            validator: Function1<Any?, Any?>?,
            onSave: Function1<Any?, Any?>,
            onReset: Function0<Any?>?,
        ) {
            // The lambdas capture these; input is set when the content factory builds the
            // EditText, and handle when showListDialog returns.
            var input: EditText? = null
            var handle: PopupHandle? = null
            // The validator must return exactly true; any other result keeps the dialog open. The
            // dialog is dismissed before onSave runs.
            val save = {
                val text = input?.text?.toString() ?: ""
                if (validator == null || validator.invoke(text) == true) {
                    handle?.dismiss()
                    onSave.invoke(text)
                }
                Unit
            }
            val buttons = ArrayList<DialogButton>()
            // The buttons go in order: reset (only when onReset is given), cancel, save.
            if (onReset != null) buttons.add(DialogButton(ButtonRole.NEUTRAL, "重置", true, onReset))
            buttons.add(DialogButton(ButtonRole.NEGATIVE, "取消", null, 12))
            buttons.add(DialogButton(ButtonRole.POSITIVE, "保存", false, save))
            // Once the dialog is shown, the focus moves to the EditText.
            handle = DialogUtils.showListDialog(null, { _: View -> input?.requestFocus() }, { context ->
                EditText(context).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                    setSingleLine(true)
                    setText(current)
                    // Puts the cursor after the existing text, so "abc" gets selection 3.
                    setSelection(current.length)
                    input = this
                }
            }, ButtonRole.POSITIVE, host.activity, title, buttons, true, false)
        }
    }
}
