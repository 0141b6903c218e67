package app.settings

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaCodecList
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.export.FileSaveResult
import app.feed.ApiClient
import app.focus.DeferredRunnable
import app.focus.DispatchLambda
import app.focus.ToastUtils
import app.focus.UiAction
import app.net.api.AppSession
import app.playback.settings.BackupMode
import app.playback.settings.CustomPageConfig
import app.playback.settings.OpenVideoListAction
import app.playback.settings.PlayerCustomShortcut
import app.playback.settings.Preferences
import app.playback.settings.PreparedExport
import app.playback.settings.SetAudioIdAction
import app.playback.settings.SetCodecAction
import app.playback.settings.SetDanmakuAreaAction
import app.playback.settings.SetDanmakuOpacityAction
import app.playback.settings.SetDanmakuSpeedAction
import app.playback.settings.SetDanmakuTextSizeAction
import app.playback.settings.SetPlaybackModeAction
import app.playback.settings.SetPlaybackSpeedAction
import app.playback.settings.SetResolutionQnAction
import app.playback.settings.SetSubtitleLangAction
import app.playback.settings.SetSubtitleTextSizeAction
import app.player.PlayerShortcuts
import app.ui.popup.ButtonRole
import app.ui.popup.DialogButton
import app.ui.popup.DialogUtils
import app.updetail.MixedListAdapter
import blbl.cat3399.feature.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import logging.AppLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONObject
import settings.SettingsPage
import update.UpdateChecker
import java.io.File
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The settings screen's host: the section list on the left, the rows of the selected section on the
 * right (values read from Preferences), and the work the rows start (export/import, logs, cache,
 * update check). Its callers name it SettingsRenderer; FetchException and SettingsPresenter are
 * subclasses that add nothing, kept for callers outside app.settings; SettingsActivity makes one
 * SettingsPresenter; SettingsDialogs hands it on as a FetchException. Its parts that return "the list" (adapter(),
 * renderer(), sourceList(), store(), listController(), getController()) return the host itself.
 */
open class SettingsRenderer(@JvmField val activity: SettingsActivity) : SettingsPage(activity), SettingsHost {
    @JvmField val prefs: Preferences = AppSession.prefs ?: Preferences(activity)

    /** Opens the risk-control page for its result (VoucherAction: controller.host.startActivity). */
    lateinit var host: ResultHost
    lateinit var importLauncher: ActivityResultLauncher<Array<String>>
    lateinit var exportLauncher: ActivityResultLauncher<String>

    /** Gets the Uri that the "save as" picker returns (SettingsResultListener kind 1). */
    @JvmField var uriCallback: Function1<Any?, Any?>? = null

    @JvmField val state = State()
    @JvmField val cacheInfo = CacheInfo()

    /** The section list (left). */
    @JvmField val adapter = NavAdapter(SettingsSectionCallback(activity, 0))

    /** The rows of the selected section (right). */
    @JvmField val rowAdapter = MixedListAdapter(SettingsSectionCallback(activity, 1))

    lateinit var sectionList: RecyclerView
    lateinit var rowList: RecyclerView
    private val scrollBySection = HashMap<Int, Pair<Int, Int>>()

    @JvmField var job: Job? = null
    @JvmField var configJob: Job? = null
    @JvmField var configExportJob: Job? = null
    @JvmField var logsExportJob: Job? = null
    @JvmField var exportLogsJob: Job? = null
    @JvmField var clearCacheJob: Job? = null
    @JvmField var refreshJob: Job? = null
    @JvmField var uploadJob: Job? = null
    @JvmField var updateJob: Job? = null
    @JvmField var syncJob: Job? = null

    inner class State {
        /** Index of the section shown. */
        @JvmField var selectedIndex = 0
        @JvmField var serverTime: Long? = null
        @JvmField var updateStatus: UpdateCheckResult? = null
        @JvmField var updateCheckedAt = 0L

        /** The row [key] shows a new value. */
        fun setValue(key: ItemKey) = refreshItem(key)
    }

    class CacheInfo {
        /** Bytes in the cache directories; -1 until measured. */
        @JvmField var size = -1L
    }

    /** Starts an Activity for its result through the launcher SettingsActivity registered. */
    class ResultHost(private val launcher: ActivityResultLauncher<Intent>) {
        fun startActivity(intent: Intent) = launcher.launch(intent)
    }

