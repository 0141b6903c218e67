/*
 * Packs eighteen small actions into one class: the constructor stores a kind code and two objects,
 * and c() switches on the code, casts target and arg to the types that case expects and runs it.
 * Cases 2 to 5 and 9 are predicates that report whether a holder, fragment or search state is
 * still valid. The other cases have side effects, such as a token check, codec and engine
 * switching, a proxy accept loop, settings import and export tasks or list selection. A kind
 * paired with the wrong object types fails in its casts.
 */
package app.focus;

import kotlinx.coroutines.Job;

import app.live.ui.EnginePickerAction;
import app.live.ui.FeedFragment;
import app.live.ui.HomeTabsFragment;

import app.player.CodecType;
import app.player.PlayerUtils;
import app.player.layout.FavListBinding;

import app.player2.DashProxyServer;
import app.player2.PlayerKind;

import app.playback.settings.BackupMode;
import app.playback.settings.CustomPageTabConfig;
import app.playback.settings.ParsedBackup;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.PreparedExport;

import app.search.SearchController;

import app.settings.ExportImportResultCallback;
import app.settings.ExportWork;
import app.settings.LabelViewHolder;
import app.settings.NavAdapter;
import app.settings.ParsedConfigApplier;
import app.settings.PreparedLogsExport;
import app.settings.SettingsPresenter;
import app.settings.SourceAdapter;

import app.ui.actions.NavItem;

import app.updetail.SectionViewHolder;

import logging.AppLog;

import media.source.FragmentBinding;
import media.source.ProxyConnectionTask;

import pgc.recommend.RecommendFragment;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.live.LivePlayerActivity;
import blbl.cat3399.feature.player.PlayerActivity;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Executor;

