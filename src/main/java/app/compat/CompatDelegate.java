package app.compat;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.extractor.ExtractorInput;
/* Imports of the parts below that are left out of the build (README).
import collection.LongIndex;

import video.EventDispatcher;
import video.Selection;
import video.SourceListAdapter;
import video.VideoRenderer;

import extractor.FocusAttemptRunnable;
import extractor.TrackEncryption;

import views.ContentReceiver;
import views.InsetsControllerApi20;
import views.InsetsControllerApi30;
import views.InsetsControllerHelper;
import views.PageState;
import views.ViewFocusRunnable;
import views.WindowInsetsListener;
import views.WindowInsetsWrapper;
*/

import okhttp3.Call;
import http.Collapsible;
/* Imports of the parts below that are left out of the build (README).
import http.Defaults;
import http.Listener;
*/
import okhttp3.Response;
import http.ResponseListener;

import navigation.FocusTarget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.DynamicFragment;
import app.dynamic.FocusChildRunnable;

import kotlinx.coroutines.CancellableContinuation;

import app.player.layout.FavListBinding;

import com.google.android.material.button.MaterialButton;

// import content.InputContentBase;

// import coordinator.CoordinatorLayoutParams;

/* Imports of the parts below that are left out of the build (README).
import fonts.FontFamily;
import fonts.FontInfo;
*/

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import host.HostResolver;

// import input.InputContentApi25;

// import search.SearchLoadJob; (the parent page: Fragment.getParentFragment() below)

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

// import media.ColorMapper;
import androidx.media3.common.ParserException;

/* Imports of the parts below that are left out of the build (README).
import mkv.MatroskaReader;
import mkv.TrackInfo;
import mkv.VarintReader;
*/

// import pool.ObjectPool;

// import provider.FontResource;

import com.google.android.material.tabs.TabLayout;

// import segmentTotal.Logger;

// import support.EditTextHelper;
import support.StringHelper;

import tabs.TabNavigator;

import text.CharMatcher;
import text.StringUtils;

// import typeface.FontCache;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;

/**
 * One class serves many unrelated roles, and kind records which one. Each method casts delegate to
 * the type its role needs, so calling a method whose role doesn't match the stored delegate throws
 * ClassCastException.
 */
public class CompatDelegate implements SettingsEntry, HostResolver, TabNavigator, ResponseListener, Collapsible, FocusTarget {
    public final int kind;
    public Object delegate;

    public CompatDelegate(int kind) {
        this.kind = kind;
        // Kind 19 leaves delegate null. Any kind not listed gets an ObjectPool(7).
        switch (kind) {
            case 4:
                delegate = new ConcurrentHashMap<>();
                break;
            case 15:
                delegate = null; // a library default object (not in the tree)
                break;
            case 19:
                break;
            case 20:
                delegate = new LinkedHashSet();
                break;
            default:
                delegate = null; // a library pool (not in the tree)
                break;
        }
    }

    /**
     * Weight mismatch counts double and a style mismatch adds 1, so weight always dominates. For
     * example, with flags 3 (wanted weight 700, style flag set), a 600 non-matching entry scores
     * 201 and a 700 non-matching entry scores 1. The strict comparison keeps the earliest of tied
     * entries. An empty array returns null.
     */
    /* Left out of the build (README): TypefaceCompatBaseImpl's font matching through its style extractor
     * (Logger), an interface package-private in androidx.core.
    public static Object selectBestMatch(Object[] items, int flags, Logger logger) {
        int fontWeight = (flags & 1) == 0 ? 400 : 700;
        boolean italic = (flags & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object item : items) {
            int score = (Math.abs(logger.measure(item) - fontWeight) * 2) + (logger.isPreferred(item) == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }
        return best;
    }
    */

    /**
     * This reads the private native_instance field by reflection. 0 stands for "no handle" on null
     * input or on failure, and callers treat it that way.
     */
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        try {
            Field nativeInstance = Typeface.class.getDeclaredField("native_instance");
            nativeInstance.setAccessible(true);
            return ((Number) nativeInstance.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0L;
        }
    }

    public static CompatDelegate inflate(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(2131558476, parent, false);
        if (itemView == null) {
            // The inflated root must exist, and it is cast to FrameLayout, which throws
            // ClassCastException for any other type.
            throw new NullPointerException("rootView");
        }
        FrameLayout root = (FrameLayout) itemView;
        return new CompatDelegate(root, 22);
    }