    fun getState(): State = state
    override fun getController(): SettingsRenderer = this
    fun adapter(): SettingsRenderer = this
    fun renderer(): SettingsRenderer = this
    fun sourceList(): SettingsRenderer = this
    fun store(): SettingsRenderer = this
    fun listController(): SettingsRenderer = this

    fun attach(sections: RecyclerView, rows: RecyclerView) {
        sectionList = sections
        rowList = rows
        @Suppress("UNCHECKED_CAST")
        (adapter.items as MutableList<Any?>).addAll(SECTIONS)
        sections.layoutManager = LinearLayoutManager(activity)
        sections.adapter = adapter
        rows.layoutManager = LinearLayoutManager(activity)
        rows.itemAnimator = null
        rows.adapter = rowAdapter
    }

    // ---- the rows ----

    @Suppress("UNCHECKED_CAST")
    private val rows: MutableList<SettingEntry> get() = rowAdapter.items as MutableList<SettingEntry>

    fun entry(key: FocusTarget): SettingEntry = SettingEntry(key, SettingsRows.title(key), SettingsRows.value(this, key), SettingsRows.desc(key))

    fun positionOf(key: ItemKey?): Int = rows.indexOfFirst { it.id == key }

    /** Re-reads the value of row [key] if the section shown has it. */
    fun refreshItem(key: ItemKey) {
        val position = positionOf(key)
        if (position < 0) return
        rows[position] = entry(rows[position].id as FocusTarget)
        rowAdapter.notifyItemChanged(position)
    }

    /** Re-reads every row of the section shown; only the rows that changed are bound again. */
    fun refresh() {
        val fresh = SECTION_ROWS[state.selectedIndex].map { entry(it) }
        val changes = DiffUtil.calculateDiff(NavDiffCallback(rows.toList(), fresh))
        rows.clear()
        rows.addAll(fresh)
        changes.dispatchUpdatesTo(rowAdapter)
    }