public final class DispatchLambda extends C3.k_2 implements B3.a_2 {
    /**
     * Codes 0 to 16 pick the matching case, and any other value runs the navigation-item branch at
     * the end.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchLambda(int kind, Object target, Object arg) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override // B3.a_2
    public final Object c() {
        // Returned by the predicate cases when every check passes.
        boolean result = true;
        switch (kind) {
            case 0:
                {
                    // onTokenMatched() runs only if the token captured at post time still equals
                    // currentToken; a null arg or a newer token (captured 4, current 5) makes this
                    // a no-op.
                    InfiniteScrollHelper helper = (InfiniteScrollHelper) this.target;
                    int token = helper.currentToken;
                    Integer expected = (Integer) this.arg;
                    if (expected != null && token == expected.intValue()) {
                        helper.onTokenMatched();
                    }
                    return n3.k_2.a;
                }
            case 1:
                {
                    boolean[] values = (boolean[]) this.arg;
                    // The callee gets a fresh array, so neither side's later writes reach the
                    // other.
                    boolean[] copy = Arrays.copyOf(values, values.length);
                    C3.j.f(copy, "copyOf(...)");
                    ((kotlin.jvm.functions.Function1) this.target).invoke(copy);
                    return n3.k_2.a;
                }
            case 2:
                // False when the holder is unbound (position -1, RecyclerView.NO_POSITION) or the
                // list has left the window.
                return ((SectionViewHolder) this.target).getBindingAdapterPosition() == -1 || !((RecyclerView) this.arg).isAttachedToWindow() ? false : result;
            case 3:
                {
                    RecommendFragment fragment = (RecommendFragment) this.target;
                    // Reference comparison: false once the fragment's binding is no longer the
                    // instance captured in arg, for example after it was replaced or cleared, or
                    // while the fragment is not resumed.
                    return fragment.binding != (FavListBinding) this.arg || !fragment.isResumed() ? false : result;
                }
            case 4:
                {
                    FeedFragment fragment = (FeedFragment) this.target;
                    // Same test as case 3 for the feed fragment.
                    return fragment.binding != (FavListBinding) this.arg || !fragment.isResumed() ? false : result;
                }
            case 5:
                {
                    HomeTabsFragment fragment = (HomeTabsFragment) this.target;
                    // Same test for the tabs fragment with a FragmentBinding.
                    return fragment.binding != (FragmentBinding) this.arg || !fragment.isResumed() ? false : result;
                }
            case 6:
                EnginePickerAction.switchEngine((LivePlayerActivity) this.target, (PlayerKind) this.arg);
                return n3.k_2.a;
            case 7:
                {
                    CodecType first = CodecType.AVC;
                    CodecType second = CodecType.HEVC;
                    CodecType third = CodecType.AV1;
                    PlayerUtils.showPicker((PlayerActivity) this.target, (PlayerKind) this.arg, first, second, third, false);
                    return n3.k_2.a;
                }
            case 8:
                {
                    AppLog log = AppLog.INSTANCE;
                    // This case blocks in accept() for as long as the server socket stays open,
                    // holding the calling thread until then.
                    AppLog.info("DashProxy", "started port=" + ((ServerSocket) this.target).getLocalPort());
                    // Hand each accepted connection to the executor, or close it when there is none.
                    while (!((ServerSocket) this.target).isClosed()) {
                        ServerSocket serverSocket = (ServerSocket) this.target;
                        Object accepted;
                        try {
                            accepted = serverSocket.accept();
                        } catch (Throwable e) {
                            accepted = C3.j.i(e);
                        }
                        // A Result.Failure in place of a socket becomes null, and the null check
                        // below ends the loop rather than retrying.
                        if (accepted instanceof kotlin.Result.Failure) {
                            accepted = null;
                        }
                        Socket socket = (Socket) accepted;
                        if (socket == null) {
                            break;
                        }
                        // The executor is read again for every connection; if it is null at that
                        // moment the socket is closed.
                        Executor executor = ((DashProxyServer) this.arg).executor;
                        if (executor != null) {
                            DashProxyServer server = (DashProxyServer) this.arg;
                            executor.execute(new ProxyConnectionTask(16, server, socket));
                            continue;
                        }
                        // A failing close is caught so the loop keeps accepting.
                        try {
                            socket.close();
                        } catch (Throwable e) {
                            C3.j.i(e);
                        }
                    }
                    AppLog.info("DashProxy", "accept loop ended");
                    return n3.k_2.a;
                }
            case 9:
                // True only when no load is pending and the shared BooleanRef flag holds true; the
                // flag can change after this lambda was built.
                return ((SearchController) this.target).hasPendingLoad || !((kotlin.jvm.internal.Ref.BooleanRef) this.arg).element ? false : result;
            case 10:
                {
                    SettingsPresenter presenter = (SettingsPresenter) this.target;
                    Job job = presenter.exportLogsJob;
                    // Cancels any earlier log export so that exportLogsJob refers only to the new
                    // task.
                    if (job != null) {
                        job.cancel(null);
                    }
                    // ExportWork gets mode 1 and the result callback 2 here, against 0 and 0 for
                    // the config export in case 15.
                    presenter.exportLogsJob = presenter.launchTask("\u6b63\u5728\u5bfc\u51fa\u65e5\u5fd7\u5230\u672c\u5730\u2026",
                            "export logs (local) failed", "\u5bfc\u51fa\u5931\u8d25",
                            new ExportWork(presenter, (PreparedLogsExport) this.arg, null, 1),
                            new ExportImportResultCallback(presenter, 2));
                    return n3.k_2.a;
                }
            // Cases 11 and 13 both forward arg to the adapter's onPick callback, differing only in
            // the cast type.
            case 11:
                {
                    ((SourceAdapter) this.target).onPick.invoke((CustomPageTabConfig) this.arg);
                    return n3.k_2.a;
                }
            case 12:
                {
                    SettingsPresenter presenter = (SettingsPresenter) this.target;
                    // Nothing starts while canStartTask() returns false.
                    if (presenter.canStartTask()) {
                        ParsedBackup backup = (ParsedBackup) this.arg;
                        // includesCredentials picks which of two strings is shown, and UiAction
                        // kind 3 receives the presenter and backup for the result.
                        presenter.configJob = presenter.launchTask(backup.includesCredentials
                                ? "\u6b63\u5728\u5bfc\u5165\u914d\u7f6e\u4e0e\u767b\u5f55\u72b6\u6001\u2026"
                                : "\u6b63\u5728\u5bfc\u5165\u914d\u7f6e\u2026", "apply config failed",
                                "\u5bfc\u5165\u5931\u8d25", new ParsedConfigApplier(backup, null),
                                new UiAction(3, presenter, backup));
                    }
                    return n3.k_2.a;
                }
            case 13:
                {
                    ((SourceAdapter) this.target).onPick.invoke((PlayerCustomShortcut) this.arg);
                    return n3.k_2.a;
                }
            case 14:
                {
                    String fileName = (String) this.arg;
                    ((SettingsPresenter) this.target).copyToClipboard("\u65e5\u5fd7\u6587\u4ef6\u540d", fileName,
                            "\u5df2\u590d\u5236\u6587\u4ef6\u540d");
                    return n3.k_2.a;
                }
            case 15:
                {
                    SettingsPresenter presenter = (SettingsPresenter) this.target;
                    presenter.getClass();
                    PreparedExport export = (PreparedExport) this.arg;
                    // A prefix is chosen by whether the mode includes credentials, and a second
                    // suffix is appended with concat.
                    presenter.configJob = presenter.launchTask((export.backupMode == BackupMode.CONFIG_WITH_CREDENTIALS
                            ? "\u6b63\u5728\u5bfc\u51fa\u914d\u7f6e\u4e0e\u767b\u5f55\u72b6\u6001\u2026"
                            : "\u6b63\u5728\u5bfc\u51fa\u914d\u7f6e\u2026").concat("\u5230\u672c\u5730\u2026"),
                            "export config (local) failed", "\u5bfc\u51fa\u5931\u8d25",
                            new ExportWork(presenter, export, null, 0),
                            new ExportImportResultCallback(presenter, 0));
                    return n3.k_2.a;
                }
            case 16:
                {
                    int position = ((LabelViewHolder) this.target).getBindingAdapterPosition();
                    // Position -1 means the holder is unbound, so neither the selection nor the
                    // listener changes.
                    if (position != -1) {
                        NavAdapter adapter = (NavAdapter) this.arg;
                        // Selection changes before the listener is called, and the listener gets
                        // the same position boxed.
                        adapter.setSelectedPosition(position);
                        Integer boxed = position;
                        adapter.listener.invoke(boxed);
                    }
                    return n3.k_2.a;
                }
            default:
                {
                    NavAdapter adapter = (NavAdapter) this.target;
                    kotlin.jvm.functions.Function1 listener = adapter.listener;
                    NavItem item = (NavItem) this.arg;
                    // Only a true result from the listener makes the adapter select the item by
                    // its id.
                    if ((Boolean) listener.invoke(item)) {
                        adapter.select(item.id, false);
                    }
                    return n3.k_2.a;
                }
        }
    }
}
