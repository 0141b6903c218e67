package app.card;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import app.player.layout.FavListBinding;
import kotlin.Unit;
import ui.TabNavigationHost;
import app.feed.BiliJsonUtil;

/**
 * One object serving many callback interfaces. The constructor and `type` decide what `delegate`
 * holds, and each method casts `delegate` to the class it needs. Calling a method whose cast does
 * not match the delegate throws ClassCastException.
 */
public final class DelegatingAdapter implements TabNavigationHost, ProfileInstaller.DiagnosticsCallback, OnApplyWindowInsetsListener, w1.F_2, AccessibilityViewCommand {
   // Selects the role of this instance; the type of the delegate depends on it.
   public final int type;
   public final Object delegate;

   /**
    * Types 10, 13, 14 and 16 each get their own delegate. Every other type, including unlisted
    * ones, gets a w0.c_2(5).
    */
   /* Left out of the build (README): s.b_2, t0.e_2 and w0.c_2 are library classes that no public
    * class stands for, and nothing calls this constructor.
   public DelegatingAdapter(int type) {
      this.type = type;
      switch (type) {
         case 10:
            this.delegate = new SparseArray();
            break;
         case 13:
            this.delegate = new s.b_2(9, false);
            break;
         case 14:
            this.delegate = new s.b_2(10, false);
            break;
         case 16:
            this.delegate = new t0.e_2(15);
            break;
         default:
            this.delegate = new w0.c_2(5);
      }
   }
   */

   /**
    * A missing MIME type, or one that MimeTypes.isImage rejects, reports capability 0. AVIF reports 4 from
    * API 34 and HEIC/HEIF from API 26. JPEG, WebP, BMP and PNG always report 4. Anything else
    * reports 1.
    */
   public int getFormatSupport(Format format) {
      String mimeType = format.sampleMimeType;
      if (mimeType == null || !MimeTypes.isImage(mimeType)) {
         return BiliJsonUtil.createCapabilities(0, 0, 0, 0);
      } else {
         int sdkInt = Util.SDK_INT;
         String sampleMimeType = format.sampleMimeType;
         sampleMimeType.getClass();
         int apiLevel = Util.SDK_INT;
         // -1 marks an unlisted image type; no case below matches it, so it reaches the final
         // return.
         byte kind = -1;
         switch (sampleMimeType) {
            case "image/avif":
               kind = 0;
               break;
            case "image/heic":
               kind = 1;
               break;
            case "image/heif":
               kind = 2;
               break;
            case "image/jpeg":
               kind = 3;
               break;
            case "image/webp":
               kind = 4;
               break;
            case "image/bmp":
               kind = 5;
               break;
            case "image/png":
               kind = 6;
               break;
            default:
               break;
         }

         // Cases 0 to 2 only break out when the API level is too low, so they fall back to
         // capability 1 below.
         switch (kind) {
            case 0:
               if (apiLevel >= 34) {
                  return BiliJsonUtil.createCapabilities(4, 0, 0, 0);
               }
               break;
            case 1:
            case 2:
               if (apiLevel >= 26) {
                  return BiliJsonUtil.createCapabilities(4, 0, 0, 0);
               }
               break;
            case 3:
            case 4:
            case 5:
            case 6:
               return BiliJsonUtil.createCapabilities(4, 0, 0, 0);
         }

         return BiliJsonUtil.createCapabilities(1, 0, 0, 0);
      }
   }