    /** As refresh(); with [measureCache] the cache is measured again first. */
    fun refresh(measureCache: Boolean) {
        if (measureCache) {
            refreshJob?.cancel(null)
            refreshJob = activity.lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                cacheInfo.size = withContext(Dispatchers.IO, CacheSizeJob(this@SettingsRenderer, null) as suspend CoroutineScope.() -> Long)
                refreshItem(ItemKey.ClearCache)
            }
        }
        refresh()
    }

    /** Shows section [page] again with fresh values. */
    fun submit(page: Int, force: Boolean) = showSection(page, false, null)

    /**
     * Rebuilds the rows of the section shown and, with [requestFocus], puts the focus on row
     * [focusKey] (else on [position]).
     */
    fun render(position: Int, requestFocus: Boolean, focusKey: ItemKey?) {
        refresh()
        if (requestFocus) focusRow(if (focusKey != null && positionOf(focusKey) >= 0) positionOf(focusKey) else position)
    }

    /** Shows section [index]; with [focusRows] the focus moves to its row [focusKey] or its first row. */
    fun showSection(index: Int, focusRows: Boolean, focusKey: Any?) {
        val manager = rowList.layoutManager as LinearLayoutManager
        val previous = state.selectedIndex
        val first = manager.findFirstVisibleItemPosition()
        if (first >= 0) scrollBySection[previous] = Pair(first, manager.findViewByPosition(first)?.top ?: 0)
        state.selectedIndex = index
        adapter.setSelectedPosition(index)
        rowAdapter.setItems(SECTION_ROWS[index].map { entry(it) })
        // Another section opens at the place it was left, else at its top.
        rowList.post(ScrollRunnable(rowList, index, this, previous != index, manager, scrollBySection[index] ?: Pair(0, 0)))
        if (index == SECTION_GENERAL && cacheInfo.size < 0) refresh(true)
        if (index == SECTION_ABOUT && state.serverTime == null && syncJob?.isActive != true) {
            syncJob = activity.lifecycleScope.launch { runCatching { syncTimestamp() } }
        }
        if (focusRows) focusRow(maxOf(positionOf(focusKey as? ItemKey), 0))
    }

    private fun focusRow(position: Int) {
        if (position < 0 || position >= rows.size) return
        rowList.scrollToPosition(position)
        rowList.post(DeferredRunnable(rowList, state.selectedIndex, this, rowList, position))
    }

    // ---- tasks ----

    fun canStartTask(): Boolean = listOf(job, configJob, configExportJob).none { it?.isActive == true }

    /** Runs [task] off the main thread with a start toast; [onSuccess] gets its result, a failure a toast. */
    fun launchTask(startMessage: String, logTag: String, errorPrefix: String, task: suspend () -> Any?, onSuccess: Function1<Any?, Any?>): Job =
        activity.lifecycleScope.launch { runTask(startMessage, { onSuccess.invoke(it) }, task, logTag, errorPrefix) }

    fun launchRead(startMessage: String, logTag: String, errorPrefix: String, task: suspend () -> Any?, onSuccess: Function1<Any?, Any?>): Job =
        launchTask(startMessage, logTag, errorPrefix, task, onSuccess)

    fun runExportTask(startMessage: String, logTag: String, errorPrefix: String, task: suspend () -> Any?, onSuccess: Function1<Any?, Any?>): Job =
        launchTask(startMessage, logTag, errorPrefix, task, onSuccess)

    fun copyToClipboard(label: String, text: String, toast: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        ToastUtils.showShortToast(activity, toast)
    }

    /** Asks for a file to save [name] in; [onUri] writes it there. Without a picker [fallback] saves locally. */
    fun pickExportUri(name: String, onUri: Function1<Any?, Any?>, fallback: Function0<Any?>) {
        uriCallback = onUri
        try {
            exportLauncher.launch(name)
        } catch (e: ActivityNotFoundException) {
            AppLog.warn("Settings", "CreateDocument not supported", e)
            uriCallback = null
            fallback.invoke()
        }
    }

    fun exportLogs() {
        val now = System.currentTimeMillis()
        val extras = listOf(Pair("device.txt", "version=$VERSION\nsdk=${Build.VERSION.SDK_INT}\nmodel=${Build.MODEL}\ndevice=${prefs.deviceId()}\n"))
        val prepared = PreparedLogsExport("blbl-logs-${stamp(now)}.zip", now, extras)
        @Suppress("UNCHECKED_CAST")
        pickExportUri(prepared.fileName, UiAction(4, this, prepared) as Function1<Any?, Any?>, DispatchLambda(10, this, prepared))
    }

    fun startUpdateCheck() {
        if (updateJob?.isActive == true) return
        updateJob = activity.lifecycleScope.launch { checkForUpdates() }
    }

    // ---- log upload (LogUploadCoroutine.kt) ----

    fun logZipPath(now: Long, deviceId: String): File = File(File(activity.cacheDir, "log-upload"), "logs-$now.zip")

    /** Packs the log files into [zipFile]; [name] is the name it is uploaded under. */
    fun createLogZip(now: Long, name: String, zipFile: File): FileSaveResult {
        zipFile.parentFile?.mkdirs()
        ZipOutputStream(zipFile.outputStream()).use { zip ->
            for (log in AppLog.logFiles()) {
                zip.putNextEntry(ZipEntry(log.name))
                log.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return FileSaveResult(zipFile, name)
    }

    /** Posts the archive to the log-upload server (stand-in: stubs/java/stubserver/SettingsRoutes), reporting percent done on the main thread. */
    fun uploadFile(archive: FileSaveResult, onProgress: (Int) -> Unit) {
        val file = archive.file
        val total = file.length().coerceAtLeast(1L)
        val body = object : RequestBody() {
            override fun contentType() = "application/zip".toMediaType()
            override fun contentLength() = file.length()
            override fun writeTo(sink: BufferedSink) {
                file.inputStream().use { input ->
                    val buffer = ByteArray(8192)
                    var sent = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        sink.write(buffer, 0, n)
                        sent += n
                        val percent = (sent * 100 / total).toInt()
                        activity.runOnUiThread { onProgress(percent) }
                    }
                }
            }
        }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", archive.name, body).build()
        val request = Request.Builder().url(prefs.apiBaseUrl + LOG_UPLOAD_PATH).post(multipart).build()
        AppSession.okHttp.newCall(request).execute().use { response ->
            val json = JSONObject(response.body?.string() ?: "{}")
            if (!response.isSuccessful || json.optInt("code", -1) != 0) {
                throw IllegalStateException(json.optString("message").ifBlank { "HTTP ${response.code}" })
            }
        }
    }

    fun showUploadResult(name: String) {
        DialogUtils.showConfirmDialog(
            DispatchLambda(14, this, name), null, null, activity, "上传成功",
            "复制文件名", "关闭", "日志已上传，文件名：\n$name", true,
        )
    }

    fun cleanupLogs(archive: File?) {
        FileDeleteJob(Ref.ObjectRef<File?>().apply { element = archive }, null).o(Unit)
    }

    companion object {
        const val VERSION = "0.1.22-kitkat"
        const val LOG_UPLOAD_PATH = "/app/logs/upload"
        const val SERVER_TIME_PATH = "/app/time"

        @JvmField val SECTIONS = listOf("通用设置", "界面设置", "播放设置", "弹幕设置", "网络与账号", "关于应用")
        const val SECTION_GENERAL = 0
        const val SECTION_ABOUT = 5

        @JvmField val SECTION_ROWS: List<List<FocusTarget>> = listOf(
            listOf(
                ItemKey.StartupPage, ItemKey.FollowingListOrder, ItemKey.BackFocusScheme, ItemKey.CardLongPress,
                ItemKey.CustomPages, ItemKey.ClearCache, ItemKey.ExportConfig, ItemKey.ImportConfig,
                ItemKey.ExportLogs, ItemKey.UploadLogs,
            ),
            listOf(ItemKey.Theme, ItemKey.UiScale, ItemKey.GridSpan, ItemKey.DynamicGridSpan, ItemKey.PgcGridSpan),
            listOf(
                ItemKey.PlayerCore, ItemKey.RenderView, ItemKey.PreferredQn, ItemKey.PreferredQnPortrait,
                ItemKey.CdnPreference, ItemKey.AudioId, ItemKey.PlaybackMode, ItemKey.PlayerSpeed, ItemKey.HoldSeekMode,
                ItemKey.HoldSeekSpeed, ItemKey.ShortSeekStep, ItemKey.SubtitleLang, ItemKey.DownKeyOsdFocus,
                ItemKey.VideoshotPreview, ItemKey.PlayerStyle, ItemKey.Volume, ItemKey.AudioBalance,
                ItemKey.PlayerCustomShortcuts,
            ),
            listOf(
                ItemKey.DanmakuOpacity, ItemKey.DanmakuTextSize, ItemKey.DanmakuSpeed, ItemKey.DanmakuArea,
                ItemKey.DanmakuSpacing, ItemKey.DanmakuFontWeight, ItemKey.DanmakuLaneDensity, ItemKey.DanmakuAiLevel,
            ),
            listOf(ItemKey.UserAgent, ItemKey.SkipServer, ItemKey.Voucher, ItemKey.GaiaVgate, ItemKey.ClearCookies),
            listOf(ItemKey.Version, ItemKey.CheckUpdate, ItemKey.ServerTime, ItemKey.ProjectLink, ItemKey.DecoderSupport),
        )

        /** The Java form of render with its focus flag left out (mask 2): the flag is then true. */
        @JvmStatic
        fun render(renderer: SettingsRenderer, position: Int, requestFocus: Boolean, focusKey: ItemKey?, mask: Int) =
            renderer.render(position, if (mask and 2 != 0) true else requestFocus, focusKey)

        /** The Java form of showSection with the focus key left out (mask 4). */
        @JvmStatic
        fun showSection(renderer: SettingsRenderer, index: Int, focusRows: Boolean, focusKey: Any?, mask: Int) =
            renderer.showSection(index, focusRows, if (mask and 4 != 0) null else focusKey)

        @JvmStatic
        fun handleItemClick(host: SettingsRenderer, position: Int, key: ItemKey) =
            SettingsInteractionHandler.dispatch(host, position, key as FocusTarget)

        /** Which of H.264, H.265 and AV1 a hardware decoder of this device plays. */
        @JvmStatic
        fun detectDecoderSupport(): HardDecoderSupport {
            val codecs = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter { !it.isEncoder }
            fun hardware(mime: String) = codecs.any { info ->
                info.supportedTypes.any { it.equals(mime, true) } &&
                    (if (Build.VERSION.SDK_INT >= 29) info.isHardwareAccelerated else !info.name.startsWith("OMX.google.") && !info.name.startsWith("c2.android."))
            }
            return HardDecoderSupport(hardware("video/avc"), hardware("video/hevc"), hardware("video/av01"))
        }

        @JvmStatic
        fun exportConfig(host: SettingsRenderer, mode: BackupMode) {
            val now = System.currentTimeMillis()
            val prepared = PreparedExport(mode, "blbl-config-${if (mode == BackupMode.CONFIG_WITH_CREDENTIALS) "login-" else ""}${stamp(now)}.json", app.playback.settings.ConfigMerger.backupJson(host.prefs, AppSession.cookies, mode, VERSION).toString(2))
            @Suppress("UNCHECKED_CAST")
            host.pickExportUri(prepared.fileName, UiAction(8, host, prepared) as Function1<Any?, Any?>, DispatchLambda(15, host, prepared))
        }

        @JvmStatic
        fun saveShortcut(host: SettingsRenderer, shortcut: PlayerCustomShortcut) {
            host.prefs.customShortcuts = host.prefs.customShortcuts.filter { it.keyCode != shortcut.keyCode } + shortcut
            host.refreshItem(ItemKey.PlayerCustomShortcuts)
        }

        @JvmStatic
        fun keyName(keyCode: Int): String = KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_")

        @JvmStatic
        fun formatShortcut(shortcut: PlayerCustomShortcut): String {
            val action = shortcut.action
            val name = PlayerShortcuts.optionsById[action.a as String]?.label ?: action.a.toString()
            val value = when (action) {
                is OpenVideoListAction -> PlayerShortcuts.playbackSourceLabel(action.target)
                is SetPlaybackSpeedAction -> String.format(Locale.US, "%.2fx", action.speed)
                is SetResolutionQnAction -> action.qn.toString()
                is SetAudioIdAction -> action.audioId.toString()
                is SetCodecAction -> action.codec
                is SetPlaybackModeAction -> app.playback.settings.PlayEndActions.label(action.mode)
                is SetSubtitleLangAction -> action.lang
                is SetSubtitleTextSizeAction -> action.textSizeSp.toInt().toString()
                is SetDanmakuOpacityAction -> String.format(Locale.US, "%.2f", action.opacity)
                is SetDanmakuTextSizeAction -> action.textSizeSp.toInt().toString()
                is SetDanmakuSpeedAction -> action.speedLevel.toString()
                is SetDanmakuAreaAction -> "${Math.round(action.area * 100)}%"
                else -> null
            }
            return keyName(shortcut.keyCode) + " → " + name + (if (value != null) "：$value" else "")
        }

        @JvmStatic
        fun loadCustomPageConfig(): CustomPageConfig = AppSession.prefs!!.customPageConfig()

        /** A copy of [tabs] with the tabs at [i] and [j] swapped. */
        @JvmStatic
        fun swapTabs(i: Int, j: Int, tabs: List<*>): List<*> {
            val copy = tabs.toMutableList()
            copy[i] = tabs[j]
            copy[j] = tabs[i]
            return copy
        }

        /** The skip-segment client reads the server address for each request, so there is nothing to drop. */
        @JvmStatic
        fun onSkipServerChanged() {
            AppLog.info("Settings", "skip server: " + AppSession.prefs?.skipServerUrl)
        }

        /** Settings are read from SharedPreferences when used; only this screen's measured cache size is kept. */
        @JvmStatic
        fun resetCachedState() {
            AppLog.info("Settings", "settings replaced")
        }

        /** The text dialog for the v_voucher that the risk-control page needs. */
        @JvmStatic
        fun promptVoucher(controller: SettingsRenderer, position: Int, focusId: FocusTarget) {
            val prefs = controller.prefs
            SettingsInteractionHandler.showTextInput(
                controller, "v_voucher", prefs.voucher ?: "", null,
                SettingsCallback(prefs, controller, position, focusId, 0),
                ResetAction(prefs, controller, position, focusId, 0),
            )
        }

        fun stamp(now: Long): String = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date(now))
    }
}

/** The server's clock, in seconds since the epoch (stand-in: stubs/java/stubserver/SettingsRoutes). */
suspend fun SettingsRenderer.fetchServerTime(): Long = ApiClient.data(SettingsRenderer.SERVER_TIME_PATH).getLong("now")