    /**
     * Track-level ids call requireTrack before writing to currentTrack. Values are cast to int, so
     * values outside the int range wrap.
     */
    public void setElementValue(int id, long value) throws ParserException {
        /* Left out of the build (README): MatroskaExtractor's element values, on its private fields;
         * media3's own extractor does this work.
        MatroskaReader reader = (MatroskaReader) delegate;
        switch (id) {
            case 131:
                reader.requireTrack(id);
                reader.currentTrack.type = (int) value;
                break;
            case 136:
                reader.requireTrack(id);
                // Only exactly 1 counts as set. 0 and any other value read as false.
                reader.currentTrack.defaultFlag = value == 1;
                break;
            case 155:
                reader.pendingTimecode = reader.scaleTimecode(value);
                break;
            case 159:
                reader.requireTrack(id);
                reader.currentTrack.displayUnit = (int) value;
                break;
            case 176:
                reader.requireTrack(id);
                reader.currentTrack.width = (int) value;
                break;
            case 179:
                reader.requireCues(id);
                reader.cueTimesUs.add(reader.scaleTimecode(value));
                break;
            case 186:
                reader.requireTrack(id);
                reader.currentTrack.height = (int) value;
                break;
            case 215:
                reader.requireTrack(id);
                reader.currentTrack.number = (int) value;
                break;
            case 231:
                reader.clusterTimeUsRaw = reader.scaleTimecode(value);
                break;
            case 238:
                reader.nalLengthSize = (int) value;
                break;
            case 241:
                if (!reader.cueSeen) {
                    reader.requireCues(id);
                    reader.cuePositions.add(value);
                    reader.cueSeen = true;
                    break;
                }
                break;
            case 251:
                reader.hasBlockGroup = true;
                break;
            case 16871:
                reader.requireTrack(id);
                reader.currentTrack.fourcc = (int) value;
                break;
            case 16980:
                // The ids below only validate. Any unsupported value fails parsing with the value
                // named in the message.
                if (value != 3) {
                    throw ParserException.create(null, "ContentCompAlgo " + value + " not supported");
                }
                break;
            case 17029:
                if (value < 1 || value > 2) {
                    throw ParserException.create(null, "DocTypeReadVersion " + value + " not supported");
                }
                break;
            case 17143:
                if (value != 1) {
                    throw ParserException.create(null, "EBMLReadVersion " + value + " not supported");
                }
                break;
            case 18401:
                if (value != 5) {
                    throw ParserException.create(null, "ContentEncAlgo " + value + " not supported");
                }
                break;
            case 18408:
                if (value != 1) {
                    throw ParserException.create(null, "AESSettingsCipherMode " + value + " not supported");
                }
                break;
            case 20529:
                if (value != 0) {
                    throw ParserException.create(null, "ContentEncodingOrder " + value + " not supported");
                }
                break;
            case 20530:
                if (value != 1) {
                    throw ParserException.create(null, "ContentEncodingScope " + value + " not supported");
                }
                break;
            case 21420:
                // The stored position is the element value plus reader.segmentSize.
                reader.clusterStart = value + reader.segmentSize;
                break;
            case 21432:
                int layout = (int) value;
                reader.requireTrack(id);
                // The stored code is remapped (1 to 2 and 3 to 1). Values not listed leave
                // stereoMode unchanged.
                switch (layout) {
                    case 0:
                        reader.currentTrack.stereoMode = 0;
                        break;
                    case 1:
                        reader.currentTrack.stereoMode = 2;
                        break;
                    case 3:
                        reader.currentTrack.stereoMode = 1;
                        break;
                    case 15:
                        reader.currentTrack.stereoMode = 3;
                        break;
                }
                break;
            case 21680:
                reader.requireTrack(id);
                reader.currentTrack.displayWidth = (int) value;
                break;
            case 21682:
                reader.requireTrack(id);
                reader.currentTrack.displayHeight = (int) value;
                break;
            case 21690:
                reader.requireTrack(id);
                reader.currentTrack.displayUnitType = (int) value;
                break;
            case 21930:
                reader.requireTrack(id);
                reader.currentTrack.flagForced = value == 1;
                break;
            case 21938:
                reader.requireTrack(id);
                TrackInfo track = reader.currentTrack;
                track.hasColorInfo = true;
                track.chromaSiting = (int) value;
                break;
            case 21945:
                reader.requireTrack(id);
                // 1 and 2 are swapped on storage. Any other value leaves the field unchanged.
                switch ((int) value) {
                    case 1:
                        reader.currentTrack.colorRangeMode = 2;
                        break;
                    case 2:
                        reader.currentTrack.colorRangeMode = 1;
                        break;
                }
                break;
            case 21946:
                reader.requireTrack(id);
                int range = ColorMapper.toColorTransfer((int) value);
                // -1 from ColorMapper means no mapping exists, and the field keeps its previous
                // value.
                if (range != -1) {
                    reader.currentTrack.colorPrimariesId = range;
                    break;
                }
                break;
            case 21947:
                reader.requireTrack(id);
                reader.currentTrack.hasColorInfo = true;
                int lum = ColorMapper.toColorSpace((int) value);
                if (lum != -1) {
                    reader.currentTrack.colorMatrixId = lum;
                    break;
                }
                break;
            case 21948:
                reader.requireTrack(id);
                reader.currentTrack.maxContentLight = (int) value;
                break;
            case 21949:
                reader.requireTrack(id);
                reader.currentTrack.maxFrameLight = (int) value;
                break;
            case 21998:
                reader.requireTrack(id);
                reader.currentTrack.maxBlockAdditionId = (int) value;
                break;
            case 22186:
                reader.requireTrack(id);
                reader.currentTrack.minLuminance = value;
                break;
            case 22203:
                reader.requireTrack(id);
                reader.currentTrack.maxLuminance = value;
                break;
            case 25188:
                reader.requireTrack(id);
                reader.currentTrack.stereoCount = (int) value;
                break;
            case 30114:
                reader.pendingDuration = value;
                break;
            case 30321:
                reader.requireTrack(id);
                switch ((int) value) {
                    case 0:
                        reader.currentTrack.projectionType = 0;
                        break;
                    case 1:
                        reader.currentTrack.projectionType = 1;
                        break;
                    case 2:
                        reader.currentTrack.projectionType = 2;
                        break;
                    case 3:
                        reader.currentTrack.projectionType = 3;
                        break;
                }
                break;
            case 2352003:
                reader.requireTrack(id);
                reader.currentTrack.frameDuration = (int) value;
                break;
            case 2807729:
                reader.durationUs = value;
                break;
        }
        */
    }