   @Override
   public void onDiagnosticReceived(int code, Object data) {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   // a, b, d, e, flush, n and start: media3's codec buffer enqueuer, an interface package-private in media3.
   public void a(Bundle params) {
      ((MediaCodec)this.delegate).setParameters(params);
   }

   public void b() {
   }

   /**
    * Returns true only when an earlier tab was actually selected. This needs a parent view, at
    * least two tabs, and a ViewGroup as the tab strip.
    */
   @Override
   public boolean selectPreviousTab() {
      VideoGridFragment fragment = (VideoGridFragment)this.delegate;
      androidx.fragment.app.Fragment parent = fragment.getParentFragment();
      boolean handled = false;
      if (parent != null) {
         View root = parent.getView();
         if (root != null) {
            com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout)root.findViewById(2131362473);
            if (tabs != null && tabs.getTabCount() > 1) {
               View firstChild = tabs.getChildAt(0);
               Unit selected = null;
               ViewGroup tabStrip;
               if (firstChild instanceof ViewGroup) {
                  tabStrip = (ViewGroup)firstChild;
               } else {
                  tabStrip = null;
               }

               if (tabStrip != null) {
                  int selectedTabPosition = tabs.getSelectedTabPosition();
                  Integer current = selectedTabPosition;
                  if (selectedTabPosition < 0) {
                     current = null;
                  }

                  // No selection (-1) counts as tab 0. Example: selected 2 gives target 1; no
                  // selection gives -1, which the next check rejects.
                  int target = (current != null ? current : 0) - 1;
                  if (target >= 0) {
                     // Remember which list item had focus before switching tabs.
                     app.focus.InfiniteScrollHelper binding = fragment.scrollPager; // the pager serves the grid's RecyclerView
                     if (binding != null) {
                        RecyclerView list = binding.recyclerView;
                        if (list != null) {
                           Activity activity = fragment.getActivity();
                           if (activity != null) {
                              View focused = activity.getCurrentFocus();
                              if (focused != null) {
                                 RecyclerView.ViewHolder holder = list.findContainingViewHolder(focused);
                                 if (holder != null) {
                                    int position = holder.getBindingAdapterPosition();
                                    // A position of -1 is never stored, so the previously
                                    // remembered position is kept.
                                    if (position != -1) {
                                       fragment.lastFocusedPosition = position;
                                    }
                                 }
                              }
                           }
                        }
                     }

                     // The focused item is recorded before selecting the tab, so it describes the
                     // list being left.
                     com.google.android.material.tabs.TabLayout.Tab tab = tabs.getTabAt(target);
                     if (tab != null) {
                        tab.select();
                        selected = Unit.INSTANCE;
                     }

                     if (selected != null) {
                        // Focus moves in a posted runnable, after the tab selection has been
                        // handled. Modes 1 and 0 behave the same in FocusRunnable.
                        tabs.post(new FocusRunnable(tabs, fragment, tabStrip, target, 1));
                        handled = true;
                     }
                  }
               }
            }
         }
      }

      return handled;
   }

   public void d(int index, androidx.media3.decoder.CryptoInfo buffer, long presentationTimeUs, int flags) {
      MediaCodec.CryptoInfo cryptoInfo = buffer.getFrameworkCryptoInfo();
      ((MediaCodec)this.delegate).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
   }

   public void e(int index, int size, long presentationTimeUs, int flags) {
      ((MediaCodec)this.delegate).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   /**
    * Returns false without touching the view unless behavior.s accepts it. Otherwise the view is
    * moved a full width sideways and made transparent.
    */
   @Override
   public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
      /* Library copy (SwipeDismissBehavior accessibility dismiss): it reads private state of SwipeDismissBehavior, which has no public equivalent, so the
       * body is kept as text and not compiled; Material does this work itself.
      SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.delegate;
      if (behavior.s(view)) {
         boolean dismissToRight = false;
         WeakHashMap viewMap = P.Z_2.a;
         boolean rtl;
         // Direction 1 is View.LAYOUT_DIRECTION_RTL.
         if (view.getLayoutDirection() == 1) {
            rtl = true;
         } else {
            rtl = false;
         }

         // The view moves left only for d == 0 in left-to-right layouts or d == 1 in right-to-left
         // layouts. Every other combination, including any other d, moves it right.
         if ((behavior.d != 0 || rtl) && (behavior.d != 1 || !rtl)) {
            dismissToRight = true;
         }

         if (dismissToRight) {
            androidx.core.view.ViewCompat.offsetLeftAndRight(view, view.getWidth());
         } else {
            androidx.core.view.ViewCompat.offsetLeftAndRight(view, -view.getWidth());
         }

         view.setAlpha(0.0F);
         return true;
      } else {
         return false;
      }
      */
      return false;
   }

   public void flush() {
   }