    /**
     * The stored weak reference is consumed on every call, so a locked view is tried only once.
     * The locked view comes first, and other is added only if it is a different view.
     */
    public boolean requestFocusOnCandidate(View other, boolean fallback) {
        WeakReference<View> lockedRef = (WeakReference) this.delegate;
        View locked = lockedRef != null ? lockedRef.get() : null;
        this.delegate = null;
        ArrayList<View> candidates = new ArrayList<>(2);
        if (locked != null) {
            candidates.add(locked);
        }
        if (other != null) {
            View filtered = other == locked ? null : other;
            if (filtered != null) {
                candidates.add(filtered);
            }
        }
        if (!candidates.isEmpty()) {
            for (View candidate : candidates) {
                // The first pass requires focus to be granted synchronously.
                if (candidate.isAttachedToWindow() && candidate.isShown() && candidate.isEnabled() && candidate.isFocusable() && candidate.requestFocus()) {
                    return true;
                }
            }
            // In fallback mode, focus is posted to the first eligible view. This returns true
            // before focus has actually moved.
            if (fallback) {
                for (View candidate2 : candidates) {
                    if (candidate2.isAttachedToWindow() && candidate2.isShown() && candidate2.isEnabled() && candidate2.isFocusable()) {
                        candidate2.post(new P.x_2(candidate2, 1));
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The reader's output must be set before any element starts. The Assertions check fails
     * otherwise.
     */
    public void onElementStart(int id, long value, long size) throws ParserException {
        /* Left out of the build (README): MatroskaExtractor's element starts, on its private fields;
         * media3's own extractor does this work.
        MatroskaReader reader = (MatroskaReader) this.delegate;
        Assertions.checkStateNotNull(reader.output);
        switch (id) {
            case 160:
                // Block-group flags and duration are reset here so values from the previous group
                // don't carry over.
                reader.hasBlockGroup = false;
                reader.pendingDuration = 0L;
                break;
            case 174:
                reader.currentTrack = new TrackInfo();
                break;
            case 187:
                // This clears the marker, so only the first 241 value inside this element is added
                // to the cue positions.
                reader.cueSeen = false;
                break;
            case 19899:
                reader.clusterNumber = -1;
                reader.clusterStart = -1L;
                break;
            case 20533:
                reader.requireTrack(id);
                reader.currentTrack.hasContentCompression = true;
                break;
            case 21968:
                reader.requireTrack(id);
                reader.currentTrack.hasColorInfo = true;
                break;
            case 408125543:
                long headerSize = reader.segmentSize;
                // -1 means no segment has been seen yet. A second Segment is allowed only if it
                // reports the same value.
                if (headerSize != -1 && headerSize != value) {
                    throw ParserException.create(null, "Multiple Segment elements not supported");
                }
                reader.segmentSize = value;
                reader.segmentOffset = size;
                break;
            case 475249515:
                reader.cueTimesUs = new LongIndex(6);
                reader.cuePositions = new LongIndex(6);
                break;
            case 524531317:
                // The seek map is emitted at most once. When a seek head was parsed and the cues
                // position is known, the cluster is deferred instead of emitting the map right
                // away.
                if (!reader.seekMapEmitted) {
                    if (!reader.seekHeadParsed || reader.pendingCuesPosition == -1) {
                        reader.output.seekMap(new FocusAttemptRunnable(reader.segmentDataStart));
                        reader.seekMapEmitted = true;
                        break;
                    } else {
                        reader.deferCluster = true;
                        break;
                    }
                }
                break;
        }
        */
    }

    // getClip2, getFlags2, getContentInfo, getSource2: ContentInfoCompat's Compat role, an interface package-private in androidx.core.
    public ClipData getClip2() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public List<InetAddress> resolveIPv4(String hostname) throws UnknownHostException {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Whitespace-only names are rejected before any lookup.
        String trim = CharMatcher.trim(hostname).toString();
        if (StringUtils.isBlank(trim)) {
            throw new UnknownHostException("hostname is blank");
        }
        if (trim == null) {
            throw new UnknownHostException("hostname == null");
        }
        List<InetAddress> byName;
        try {
            byName = Arrays.asList(InetAddress.getAllByName(trim));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(trim));
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
        // When the provider returns false, every address is returned unfiltered.
        if (!((Boolean) ((Function0) this.delegate).invoke()).booleanValue()) {
            Intrinsics.checkNotNull(byName);
            return byName;
        }
        ArrayList ipv4Addresses = new ArrayList(byName.size());
        for (Object addr : byName) {
            if (addr instanceof Inet4Address) {
                ipv4Addresses.add(addr);
            }
        }
        // An empty IPv4 result throws rather than returning an empty list.
        if (!ipv4Addresses.isEmpty()) {
            return ipv4Addresses;
        }
        throw new UnknownHostException(StringHelper.concat("No IPv4 address for ", trim));
    }

    @Override
    public boolean focusPreviousTab() {
        boolean focused = false;
        DynamicFragment fragment = (DynamicFragment) this.delegate;
        androidx.fragment.app.Fragment sheet = fragment.getParentFragment();
        View sheetRoot = sheet != null ? sheet.getView() : null;
        if (sheetRoot != null) {
            TabLayout tabLayout = (TabLayout) sheetRoot.findViewById(2131362473);
            // At least two tabs are needed. With no selection (-1), the target becomes -1 and
            // nothing happens.
            if (tabLayout != null && tabLayout.getTabCount() > 1) {
                View child0 = tabLayout.getChildAt(0);
                ViewGroup strip = child0 instanceof ViewGroup ? (ViewGroup) child0 : null;
                if (strip != null) {
                    int selectedIndex = tabLayout.getSelectedTabPosition();
                    Integer selected = selectedIndex >= 0 ? Integer.valueOf(selectedIndex) : null;
                    int targetIndex = (selected != null ? selected.intValue() : 0) - 1;
                    if (targetIndex >= 0) {
                        int selectedPosition = -1;
                        FavListBinding binding = fragment.binding;
                        RecyclerView recyclerView = binding != null ? binding.recycler : null;
                        if (recyclerView != null) {
                            Activity activity = fragment.getActivity();
                            View currentFocus = activity != null ? activity.getCurrentFocus() : null;
                            if (currentFocus != null) {
                                // The focused list position is saved before the tab changes so it
                                // can be restored later.
                                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(currentFocus);
                                if (holder != null) {
                                    selectedPosition = holder.getBindingAdapterPosition();
                                }
                                if (selectedPosition != -1) {
                                    fragment.lastFocusedPosition = selectedPosition;
                                }
                            }
                        }
                        TabLayout.Tab tab = tabLayout.getTabAt(targetIndex);
                        if (tab != null) {
                            tab.select();
                        }
                        if (tab != null) {
                            // Focus moves in a posted runnable, so it runs after the tab selection
                            // has taken effect.
                            tabLayout.post(new FocusChildRunnable(tabLayout, fragment, strip, targetIndex, 1));
                            focused = true;
                        }
                    }
                }
            }
        }
        return focused;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(exception, "e");
        CancellableContinuation future = (CancellableContinuation) this.delegate;
        // A cancelled future is not resumed.
        if (!future.isCancelled()) {
            future.resumeWith(kotlin.ResultKt.createFailure(exception));
        }
    }

    /* Left out of the build (README): MediaCodecVideoRenderer's frame callbacks, on its private surface,
     * event dispatcher and first-frame state.
    @Override
    public void onFrameRendered() {
        VideoRenderer renderer = (VideoRenderer) this.delegate;
        Assertions.checkStateNotNull(renderer.surface);
        Surface targetSurface = renderer.surface;
        EventDispatcher dispatcher = renderer.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            // The timestamp is taken here rather than when the handler runs, so it reflects render
            // time.
            long now = SystemClock.elapsedRealtime();
            handler.post(new Selection(dispatcher, targetSurface, now, 0));
        }
        // The flag is set even when there is no handler to notify.
        renderer.renderedFirstFrame = true;
    }

    @Override
    public void restartPlayback() {
        ((VideoRenderer) this.delegate).restart(0, 1);
    }
    */

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        ((CancellableContinuation) this.delegate).resume(response, (cause, value, context) -> {
            response.close();
            return Unit.INSTANCE;
        });
    }

    public int getFlags2() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }

    public int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    public void readBlockElement(int id, int length, ExtractorInput input) throws IOException {
        /* Left out of the build (README): MatroskaExtractor's block reading, on its private fields;
         * media3's own extractor does this work.
        MatroskaReader reader = (MatroskaReader) this.delegate;
        SparseArray<TrackInfo> tracks = reader.tracks;
        if (id != 161 && id != 163) {
            switch (id) {
                case 165:
                    // Data is kept only after the block header is parsed, for a VP9 track with
                    // nalLengthSize 4. In every other case it is skipped so the input stays
                    // aligned with the element boundary.
                    if (reader.blockState == 2) {
                        TrackInfo trackOutput = (TrackInfo) tracks.get(reader.blockTrack);
                        if (reader.nalLengthSize == 4 && "V_VP9".equals(trackOutput.codecId)) {
                            ParsableByteArray vp9 = reader.vp9Buffer;
                            vp9.reset(length);
                            input.readFully(vp9.data, 0, length, false);
                        } else {
                            input.skipFully(length);
                        }
                    }
                    return;
                case 16877:
                    reader.requireTrack(id);
                    TrackInfo track = reader.currentTrack;
                    int fourcc = track.fourcc;
                    // The marker bytes are stored only for these two fourcc values. Any other
                    // track skips them.
                    if (fourcc == 1685485123 || fourcc == 1685480259) {
                        track.sampleMarker = new byte[length];
                        input.readFully(track.sampleMarker, 0, length, false);
                        return;
                    } else {
                        input.skipFully(length);
                        return;
                    }
                case 16981:
                    reader.requireTrack(id);
                    reader.currentTrack.compressionSettings = new byte[length];
                    input.readFully(reader.currentTrack.compressionSettings, 0, length, false);
                    return;
                case 18402:
                    byte[] encryptionKeyId = new byte[length];
                    input.readFully(encryptionKeyId, 0, length, false);
                    reader.requireTrack(id);
                    reader.currentTrack.encryption = new TrackEncryption(1, encryptionKeyId, 0, 0);
                    return;
                case 21419:
                    // SeekID is right-aligned into a zeroed 4-byte scratch and read big-endian.
                    // For example, length 2 with the bytes 0x12 0x34 becomes 00 00 12 34, which is
                    // 4660.
                    if (length < 1 || length > 4) {
                        throw ParserException.create(null, "Invalid SeekID length: " + length);
                    }
                    ParsableByteArray scratch = reader.scratch;
                    Arrays.fill(scratch.data, (byte) 0);
                    input.readFully(scratch.data, 4 - length, length, false);
                    scratch.setPosition(0);
                    reader.clusterNumber = (int) scratch.readUnsignedInt();
                    return;
                case 25506:
                    reader.requireTrack(id);
                    reader.currentTrack.codecPrivate = new byte[length];
                    input.readFully(reader.currentTrack.codecPrivate, 0, length, false);
                    return;
                case 30322:
                    reader.requireTrack(id);
                    reader.currentTrack.projectionData = new byte[length];
                    input.readFully(reader.currentTrack.projectionData, 0, length, false);
                    return;
                default:
                    // Any id not handled above fails parsing instead of being silently skipped.
                    throw ParserException.create(null, "Unexpected id: " + id);
            }
        }
        // Block state 0 means no header has been read yet. It reads the track number as a varint
        // of at most 8 bytes and keeps the header length so later size arithmetic can subtract it.
        if (reader.blockState == 0) {
            VarintReader varintReader = reader.varint;
            reader.blockTrack = (int) varintReader.readUnsignedVarint(input, false, true, 8);
            reader.blockHeaderLength = varintReader.length;
            reader.pendingTimecode = -9223372036854775807L;
            reader.blockState = 1;
            reader.blockBuffer.reset(0);
        }
        TrackInfo trackOutput = (TrackInfo) tracks.get(reader.blockTrack);
        // Blocks for tracks not in the map are skipped. The skip is the element length minus the
        // header bytes already consumed, and the state is reset so the next block starts clean.
        if (trackOutput == null) {
            input.skipFully(length - reader.blockHeaderLength);
            reader.blockState = 0;
            return;
        }
        // This throws NullPointerException when the track has no output format, before any sample
        // bytes are consumed.
        trackOutput.outputFormat.getClass();
        if (reader.blockState == 1) {
            reader.ensureBuffered(input, 3);
            // The lacing type sits in bits 1-2 of the flags byte at offset 2. For example, a flags
            // byte of 0x06 gives (6 & 6) >> 1 = 3, which selects EBML lacing.
            int lacing = (reader.blockBuffer.data[2] & 6) >> 1;
            if (lacing == 0) {
                reader.sampleCount = 1;
                int[] sizes = reader.sampleSizes;
                if (sizes == null) {
                    sizes = new int[1];
                } else if (sizes.length < 1) {
                    sizes = new int[Math.max(sizes.length * 2, 1)];
                }
                reader.sampleSizes = sizes;
                // Without lacing, the block holds a single frame that fills everything after the
                // header, the two timecode bytes and the flags byte.
                sizes[0] = (length - reader.blockHeaderLength) - 3;
            } else {
                reader.ensureBuffered(input, 4);
                // The stored count byte is one less than the frame count, so 0 means 1 frame and
                // 255 means 256.
                reader.sampleCount = (reader.blockBuffer.data[3] & 255) + 1;
                int[] sizes = reader.sampleSizes;
                if (sizes == null) {
                    sizes = new int[reader.sampleCount];
                } else if (sizes.length < reader.sampleCount) {
                    // The size array only grows: to double its length, or to the frame count if
                    // that is larger. Old contents are not copied because every slot is rewritten
                    // below.
                    sizes = new int[Math.max(sizes.length * 2, reader.sampleCount)];
                }
                reader.sampleSizes = sizes;
                if (lacing == 2) {
                    // Fixed-size lacing: all frames share the remaining bytes equally.
                    Arrays.fill(sizes, 0, reader.sampleCount, ((length - reader.blockHeaderLength) - 4) / reader.sampleCount);
                } else if (lacing == 1) {
                    // Xiph lacing: each size is a run of 255-bytes ended by a smaller byte.
                    int lengthOffset = 4;
                    int previousTotal = 0;
                    // All sizes but the last are coded. For example, the bytes 255, 255, 10 give
                    // 520. The last frame takes whatever remains.
                    for (int i = 0; i < reader.sampleCount - 1; i++) {
                        reader.sampleSizes[i] = 0;
                        int byteValue;
                        do {
                            lengthOffset++;
                            reader.ensureBuffered(input, lengthOffset);
                            byteValue = reader.blockBuffer.data[lengthOffset - 1] & 255;
                            int[] iArr = reader.sampleSizes;
                            iArr[i] = iArr[i] + byteValue;
                        } while (byteValue == 255);
                        previousTotal += reader.sampleSizes[i];
                    }
                    reader.sampleSizes[reader.sampleCount - 1] = ((length - reader.blockHeaderLength) - lengthOffset) - previousTotal;
                } else if (lacing == 3) {
                    // EBML lacing: first size is a varint, the rest are signed differences.
                    int lengthOffset2 = 4;
                    int previousTotal2 = 0;
                    for (int i2 = 0; i2 < reader.sampleCount - 1; i2++) {
                        reader.sampleSizes[i2] = 0;
                        int originLength = lengthOffset2;
                        lengthOffset2++;
                        reader.ensureBuffered(input, lengthOffset2);
                        // A zero first byte has no length-marker bit in its top 8 bits, so no
                        // varint length can be found.
                        if (reader.blockBuffer.data[originLength] == 0) {
                            throw ParserException.create(null, "No valid varint length mask found");
                        }
                        long v = 0;
                        for (int j = 0; j < 8; j++) {
                            int mask = 1 << (7 - j);
                            if ((reader.blockBuffer.data[originLength] & mask) != 0) {
                                int end = lengthOffset2 + j;
                                reader.ensureBuffered(input, end);
                                long newValue = reader.blockBuffer.data[originLength] & 255 & ~mask;
                                for (; lengthOffset2 < end; lengthOffset2++) {
                                    newValue = (newValue << 8) | (reader.blockBuffer.data[lengthOffset2] & 255);
                                }
                                if (i2 > 0) {
                                    // After the first size, values are signed differences. The
                                    // bias for a (j+1)-byte varint is 2^(7j+6) - 1. For a 1-byte
                                    // value j is 0, so the bias is 63, and the byte 0x81 decodes
                                    // to 1 - 63 = -62.
                                    newValue -= (1L << ((j * 7) + 6)) - 1L;
                                }
                                v = newValue;
                                break;
                            }
                        }
                        // A difference or size outside the int range would wrap when cast, so such
                        // values are rejected first.
                        if (v < -2147483648L || v > 2147483647L) {
                            throw ParserException.create(null, "EBML lacing sample size out of range.");
                        }
                        int intValue = (int) v;
                        int[] iArr2 = reader.sampleSizes;
                        if (i2 != 0) {
                            // Each decoded difference is added to the previous frame's size to
                            // give this frame's absolute size.
                            intValue += iArr2[i2 - 1];
                        }
                        iArr2[i2] = intValue;
                        previousTotal2 += intValue;
                    }
                    reader.sampleSizes[reader.sampleCount - 1] = ((length - reader.blockHeaderLength) - lengthOffset2) - previousTotal2;
                } else {
                    throw ParserException.create(null, "Unexpected lacing value: " + lacing);
                }
            }
            byte[] bArr = reader.blockBuffer.data;
            // Bytes 0-1 form a signed 16-bit timecode relative to the cluster. Byte 0
            // sign-extends, so 0xFF 0xFE gives -2.
            int timecode = (bArr[0] << 8) | (bArr[1] & 255);
            reader.blockTimeUs = reader.scaleTimecode(timecode) + reader.clusterTimeUsRaw;
            // Track type 2 always gets flag 1. For other tracks, the top bit of the flags byte
            // sets it, and only on id 163.
            reader.blockFlags = (trackOutput.type == 2 || (id == 163 && (reader.blockBuffer.data[2] & 128) == 128)) ? 1 : 0;
            reader.blockState = 2;
            reader.sampleIndex = 0;
        }
        if (id == 163) {
            while (true) {
                int i3 = reader.sampleIndex;
                if (i3 >= reader.sampleCount) {
                    break;
                }
                int blagh = reader.writeSample(input, trackOutput, reader.sampleSizes[i3], false);
                // Laced frames after the first are offset by sampleIndex * frameDuration / 1000
                // from the block time.
                long sampleTimeUs = reader.sampleIndex * trackOutput.frameDuration / 1000 + reader.blockTimeUs;
                int flags = reader.blockFlags;
                reader.commitSample(trackOutput, sampleTimeUs, flags, blagh, 0);
                reader.sampleIndex++;
            }
            // Every sample in a 163 block is written and committed at once, so the state returns
            // to 0 for the next block.
            reader.blockState = 0;
            return;
        }
        while (true) {
            int i4 = reader.sampleIndex;
            if (i4 >= reader.sampleCount) {
                return;
            }
            // On the other path, each size slot is overwritten with the value writeSample returns
            // and nothing is committed here. blockState stays at 2 when this method returns.
            reader.sampleSizes[i4] = reader.writeSample(input, trackOutput, reader.sampleSizes[i4], true);
            reader.sampleIndex++;
        }
        */
    }

    public void setView(View root) {
        // A weak reference avoids keeping the view alive. Passing null clears any pending target.
        this.delegate = root != null ? new WeakReference(root) : null;
    }

    @Override
    public boolean isLocked() {
        // Returns true exactly when the repository is not loading.
        return !((DynamicFragment) this.delegate).repository.state.loading;
    }

    /**
     * Locks on this object's monitor because LinkedHashSet is not thread-safe.
     */
    /* Left out of the build (README): removeListener's element type (http.Listener) is named nowhere else, so
     * no library class can be told from it; onApplyWindowInsets reads CoordinatorLayout's private insets state.
    public synchronized void removeListener(Listener listener) {
        ((LinkedHashSet) this.delegate).remove(listener);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        CoordinatorLayout root = (CoordinatorLayout) this.delegate;
        // Work is done only when the insets actually change.
        if (!Objects.equals(root.C_3, insets)) {
            root.C_3 = insets;
            root.D = insets.getSystemWindowInsetTop() > 0;
            // The root needs to draw only when there is a positive top inset or a background.
            // Otherwise willNotDraw lets drawing be skipped.
            root.setWillNotDraw(!root.D && root.getBackground() == null);
            PageState pageState = insets.impl;
            if (!pageState.isConsumed()) {
                int childCount = root.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = root.getChildAt(i);
                    WeakHashMap weakHashMap = InsetsControllerHelper.viewMap;
                    if (child.getFitsSystemWindows()) {
                        CoordinatorLayoutParams lp = (CoordinatorLayoutParams) child.getLayoutParams();
                        if (lp.behavior != null && pageState.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            root.requestLayout();
        }
        return insets;
    }
    */

    @Override
    public boolean requestFocusOnSelectedTab() {
        DynamicFragment fragment = (DynamicFragment) this.delegate;
        androidx.fragment.app.Fragment sheet = fragment.getParentFragment();
        View sheetRoot = sheet != null ? sheet.getView() : null;
        if (sheetRoot == null) {
            return false;
        }
        View findViewById = sheetRoot.findViewById(2131362473);
        if (findViewById == null) {
            return false;
        }
        TabLayout tabLayout = (TabLayout) findViewById;
        View child0 = tabLayout.getChildAt(0);
        ViewGroup strip = child0 instanceof ViewGroup ? (ViewGroup) child0 : null;
        if (strip == null) {
            return false;
        }
        int selectedIndex = tabLayout.getSelectedTabPosition();
        Integer selected = selectedIndex >= 0 ? Integer.valueOf(selectedIndex) : null;
        // With no selection, focus goes to the first tab view.
        View selectedView = strip.getChildAt(selected != null ? selected.intValue() : 0);
        if (selectedView == null) {
            return false;
        }
        selectedView.requestFocus();
        return true;
    }

    @Override
    public void selectNextTab() {
        DynamicFragment fragment = (DynamicFragment) this.delegate;
        androidx.fragment.app.Fragment sheet = fragment.getParentFragment();
        View sheetRoot = sheet != null ? sheet.getView() : null;
        if (sheetRoot == null) {
            return;
        }
        View findViewById = sheetRoot.findViewById(2131362473);
        if (findViewById == null) {
            return;
        }
        TabLayout tabLayout = (TabLayout) findViewById;
        View child0 = tabLayout.getChildAt(0);
        ViewGroup strip = child0 instanceof ViewGroup ? (ViewGroup) child0 : null;
        if (strip == null) {
            return;
        }
        int selectedIndex = tabLayout.getSelectedTabPosition();
        Integer selected = selectedIndex >= 0 ? Integer.valueOf(selectedIndex) : null;
        // No selection counts as index 0. Being on the last tab is a no-op.
        int candidateIndex = (selected != null ? selected.intValue() : 0) + 1;
        if (candidateIndex >= tabLayout.getTabCount()) {
            return;
        }
        int selectedPosition = -1;
        FavListBinding binding = fragment.binding;
        RecyclerView recyclerView = binding != null ? binding.recycler : null;
        if (recyclerView != null) {
            Activity activity = fragment.getActivity();
            View currentFocus = activity != null ? activity.getCurrentFocus() : null;
            if (currentFocus != null) {
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(currentFocus);
                if (holder != null) {
                    selectedPosition = holder.getBindingAdapterPosition();
                }
                if (selectedPosition != -1) {
                    fragment.lastFocusedPosition = selectedPosition;
                }
            }
        }
        TabLayout.Tab tab = tabLayout.getTabAt(candidateIndex);
        if (tab != null) {
            tab.select();
        }
        if (tab != null) {
            tabLayout.post(new FocusChildRunnable(tabLayout, fragment, strip, candidateIndex, 0));
        }
    }

    /* Left out of the build (README): TypefaceCompat's font creation, through its implementation, typeface
     * cache and style extractors, none of them public.
    public Typeface createTypeface(Context context, FontFamily family, Resources resources, int style) {
        Logger logger = new Logger(12);
        FontInfo best = (FontInfo) selectBestMatch(family.entries, style, logger);
        if (best == null) {
            return null;
        }
        // A typeface is cached only when one was created. The key combines resource id, file name
        // and style.
        Typeface typeface = FontCache.impl.createFromResources(context, resources, best.resourceId, best.fileName, style);
        if (typeface != null) {
            String str = FontCache.createResourceUid(resources, best.resourceId, best.fileName, 0, style);
            FontCache.cache.put(str, typeface);
        }
        long instance = getNativeInstance(typeface);
        // A 0 handle is never used as a key, so failed reflection adds nothing to the map.
        if (instance != 0) {
            ((ConcurrentHashMap) this.delegate).put(instance, family);
        }
        return typeface;
    }

    public Typeface createFromFontInfo(Context context, FontResource[] fonts, int style) {
        // An empty array yields null before any stream is opened.
        if (fonts.length < 1) {
            return null;
        }
        FontResource font = findBestFontInfo(fonts, style);
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(font.uri);
            return createFromStream(context, stream);
        } catch (IOException e) {
            return null;
        } finally {
            android.support.v4.media.session.b_2.k(stream);
        }
    }
    */

    @Override
    public void collapse() {
        ((DynamicFragment) this.delegate).getClass(); // DynamicFragment (DynamicFragment.kt) keeps no collapsible header
    }

    @Override
    public String toString() {
        // Only kind 10 has a custom form, which wraps the delegate's own string.
        switch (this.kind) {
            case 10:
                return "ContentInfoCompat{" + this.delegate + "}";
            default:
                return super.toString();
        }
    }

    public Typeface createFromStream(Context context, InputStream stream) {
        Typeface typeface;
        File tempFile = android.support.v4.media.session.b_2.G(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (android.support.v4.media.session.b_2.q(tempFile, stream)) {
                typeface = Typeface.createFromFile(tempFile.getPath());
            } else {
                typeface = null;
            }
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temporary file is deleted on every path, including failure.
            tempFile.delete();
        }
    }

    public Typeface createFromResources(Context context, Resources resources, int id, String path, int style) {
        Typeface typeface;
        File tempFile = android.support.v4.media.session.b_2.G(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (android.support.v4.media.session.b_2.p(tempFile, resources, id)) {
                typeface = Typeface.createFromFile(tempFile.getPath());
            } else {
                typeface = null;
            }
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /* Left out of the build (README): TypefaceCompat's style extractor and InputContentInfoCompat's
     * implementation classes, package-private in androidx.core.
    public FontResource findBestFontInfo(FontResource[] fonts, int style) {
        return (FontResource) selectBestMatch(fonts, style, new Logger(11));
    }

    public CompatDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 16;
        // SDK 25 and above uses InputContentApi25. Older versions use InputContentBase.
        this.delegate = Build.VERSION.SDK_INT >= 25 ? new InputContentApi25(contentUri, description, linkUri) : new InputContentBase(contentUri, description, linkUri, 2);
    }
    */

    public CompatDelegate(ContentInfo info) {
        this.kind = 10;
        Objects.requireNonNull(info);
        this.delegate = info;
    }

    /* Left out of the build (README): WindowInsetsControllerCompat's implementation classes and
     * EmojiEditTextHelper's helper, package-private in androidx.core and emoji2.
    public CompatDelegate(View view) {
        this.kind = 12;
        int sdk = Build.VERSION.SDK_INT;
        InsetsControllerApi20 controller;
        // SDK 30 and above wraps the platform controller. Below SDK 20, a Logger(17) is stored
        // instead of any insets controller.
        if (sdk >= 30) {
            controller = new InsetsControllerApi30(view);
        } else {
            if (sdk < 20) {
                this.delegate = new Logger(17);
                return;
            }
            controller = new InsetsControllerApi20(view);
        }
        this.delegate = controller;
    }

    public CompatDelegate(WindowInsetsController controller) {
        this.kind = 12;
        this.delegate = new InsetsControllerApi30(controller);
    }

    public CompatDelegate(EditText editText) {
        this.kind = 29;
        android.support.v4.media.session.b_2.e(editText, "editText cannot be null");
        this.delegate = new EditTextHelper(editText);
    }
    */

    public CompatDelegate(ConstraintLayout root, MaterialButton button) {
        this.kind = 23;
        this.delegate = button;
    }

    public CompatDelegate(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