   /**
    * Logs a name for the result code, then always forwards the code to the receiver. Codes 9 and
    * unknown codes log an empty message.
    */
   @Override
   public void onResultReceived(int code, Object data) {
      String result;
      logResult: {
         switch (code) {
            case 1:
               result = "RESULT_INSTALL_SUCCESS";
               break;
            case 2:
               result = "RESULT_ALREADY_INSTALLED";
               break;
            case 3:
               result = "RESULT_UNSUPPORTED_ART_VERSION";
               break;
            case 4:
               result = "RESULT_NOT_WRITABLE";
               break;
            case 5:
               result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
               break;
            case 6:
               result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
               break;
            case 7:
               result = "RESULT_IO_EXCEPTION";
               break;
            case 8:
               result = "RESULT_PARSE_EXCEPTION";
               break;
            case 9:
            default:
               result = "";
               break;
            case 10:
               result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
               break;
            case 11:
               result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
         }

         // Codes 6, 7 and 8 are logged as errors with `data` cast to Throwable. For these codes
         // `data` must be a Throwable or null, or the cast throws.
         if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", result);
            break logResult;
         }

         Log.e("ProfileInstaller", result, (Throwable)data);
      }

      ((ProfileInstallReceiver)this.delegate).setResultCode(code);
   }

   @Override
   public void i(Object payload, int first, int second) {
      ((RecyclerView.Adapter)this.delegate).notifyItemRangeChanged(first, second, payload);
   }

   /**
    * Both branches perform the same cast, so the delegate must be an s.b_2 whatever the type.
    */
   /* Left out of the build (README): w1.p0_2 and s.b_2 are library types that no public class stands for.
   @Override
   public w1.p0_2 j() {
      switch (this.type) {
         case 13:
            return (s.b_2)this.delegate;
         default:
            return (s.b_2)this.delegate;
      }
   }
   */

   @Override
   public void k(int first, int second) {
      RecyclerView.Adapter adapter = (RecyclerView.Adapter)this.delegate;
      adapter.notifyItemMoved(first, second);
   }

   /**
    * Forwards to the adapter's h, not to a method named l.
    */
   @Override
   public void l(int first, int second) {
      RecyclerView.Adapter adapter = (RecyclerView.Adapter)this.delegate;
      adapter.notifyItemRangeRemoved(first, second);
   }

   /**
    * Inactive while the pager state is not done.
    */
   @Override
   public boolean isInactive() {
      boolean inactive;
      if (!((VideoGridFragment)this.delegate).pager.state.endReached) {
         inactive = true;
      } else {
         inactive = false;
      }

      return inactive;
   }

   public void n() {
   }

   /**
    * Type 5 treats the delegate as an AppBarLayout; every other type as a CollapsingToolbarLayout.
    * Insets are kept only when the view fits system windows, otherwise null. Layout is requested
    * only when the kept value changes.
    */
   @Override
   public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
      /* Library copy (AppBarLayout/CollapsingToolbarLayout window insets): it reads private state of AppBarLayout and CollapsingToolbarLayout, which has no public equivalent, so the
       * body is kept as text and not compiled; Material does this work itself.
      Object target = this.delegate;
      boolean drawsInset = false;
      switch (this.type) {
         case 5: {
            AppBarLayout appBar = (AppBarLayout)target;
            appBar.getClass();
            WeakHashMap viewMap = P.Z_2.a;
            androidx.core.view.WindowInsetsCompat applied;
            if (appBar.getFitsSystemWindows()) {
               applied = insets;
            } else {
               applied = null;
            }

            if (!Objects.equals(appBar.v, applied)) {
               appBar.v = applied;
               // The bar draws only when K is set and the top inset is positive; otherwise it is
               // marked as not drawing.
               if (appBar.K != null && appBar.getTopInset() > 0) {
                  drawsInset = true;
               }

               appBar.setWillNotDraw(drawsInset ^ true);
               appBar.requestLayout();
            }
            break;
         }
         default: {
            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout)target;
            toolbarLayout.getClass();
            WeakHashMap viewMap = P.Z_2.a;
            androidx.core.view.WindowInsetsCompat applied;
            if (toolbarLayout.getFitsSystemWindows()) {
               applied = insets;
            } else {
               applied = null;
            }

            if (!Objects.equals(toolbarLayout.P_3, applied)) {
               toolbarLayout.P_3 = applied;
               toolbarLayout.requestLayout();
            }

            // This branch returns insets.a.c(), while type 5 returns the insets unchanged.
            return insets.consumeSystemWindowInsets();
         }
      }

      return insets;
      */
      return insets;
   }

   /**
    * Always returns true, even when no tab view could be focused. With no selection, tab 0 gets
    * focus.
    */
   @Override
   public boolean requestFocusOnTab() {
      androidx.fragment.app.Fragment parent = ((VideoGridFragment)this.delegate).getParentFragment();
      if (parent != null) {
         View root = parent.getView();
         if (root != null) {
            com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout)root.findViewById(2131362473);
            if (tabs != null) {
               View firstChild = tabs.getChildAt(0);
               Integer current = null;
               ViewGroup tabStrip;
               if (firstChild instanceof ViewGroup) {
                  tabStrip = (ViewGroup)firstChild;
               } else {
                  tabStrip = null;
               }

               if (tabStrip != null) {
                  int selectedTabPosition = tabs.getSelectedTabPosition();
                  if (selectedTabPosition >= 0) {
                     current = selectedTabPosition;
                  }

                  View tabView = tabStrip.getChildAt(current != null ? current : 0);
                  if (tabView != null) {
                     tabView.requestFocus();
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * Same flow as selectPreviousTab but one tab forward, and nothing is returned. Example: with 3
    * tabs and tab 2 selected, target 3 is not below 3, so nothing happens.
    */
   @Override
   public void selectNextTab() {
      VideoGridFragment fragment = (VideoGridFragment)this.delegate;
      androidx.fragment.app.Fragment parent = fragment.getParentFragment();
      if (parent != null) {
         View root = parent.getView();
         if (root != null) {
            com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout)root.findViewById(2131362473);
            if (tabs != null && tabs.getTabCount() > 1) {
               View firstChild = tabs.getChildAt(0);
               Unit selected = null;
               ViewGroup tabStrip;
               if (firstChild instanceof ViewGroup) {
                  tabStrip = (ViewGroup)firstChild;
               } else {
                  tabStrip = null;
               }

               if (tabStrip != null) {
                  int selectedTabPosition = tabs.getSelectedTabPosition();
                  Integer current = selectedTabPosition;
                  if (selectedTabPosition < 0) {
                     current = null;
                  }

                  int target = (current != null ? current : 0) + 1;
                  if (target < tabs.getTabCount()) {
                     // Remember which list item had focus before switching tabs.
                     app.focus.InfiniteScrollHelper binding = fragment.scrollPager; // the pager serves the grid's RecyclerView
                     if (binding != null) {
                        RecyclerView list = binding.recyclerView;
                        if (list != null) {
                           Activity activity = fragment.getActivity();
                           if (activity != null) {
                              View focused = activity.getCurrentFocus();
                              if (focused != null) {
                                 RecyclerView.ViewHolder holder = list.findContainingViewHolder(focused);
                                 if (holder != null) {
                                    int position = holder.getBindingAdapterPosition();
                                    if (position != -1) {
                                       fragment.lastFocusedPosition = position;
                                    }
                                 }
                              }
                           }
                        }
                     }

                     com.google.android.material.tabs.TabLayout.Tab tab = tabs.getTabAt(target);
                     if (tab != null) {
                        tab.select();
                        selected = Unit.INSTANCE;
                     }

                     if (selected != null) {
                        tabs.post(new FocusRunnable(tabs, fragment, tabStrip, target, 0));
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Forwards to the adapter's j, not to a method named r.
    */
   @Override
   public void r(int first, int second) {
      RecyclerView.Adapter adapter = (RecyclerView.Adapter)this.delegate;
      adapter.notifyItemRangeInserted(first, second);
   }

   /* Left out of the build (README): HlsMediaPeriod's loader callback, which reads the period's private callback.
   @Override
   public void s(C0.l0_2 loader) {
      w0.q_2 source = (w0.q_2)loader;
      w0.k_2 period = (w0.k_2)this.delegate;
      period.H.s(period);
   }
   */

   public void start() {
   }

   @Override
   public void hidePanel() {
      ((VideoGridFragment)this.delegate).loadNextPage(false);
   }

   /**
    * An empty or "und" language gives no name. The name's first code point is upper-cased in the
    * display locale, then joined with the role flags. If the result is empty, the format's label is used,
    * then "".
    */
   public String getLanguageLabel(Format format) {
      String language = format.language;
      String displayName;
      if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
         int sdkInt = Util.SDK_INT;
         // Locale.forLanguageTag requires API 21; older devices build the Locale from the raw
         // string.
         Locale locale = sdkInt >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
         Locale displayLocale;
         if (sdkInt >= 24) {
            displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
         } else {
            displayLocale = Locale.getDefault();
         }

         displayName = locale.getDisplayName(displayLocale);
         if (!TextUtils.isEmpty(displayName)) {
            try {
               // Capitalize the first code point of the language name.
               int firstEnd = displayName.offsetByCodePoints(0, 1);
               StringBuilder builder = new StringBuilder();
               builder.append(displayName.substring(0, firstEnd).toUpperCase(displayLocale));
               builder.append(displayName.substring(firstEnd));
               displayName = builder.toString();
            } catch (IndexOutOfBoundsException e) {
               // Keep the name as it is.
            }
         } else {
            displayName = "";
         }
      } else {
         displayName = "";
      }

      String roles = this.getRoleFlagsLabel(format);
      String label = this.joinNonEmpty(displayName, roles);
      if (TextUtils.isEmpty(label)) {
         String fallback = format.label;
         if (!TextUtils.isEmpty(fallback)) {
            return fallback;
         } else {
            return "";
         }
      } else {
         return label;
      }
   }

   /**
    * Bits 2, 4 and 8, and either bit of mask 1088 (1024 + 64), each add one string in this order.
    */
   public String getRoleFlagsLabel(Format format) {
      String label = "";
      if ((format.roleFlags & 2) != 0) {
         Resources resources = (Resources)this.delegate;
         label = resources.getString(2131820639);
      }

      Resources resources = (Resources)this.delegate;
      int flags = format.roleFlags;
      if ((flags & 4) != 0) {
         label = this.joinNonEmpty(label, resources.getString(2131820642));
      }

      if ((flags & 8) != 0) {
         label = this.joinNonEmpty(label, resources.getString(2131820641));
      }

      if ((flags & 1088) != 0) {
         label = this.joinNonEmpty(label, resources.getString(2131820640));
      }

      return label;
   }

   /**
    * When the MIME type gives no track type (-1), it is inferred. A video codec means 2, otherwise
    * an audio codec means 1. Failing both, known width or height means 2, a known channel count or
    * sample rate means 1, and if neither is known the type stays -1.
    */
   public String getTrackLabel(Format format) {
      int trackType = MimeTypes.getTrackType(format.sampleMimeType);
      int channelCount = format.channelCount;
      int height = format.height;
      int width = format.width;
      if (trackType == -1) {
         // Infer the track type from the codecs string, then from the format's fields.
         String codecs = format.codecs;
         String videoMimeType;
         findVideo: {
            if (codecs != null) {
               for (String codec : Util.splitCodecs(codecs)) {
                  videoMimeType = MimeTypes.getMediaMimeType(codec);
                  if (videoMimeType != null && MimeTypes.isVideo(videoMimeType)) {
                     break findVideo;
                  }
               }
            }

            videoMimeType = null;
         }

         if (videoMimeType == null) {
            String audioMimeType = null;
            if (codecs != null) {
               for (String codec : Util.splitCodecs(codecs)) {
                  String mimeType = MimeTypes.getMediaMimeType(codec);
                  if (mimeType != null && MimeTypes.isAudio(mimeType)) {
                     audioMimeType = mimeType;
                     break;
                  }
               }
            }

            if (audioMimeType != null) {
               trackType = 1;
            } else if (width == -1 && height == -1) {
               if (channelCount == -1 && format.sampleRate == -1) {
                  trackType = -1;
               } else {
                  trackType = 1;
               }
            } else {
               trackType = 2;
            }
         } else {
            trackType = 2;
         }
      }

      Resources resources = (Resources)this.delegate;
      int bitrate = format.bitrate;
      String label;
      if (trackType == 2) {
         String roles = this.getRoleFlagsLabel(format);
         String resolution;
         if (width != -1 && height != -1) {
            resolution = resources.getString(2131820638, width, height);
         } else {
            resolution = "";
         }

         String bitrateLabel;
         if (bitrate != -1) {
            // The bitrate is shown in megabits. Example: 2,500,000 becomes 2.5.
            bitrateLabel = resources.getString(2131820636, bitrate / 1000000.0F);
         } else {
            bitrateLabel = "";
         }

         label = this.joinNonEmpty(roles, resolution, bitrateLabel);
      } else if (trackType == 1) {
         String language = this.getLanguageLabel(format);
         String channels;
         // Counts of 1, 2, 6 or 7, and 8 each have their own string; any other positive count
         // shares one. A count of zero or less adds nothing.
         if (channelCount != -1 && channelCount >= 1) {
            int resId;
            if (channelCount == 1) {
               resId = 2131820637;
            } else if (channelCount == 2) {
               resId = 2131820646;
            } else if (channelCount == 6 || channelCount == 7) {
               resId = 2131820648;
            } else if (channelCount == 8) {
               resId = 2131820649;
            } else {
               resId = 2131820647;
            }

            channels = resources.getString(resId);
         } else {
            channels = "";
         }

         String bitrateLabel;
         if (bitrate != -1) {
            bitrateLabel = resources.getString(2131820636, bitrate / 1000000.0F);
         } else {
            bitrateLabel = "";
         }

         label = this.joinNonEmpty(language, channels, bitrateLabel);
      } else {
         label = this.getLanguageLabel(format);
      }

      // An empty label falls back to a string built from the raw language code, or to a fixed
      // string if the code is blank.
      if (label.length() != 0) {
         return label;
      } else {
         String language = format.language;
         if (language != null && !language.trim().isEmpty()) {
            return resources.getString(2131820651, language);
         } else {
            return resources.getString(2131820650);
         }
      }
   }

   /**
    * Empty items are skipped. The first non-empty item is used as is, and each later one is
    * combined with the text so far through a format string. No items, or only empty ones, give "".
    * A null item throws on length().
    */
   public String joinNonEmpty(String... items) {
      String joined = "";

      for(String item : items) {
         if (item.length() > 0) {
            if (TextUtils.isEmpty(joined)) {
               joined = item;
            } else {
               Object[] args = new Object[]{joined, item};
               Resources resources = (Resources)this.delegate;
               joined = resources.getString(2131820635, args);
            }
         }
      }

      return joined;
   }

   /**
    * The error is always logged. It is posted to listeners only when the dispatcher has a handler.
    */
   public void onAudioSinkError(Exception error) {
      /* Library copy (MediaCodecAudioRenderer audio sink errors): it reads private state of MediaCodecAudioRenderer, which has no public equivalent, so the
       * body is kept as text and not compiled; media3 does this work itself.
      o0.a_2.q("MediaCodecAudioRenderer", "Audio sink error", error);
      H0.I_2 dispatcher = ((u0.O_2)this.delegate).V0;
      Handler handler = dispatcher.b;
      if (handler != null) {
         handler.post(new u0.p_2(dispatcher, error, 1));
      }

      */
   }

   /**
    * period.I counts children that have not finished. Only the call that brings it to zero or
    * below rebuilds the groups.
    */
   public void rebuildTracks() {
      /* Library copy (HlsMediaPeriod track groups): it reads private state of HlsMediaPeriod, which has no public equivalent, so the
       * body is kept as text and not compiled; media3 does this work itself.
      w0.k_2 period = (w0.k_2)this.delegate;
      int pending = period.I - 1;
      period.I = pending;
      if (pending > 0) {
         return;
      }

      w0.q_2[] children = period.K_2;
      int childCount = children.length;
      int total = 0;

      // The first pass only counts groups, so the array below is sized exactly. Each read of X is
      // preceded by s(), as in the counting pass.
      for(int childIndex = 0; childIndex < childCount; ++childIndex) {
         w0.q_2 child = children[childIndex];
         child.s();
         total += child.X.a;
      }

      l0.Z_2[] groups = new l0.Z_2[total];
      w0.q_2[] sources = period.K_2;
      childCount = sources.length;
      int next = 0;

      for(int sourceIndex = 0; sourceIndex < childCount; ++sourceIndex) {
         w0.q_2 source = sources[sourceIndex];
         source.s();
         int groupCount = source.X.a;

         for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            source.s();
            groups[next] = source.X.a(groupIndex);
            ++next;
         }
      }

      // Groups are published before H is notified.
      period.J = new C0.v0_2(groups);
      period.H.h(period);
      */
   }

   /**
    * Type 1; a null Resources throws at getClass(). The label methods need a Resources delegate.
    */
   public DelegatingAdapter(Resources resources) {
      this.type = 1;
      resources.getClass();
      this.delegate = resources;
   }

   /**
    * The caller must pair `type` with a delegate of the class the intended methods cast to.
    */
   public DelegatingAdapter(Object delegate, int type) {
      this.type = type;
      this.delegate = delegate;
   }
}
