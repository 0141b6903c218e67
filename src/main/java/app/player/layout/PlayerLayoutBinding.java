/*
 * Wraps an inflated player screen layout in one object of final view references. The static bind
 * walks the root's children by resource id in a fixed sequence, treats a null lookup as a missing
 * required view, and throws a NullPointerException naming the first such id; some ids are only
 * checked for presence and never kept. When every lookup succeeds, bind passes the found views
 * positionally to the constructor. The constructor stores them, points a second set of descriptive
 * fields at the same objects, and fetches five more views from the root with findViewById. No
 * field is reassigned after construction, so callers may read a view through either of its names.
 */
package app.player.layout;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.feature.player.HoldProgressImageButton;
import blbl.cat3399.feature.player.PlayerCommentImageView;
import blbl.cat3399.feature.player.SegmentedProgressBar;
import blbl.cat3399.feature.player.SegmentedSeekBar;
import blbl.cat3399.feature.player.VideoShotPreviewView;
import blbl.cat3399.feature.player.danmaku.DanmakuView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import util.ViewLookup;

/**
 * Holds only final view references and has no methods that change them. The field order, the
 * constructor's parameter order and bind's lookup order all follow the same sequence, which keeps
 * the three in step when a view is added or removed.
 */
public final class PlayerLayoutBinding {
  /**
   * The layout's top view, which is the same object bind received as rootView, cast to
   * ConstraintLayout; a root of any other class makes bind throw ClassCastException instead of
   * returning.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * No descriptive alias is assigned to this view; it is reached only under this positional name.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Has no alias either; bind still requires it, so a layout without this id fails binding.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Third of the unaliased required LinearLayouts found at the start of bind's sequence.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The constructor also stores this object as bottomBar, so both names refer to one view and a
   * change made through either one shows under the other.
   */
  @NonNull
  public final ConstraintLayout constraintLayout1;

  /**
   * Also stored as btnBack; both fields hold the same ImageButton instance.
   */
  @NonNull
  public final ImageButton imageButton1;

  /**
   * Also stored as btnCoin.
   */
  @NonNull
  public final ImageButton imageButton2;

  /**
   * Also stored as btnComments.
   */
  @NonNull
  public final ImageButton imageButton3;

  /**
   * Also stored as btnDanmaku.
   */
  @NonNull
  public final ImageButton imageButton4;

  /**
   * Also stored as btnFav.
   */
  @NonNull
  public final ImageButton imageButton5;

  /**
   * Also stored as btnFollow.
   */
  @NonNull
  public final ImageButton imageButton6;

  /**
   * Also stored as btnInfo.
   */
  @NonNull
  public final ImageButton imageButton7;

  /**
   * bind casts the view at this id to HoldProgressImageButton, so a plain button in the layout
   * there throws ClassCastException rather than the missing-view exception; this field has no
   * second name.
   */
  @NonNull
  public final HoldProgressImageButton btnForward;

  /**
   * Also stored as btnLike, even though its number follows btnForward in the sequence.
   */
  @NonNull
  public final ImageButton imageButton8;

  /**
   * Also stored as btnListPanel.
   */
  @NonNull
  public final ImageButton imageButton9;

  /**
   * Also stored as btnNext.
   */
  @NonNull
  public final ImageButton imageButton10;

  /**
   * Also stored as nextText.
   */
  @NonNull
  public final TextView textView1;

  /**
   * Unaliased; reached only by this name.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Also stored as btnPlayPause.
   */
  @NonNull
  public final ImageButton imageButton11;

  /**
   * Also stored as btnPrev.
   */
  @NonNull
  public final ImageButton imageButton12;

  /**
   * Also stored as btnQuality.
   */
  @NonNull
  public final ImageButton imageButton13;

  /**
   * Also stored as btnSettings, the last of the fourteen numbered ImageButtons, each of which has
   * an alias.
   */
  @NonNull
  public final ImageButton imageButton14;

  /**
   * One of the four numbered TextViews, with textView9, textView11 and textView12, that get no
   * alias in the constructor.
   */
  @NonNull
  public final TextView textView2;

  /**
   * Also stored as cardUpQuick.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Unaliased LinearLayout; bind requires it, but only this name exposes it.
   */
  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Unaliased LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Also stored as tvCommentThreadHint.
   */
  @NonNull
  public final TextView textView3;

  /**
   * Also stored as commentsHeader.
   */
  @NonNull
  public final TextView textView4;

  /**
   * The only numbered FrameLayout with no alias; the other three map to commentImageContainer,
   * infoContainer and loadingView.
   */
  @NonNull
  public final FrameLayout frameLayout1;

  /**
   * Also stored as commentImageContainer.
   */
  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * Also stored as commentsPanel; both names hold the same MaterialCardView.
   */
  @NonNull
  public final MaterialCardView cardView1;

  /**
   * Also stored as controlsOverlay.
   */
  @NonNull
  public final LinearLayout linearLayout8;

  /**
   * bind casts the view at this id to DanmakuView, so only that class (or a subclass) satisfies
   * the layout; no alias is set.
   */
  @NonNull
  public final DanmakuView danmakuView;

  /**
   * The one Guideline kept out of the five that bind checks; the other four are looked up only to
   * prove they exist.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * media3's AspectRatioFrameLayout sizes its content to the ratio given through setAspectRatio;
   * no alias is set here.
   */
  @NonNull
  public final AspectRatioFrameLayout aspectRatioFrame;

  /**
   * Also stored as infoContainer.
   */
  @NonNull
  public final FrameLayout frameLayout3;

  /**
   * Also stored as commentImageView; bind casts the view at this id to PlayerCommentImageView.
   */
  @NonNull
  public final PlayerCommentImageView emoteButton;

  /**
   * Unaliased ImageView, reached only by this name, like imageView2 through imageView7.
   */
  @NonNull
  public final ImageView imageView1;

  /**
   * Unaliased ImageView.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * Unaliased ImageView.
   */
  @NonNull
  public final ImageView imageView3;

  /**
   * Unlike shapeableImageView2, this one has no alias.
   */
  @NonNull
  public final ShapeableImageView shapeableImageView1;

  /**
   * Unaliased ImageView.
   */
  @NonNull
  public final ImageView imageView4;

  /**
   * Unaliased ImageView.
   */
  @NonNull
  public final ImageView imageView5;

  /**
   * Unaliased ImageView.
   */
  @NonNull
  public final ImageView imageView6;

  /**
   * Also stored as upAvatar.
   */
  @NonNull
  public final ShapeableImageView shapeableImageView2;

  /**
   * Unaliased ImageView, the last of the seven.
   */
  @NonNull
  public final ImageView imageView7;

  /**
   * Also stored as infoPanel.
   */
  @NonNull
  public final MaterialCardView cardView2;

  /**
   * Also stored as loadingView.
   */
  @NonNull
  public final FrameLayout frameLayout4;

  /**
   * Unaliased LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout9;

  /**
   * Unaliased LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * Unaliased LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout11;

  /**
   * Also stored as sidePanel.
   */
  @NonNull
  public final MaterialCardView cardView3;

  /**
   * Keeps the stub object itself; a ViewStub removes itself from its parent when inflated, so
   * after that this reference no longer points at a view on screen.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * bind casts the view at this id to media3's PlayerView; no alias is set.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * A plain ProgressBar with no alias, distinct from the two SegmentedProgressBar fields.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Also stored as progressPersistentBottom.
   */
  @NonNull
  public final SegmentedProgressBar segmentedProgressBar1;

  /**
   * Also stored as seekOsdProgress.
   */
  @NonNull
  public final SegmentedProgressBar segmentedProgressBar2;

  /**
   * Also stored as recommendPanel.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Typed only as View because bind does no cast for this id, so any view class there satisfies
   * the layout.
   */
  @NonNull
  public final View view;

  /**
   * Also stored as recyclerCommentThread.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  /**
   * Also stored as recyclerComments.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Also stored as menuList.
   */
  @NonNull
  public final RecyclerView recyclerView3;

  /**
   * Also stored as recommendList.
   */
  @NonNull
  public final RecyclerView recyclerView4;

  /**
   * One of the two RecyclerViews, with recyclerView6, that get no alias.
   */
  @NonNull
  public final RecyclerView recyclerView5;

  /**
   * Unaliased RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView6;

  /**
   * Also stored as repliesHeader.
   */
  @NonNull
  public final LinearLayout linearLayout12;

  /**
   * Also stored as seekOsdContainer.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Also stored as seekProgress; bind casts the view at this id to SegmentedSeekBar.
   */
  @NonNull
  public final SegmentedSeekBar playerProgress;

  /**
   * Also stored as settingsPanel.
   */
  @NonNull
  public final MaterialCardView cardView4;

  /**
   * Also stored as infoOwnerText.
   */
  @NonNull
  public final TextView textView5;

  /**
   * Also stored as infoFollowText.
   */
  @NonNull
  public final TextView textView6;

  /**
   * Also stored as danmakuCountText.
   */
  @NonNull
  public final TextView textView7;

  /**
   * Also stored as infoLikeText; the TextView id checked just before this one in bind is not kept,
   * so the numbering here skips it.
   */
  @NonNull
  public final TextView textView8;

  /**
   * Unaliased LinearLayout, the last of the thirteen.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  /**
   * Also stored as topBar.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * Unaliased TextView.
   */
  @NonNull
  public final TextView textView9;

  /**
   * A TextClock formats and refreshes the current time itself, so nothing in this file sets its
   * text; no alias is set.
   */
  @NonNull
  public final TextClock clockTime;

  /**
   * Also stored as settingsTitle.
   */
  @NonNull
  public final TextView textView10;

  /**
   * Unaliased TextView.
   */
  @NonNull
  public final TextView textView11;

  /**
   * Unaliased TextView.
   */
  @NonNull
  public final TextView textView12;

  /**
   * Also stored as seekDurationText.
   */
  @NonNull
  public final TextView textView13;

  /**
   * Also stored as gestureHint.
   */
  @NonNull
  public final TextView textView14;

  /**
   * Also stored as infoTitle.
   */
  @NonNull
  public final TextView textView15;

  /**
   * Also stored as noticeText.
   */
  @NonNull
  public final TextView textView16;

  /**
   * Also stored as onlineCountText.
   */
  @NonNull
  public final TextView textView17;

  /**
   * Also stored as ownerNameText.
   */
  @NonNull
  public final TextView textView18;

  /**
   * Also stored as playCountText; the next TextView id in bind is checked but not kept, so
   * textView20 comes from the id after it.
   */
  @NonNull
  public final TextView textView19;

  /**
   * Also stored as seekPositionText.
   */
  @NonNull
  public final TextView textView20;

  /**
   * Also stored as pubdateText.
   */
  @NonNull
  public final TextView textView21;

  /**
   * Also stored as qualityHint.
   */
  @NonNull
  public final TextView textView22;

  /**
   * Also stored as resumeHint.
   */
  @NonNull
  public final TextView textView23;

  /**
   * Also stored as seekError.
   */
  @NonNull
  public final TextView textView24;

  /**
   * Also stored as tvSeekHint.
   */
  @NonNull
  public final TextView textView25;

  /**
   * Also stored as seekPreviewTime.
   */
  @NonNull
  public final TextView textView26;

  /**
   * Also stored as infoCoinText.
   */
  @NonNull
  public final TextView textView27;

  /**
   * Also stored as tabPage.
   */
  @NonNull
  public final TextView textView28;

  /**
   * Also stored as tabParts.
   */
  @NonNull
  public final TextView textView29;

  /**
   * Also stored as subtitleText.
   */
  @NonNull
  public final TextView textView30;

  /**
   * Also stored as tabRecommend.
   */
  @NonNull
  public final TextView textView31;

  /**
   * Also stored as titleView; the last numbered TextView.
   */
  @NonNull
  public final TextView textView32;

  /**
   * The last view bind requires; bind casts it to VideoShotPreviewView, and it has no alias.
   */
  @NonNull
  public final VideoShotPreviewView videoShotPreview;

  // The same views under the names the player code reads them by (the layout names them so).
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout recommendPanel;

  @NonNull
  public final ConstraintLayout seekOsdContainer;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final MaterialCardView commentsPanel;

  @NonNull
  public final MaterialCardView infoPanel;

  @NonNull
  public final MaterialCardView sidePanel;

  @NonNull
  public final MaterialCardView settingsPanel;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCoin;

  @NonNull
  public final ImageButton btnComments;

  @NonNull
  public final ImageButton btnDanmaku;

  @NonNull
  public final ImageButton btnFav;

  @NonNull
  public final ImageButton btnFollow;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnListPanel;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnQuality;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView tvCommentThreadHint;

  @NonNull
  public final TextView commentsHeader;

  @NonNull
  public final TextView infoOwnerText;

  @NonNull
  public final TextView infoFollowText;

  @NonNull
  public final TextView danmakuCountText;

  @NonNull
  public final TextView infoLikeText;

  @NonNull
  public final TextView settingsTitle;

  /** The seek row's times: the length (id tv_duration) and the position (id tv_position). */
  @NonNull
  public final TextView seekDurationText;

  @NonNull
  public final TextView gestureHint;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView onlineCountText;

  @NonNull
  public final TextView ownerNameText;

  @NonNull
  public final TextView playCountText;

  @NonNull
  public final TextView seekPositionText;

  @NonNull
  public final TextView pubdateText;

  @NonNull
  public final TextView qualityHint;

  @NonNull
  public final TextView resumeHint;

  @NonNull
  public final TextView seekError;

  @NonNull
  public final TextView tvSeekHint;

  @NonNull
  public final TextView seekPreviewTime;

  @NonNull
  public final TextView infoCoinText;

  @NonNull
  public final TextView tabPage;

  @NonNull
  public final TextView tabParts;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tabRecommend;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerCommentThread;

  @NonNull
  public final RecyclerView recyclerComments;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final LinearLayout cardUpQuick;

  @NonNull
  public final LinearLayout controlsOverlay;

  @NonNull
  public final LinearLayout repliesHeader;

  @NonNull
  public final FrameLayout commentImageContainer;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final PlayerCommentImageView commentImageView;

  @NonNull
  public final SegmentedSeekBar seekProgress;

  @NonNull
  public final SegmentedProgressBar progressPersistentBottom;

  @NonNull
  public final SegmentedProgressBar seekOsdProgress;

  @NonNull
  public final ShapeableImageView upAvatar;

  /** The comments panel's inputs: a comment on the video, a reply in the open thread. */
  @NonNull
  public final android.widget.EditText commentInput;

  @NonNull
  public final android.widget.EditText replyInput;

  /** The options of the comments panel's sort row: by likes (最热) and by time (最新). */
  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView positionText;

  /** The layer over the video that keeps the video size (id dim_layer, checked by bind). */
  @NonNull
  public final blbl.cat3399.feature.player.VideoOverlayView videoOverlay;


  /**
   * Receives the views in the exact order that bind finds them. Many parameters share a type, so
   * swapping two TextViews or two ImageButtons in a call still compiles and silently attaches the
   * wrong view to every alias derived from them.
   */
  public PlayerLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull ConstraintLayout constraintLayout1,
      @NonNull ImageButton imageButton1, @NonNull ImageButton imageButton2,
      @NonNull ImageButton imageButton3, @NonNull ImageButton imageButton4,
      @NonNull ImageButton imageButton5, @NonNull ImageButton imageButton6,
      @NonNull ImageButton imageButton7, @NonNull HoldProgressImageButton btnForward,
      @NonNull ImageButton imageButton8, @NonNull ImageButton imageButton9,
      @NonNull ImageButton imageButton10, @NonNull TextView textView1,
      @NonNull LinearLayout linearLayout4, @NonNull ImageButton imageButton11,
      @NonNull ImageButton imageButton12, @NonNull ImageButton imageButton13,
      @NonNull ImageButton imageButton14, @NonNull TextView textView2,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull FrameLayout frameLayout1,
      @NonNull FrameLayout frameLayout2, @NonNull MaterialCardView cardView1,
      @NonNull LinearLayout linearLayout8, @NonNull DanmakuView danmakuView,
      @NonNull Guideline guideline, @NonNull AspectRatioFrameLayout aspectRatioFrame,
      @NonNull FrameLayout frameLayout3, @NonNull PlayerCommentImageView emoteButton,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ShapeableImageView shapeableImageView1,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ShapeableImageView shapeableImageView2,
      @NonNull ImageView imageView7, @NonNull MaterialCardView cardView2,
      @NonNull FrameLayout frameLayout4, @NonNull LinearLayout linearLayout9,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11,
      @NonNull MaterialCardView cardView3, @NonNull ViewStub viewStub,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull SegmentedProgressBar segmentedProgressBar1,
      @NonNull SegmentedProgressBar segmentedProgressBar2,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View view,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull RecyclerView recyclerView3, @NonNull RecyclerView recyclerView4,
      @NonNull RecyclerView recyclerView5, @NonNull RecyclerView recyclerView6,
      @NonNull LinearLayout linearLayout12, @NonNull ConstraintLayout constraintLayout3,
      @NonNull SegmentedSeekBar playerProgress, @NonNull MaterialCardView cardView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull LinearLayout linearLayout13,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView9,
      @NonNull TextClock clockTime, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull TextView textView21, @NonNull TextView textView22, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView textView30, @NonNull TextView textView31, @NonNull TextView textView32,
      @NonNull VideoShotPreviewView videoShotPreview) {
    // Positional fields are filled first, straight from the arguments, before any alias is derived
    // from them.
    this.root = root;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.constraintLayout1 = constraintLayout1;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.imageButton5 = imageButton5;
    this.imageButton6 = imageButton6;
    this.imageButton7 = imageButton7;
    this.btnForward = btnForward;
    this.imageButton8 = imageButton8;
    this.imageButton9 = imageButton9;
    this.imageButton10 = imageButton10;
    this.textView1 = textView1;
    this.linearLayout4 = linearLayout4;
    this.imageButton11 = imageButton11;
    this.imageButton12 = imageButton12;
    this.imageButton13 = imageButton13;
    this.imageButton14 = imageButton14;
    this.textView2 = textView2;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.cardView1 = cardView1;
    this.linearLayout8 = linearLayout8;
    this.danmakuView = danmakuView;
    this.guideline = guideline;
    this.aspectRatioFrame = aspectRatioFrame;
    this.frameLayout3 = frameLayout3;
    this.emoteButton = emoteButton;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.shapeableImageView1 = shapeableImageView1;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.shapeableImageView2 = shapeableImageView2;
    this.imageView7 = imageView7;
    this.cardView2 = cardView2;
    this.frameLayout4 = frameLayout4;
    this.linearLayout9 = linearLayout9;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.cardView3 = cardView3;
    this.viewStub = viewStub;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.segmentedProgressBar1 = segmentedProgressBar1;
    this.segmentedProgressBar2 = segmentedProgressBar2;
    this.constraintLayout2 = constraintLayout2;
    this.view = view;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.recyclerView5 = recyclerView5;
    this.recyclerView6 = recyclerView6;
    this.linearLayout12 = linearLayout12;
    this.constraintLayout3 = constraintLayout3;
    this.playerProgress = playerProgress;
    this.cardView4 = cardView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.linearLayout13 = linearLayout13;
    this.constraintLayout4 = constraintLayout4;
    this.textView9 = textView9;
    this.clockTime = clockTime;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.videoShotPreview = videoShotPreview;
    // Each alias is assigned an argument already stored above, not a new lookup, so, for example,
    // bottomBar and constraintLayout1 are one object and setting visibility through either one
    // affects both.
    this.bottomBar = constraintLayout1;
    this.recommendPanel = constraintLayout2;
    this.seekOsdContainer = constraintLayout3;
    this.topBar = constraintLayout4;
    this.commentsPanel = cardView1;
    this.infoPanel = cardView2;
    this.sidePanel = cardView3;
    this.settingsPanel = cardView4;
    this.btnBack = imageButton1;
    this.btnCoin = imageButton2;
    this.btnComments = imageButton3;
    this.btnDanmaku = imageButton4;
    this.btnFav = imageButton5;
    this.btnFollow = imageButton6;
    this.btnInfo = imageButton7;
    this.btnLike = imageButton8;
    this.btnListPanel = imageButton9;
    this.btnNext = imageButton10;
    this.btnPlayPause = imageButton11;
    this.btnPrev = imageButton12;
    this.btnQuality = imageButton13;
    this.btnSettings = imageButton14;
    this.nextText = textView1;
    this.tvCommentThreadHint = textView3;
    this.commentsHeader = textView4;
    this.infoOwnerText = textView5;
    this.infoFollowText = textView6;
    this.danmakuCountText = textView7;
    this.infoLikeText = textView8;
    this.settingsTitle = textView10;
    this.seekDurationText = textView13;
    this.gestureHint = textView14;
    this.infoTitle = textView15;
    this.noticeText = textView16;
    this.onlineCountText = textView17;
    this.ownerNameText = textView18;
    this.playCountText = textView19;
    this.seekPositionText = textView20;
    this.pubdateText = textView21;
    this.qualityHint = textView22;
    this.resumeHint = textView23;
    this.seekError = textView24;
    this.tvSeekHint = textView25;
    this.seekPreviewTime = textView26;
    this.infoCoinText = textView27;
    this.tabPage = textView28;
    this.tabParts = textView29;
    this.subtitleText = textView30;
    this.tabRecommend = textView31;
    this.titleView = textView32;
    this.recyclerCommentThread = recyclerView1;
    this.recyclerComments = recyclerView2;
    this.menuList = recyclerView3;
    this.recommendList = recyclerView4;
    this.cardUpQuick = linearLayout5;
    this.controlsOverlay = linearLayout8;
    this.repliesHeader = linearLayout12;
    this.commentImageContainer = frameLayout2;
    this.infoContainer = frameLayout3;
    this.loadingView = frameLayout4;
    this.commentImageView = emoteButton;
    this.seekProgress = playerProgress;
    this.progressPersistentBottom = segmentedProgressBar1;
    this.seekOsdProgress = segmentedProgressBar2;
    this.upAvatar = shapeableImageView2;
    // Uses the same raw id that bind only checks for presence, and fetches it again here with
    // findViewById on root, which searches root and its descendants. The cast throws
    // ClassCastException if the view at that id is not a VideoOverlayView.
    this.videoOverlay = (blbl.cat3399.feature.player.VideoOverlayView) root.findViewById(2131362024);
    // Unlike the other fields, these four come from findViewById on root inside the constructor
    // and use generated R ids instead of raw numbers. bind's required sequence does not include
    // these ids.
    this.commentInput = root.findViewById(blbl.cat3399.R.id.comment_input);
    this.replyInput = root.findViewById(blbl.cat3399.R.id.reply_input);
    this.durationText = root.findViewById(blbl.cat3399.R.id.comment_sort_hot);
    this.positionText = root.findViewById(blbl.cat3399.R.id.comment_sort_new);
  }

  /**
   * Turns an inflated layout root into a binding. rootView must be a ConstraintLayout holding
   * every required id. Otherwise, the method throws an exception naming the first id in the
   * sequence that came back null; a view of the wrong class throws ClassCastException at its cast.
   */
  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a break leaves the block it still names
    // the view that was not found.
    int id;
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    missingId: {
      // Trace of a failure: if the three LinearLayouts are found but the Barrier lookup returns
      // null, id stays 2131361888, the break skips the return, and the message is built from that
      // id's resource name.
      id = 2131361860;
      LinearLayout linearLayout1 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131361861;
      LinearLayout linearLayout2 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131361862;
      LinearLayout linearLayout3 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The Barrier is only tested for presence; the cast makes a wrong view class at this id
      // fail, but nothing is stored. The label and the String declared after the block share the
      // name missingId, which Java allows because labels and variables are in separate namespaces.
      id = 2131361888;
      if ((Barrier) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Found here and stored twice by the constructor, as constraintLayout1 and as bottomBar.
      id = 2131361898;
      ConstraintLayout constraintLayout1 =
          (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131361908;
      ImageButton imageButton1 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = 2131361909;
      ImageButton imageButton2 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = 2131361913;
      ImageButton imageButton3 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      id = 2131361914;
      ImageButton imageButton4 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton4 == null) {
        break missingId;
      }

      id = 2131361915;
      ImageButton imageButton5 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton5 == null) {
        break missingId;
      }

      id = 2131361916;
      ImageButton imageButton6 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton6 == null) {
        break missingId;
      }

      id = 2131361917;
      ImageButton imageButton7 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton7 == null) {
        break missingId;
      }

      // The cast target is the custom button class, so the layout must declare that class, not a
      // plain ImageButton, at this id.
      id = 2131361921;
      HoldProgressImageButton btnForward =
          (HoldProgressImageButton) ViewLookup.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = 2131361922;
      ImageButton imageButton8 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton8 == null) {
        break missingId;
      }

      id = 2131361925;
      ImageButton imageButton9 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton9 == null) {
        break missingId;
      }

      id = 2131361928;
      ImageButton imageButton10 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton10 == null) {
        break missingId;
      }

      id = 2131361929;
      TextView textView1 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131361930;
      LinearLayout linearLayout4 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131361931;
      ImageButton imageButton11 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton11 == null) {
        break missingId;
      }

      id = 2131361936;
      ImageButton imageButton12 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton12 == null) {
        break missingId;
      }

      id = 2131361940;
      ImageButton imageButton13 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton13 == null) {
        break missingId;
      }

      id = 2131361942;
      ImageButton imageButton14 = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (imageButton14 == null) {
        break missingId;
      }

      id = 2131361943;
      TextView textView2 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131361944;
      LinearLayout linearLayout5 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131361945;
      LinearLayout linearLayout6 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = 2131361955;
      LinearLayout linearLayout7 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = 2131361967;
      TextView textView3 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131361968;
      TextView textView4 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131361981;
      FrameLayout frameLayout1 = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131361982;
      FrameLayout frameLayout2 = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = 2131361983;
      MaterialCardView cardView1 = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = 2131361993;
      LinearLayout linearLayout8 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = 2131362002;
      DanmakuView danmakuView = (DanmakuView) ViewLookup.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      // Required without a cast or a local variable; the constructor fetches this id again and
      // casts it to VideoOverlayView, so any class passes here but only that one passes there.
      id = 2131362024;
      if (ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The first of four Guidelines that must exist but are not kept; only the fifth, at the next
      // id checked, is passed on as guideline.
      id = 2131362132;
      if ((Guideline) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362133;
      if ((Guideline) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362134;
      if ((Guideline) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362135;
      if ((Guideline) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362138;
      Guideline guideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362156;
      AspectRatioFrameLayout aspectRatioFrame =
          (AspectRatioFrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (aspectRatioFrame == null) {
        break missingId;
      }

      id = 2131362157;
      FrameLayout frameLayout3 = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = 2131362175;
      PlayerCommentImageView emoteButton =
          (PlayerCommentImageView) ViewLookup.findChildViewById(rootView, id);
      if (emoteButton == null) {
        break missingId;
      }

      id = 2131362176;
      ImageView imageView1 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362177;
      ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362184;
      ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131362189;
      ShapeableImageView shapeableImageView1 =
          (ShapeableImageView) ViewLookup.findChildViewById(rootView, id);
      if (shapeableImageView1 == null) {
        break missingId;
      }

      id = 2131362190;
      ImageView imageView4 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131362191;
      ImageView imageView5 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131362192;
      ImageView imageView6 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = 2131362202;
      ShapeableImageView shapeableImageView2 =
          (ShapeableImageView) ViewLookup.findChildViewById(rootView, id);
      if (shapeableImageView2 == null) {
        break missingId;
      }

      id = 2131362203;
      ImageView imageView7 = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = 2131362216;
      MaterialCardView cardView2 = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = 2131362217;
      FrameLayout frameLayout4 = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = 2131362218;
      LinearLayout linearLayout9 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = 2131362222;
      LinearLayout linearLayout10 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = 2131362223;
      LinearLayout linearLayout11 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = 2131362347;
      MaterialCardView cardView3 = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      // A ViewStub leaves the hierarchy once inflated, so binding the same root again after
      // inflation reaches this lookup with the stub gone.
      id = 2131362349;
      ViewStub viewStub = (ViewStub) ViewLookup.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = 2131362350;
      PlayerView playerView = (PlayerView) ViewLookup.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = 2131362356;
      ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362360;
      SegmentedProgressBar segmentedProgressBar1 =
          (SegmentedProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (segmentedProgressBar1 == null) {
        break missingId;
      }

      id = 2131362361;
      SegmentedProgressBar segmentedProgressBar2 =
          (SegmentedProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (segmentedProgressBar2 == null) {
        break missingId;
      }

      id = 2131362365;
      ConstraintLayout constraintLayout2 =
          (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // Kept without a cast, so any view class at this id is accepted.
      id = 2131362366;
      View view = ViewLookup.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131362369;
      RecyclerView recyclerView1 = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131362370;
      RecyclerView recyclerView2 = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131362377;
      RecyclerView recyclerView3 = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = 2131362378;
      RecyclerView recyclerView4 = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView4 == null) {
        break missingId;
      }

      id = 2131362379;
      RecyclerView recyclerView5 = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView5 == null) {
        break missingId;
      }

      id = 2131362383;
      RecyclerView recyclerView6 = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView6 == null) {
        break missingId;
      }

      id = 2131362395;
      LinearLayout linearLayout12 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      // This LinearLayout, the one after it and the NestedScrollView that follows are presence
      // checks only; a missing one still aborts binding, although no field exposes it.
      id = 2131362399;
      if ((LinearLayout) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362400;
      if ((LinearLayout) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362411;
      if ((NestedScrollView) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362423;
      ConstraintLayout constraintLayout3 =
          (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = 2131362424;
      SegmentedSeekBar playerProgress =
          (SegmentedSeekBar) ViewLookup.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = 2131362428;
      MaterialCardView cardView4 = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = 2131362474;
      TextView textView5 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131362475;
      TextView textView6 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131362476;
      TextView textView7 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Required but dropped, which is why textView8 takes the next id rather than this one.
      id = 2131362477;
      if ((TextView) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362478;
      TextView textView8 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131362525;
      LinearLayout linearLayout13 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = 2131362530;
      ConstraintLayout constraintLayout4 =
          (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = 2131362548;
      TextView textView9 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131362551;
      TextClock clockTime = (TextClock) ViewLookup.findChildViewById(rootView, id);
      if (clockTime == null) {
        break missingId;
      }

      id = 2131362554;
      TextView textView10 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131362555;
      TextView textView11 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131362560;
      TextView textView12 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131362577;
      TextView textView13 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131362582;
      TextView textView14 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131362587;
      TextView textView15 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131362588;
      TextView textView16 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131362589;
      TextView textView17 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131362590;
      TextView textView18 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131362591;
      TextView textView19 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // Another TextView that must exist but is not kept; textView20 comes from the following id.
      id = 2131362592;
      if ((TextView) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362593;
      TextView textView20 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = 2131362594;
      TextView textView21 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = 2131362595;
      TextView textView22 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = 2131362596;
      TextView textView23 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = 2131362597;
      TextView textView24 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = 2131362598;
      TextView textView25 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = 2131362601;
      TextView textView26 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = 2131362610;
      TextView textView27 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = 2131362611;
      TextView textView28 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = 2131362618;
      TextView textView29 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = 2131362620;
      TextView textView30 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = 2131362623;
      TextView textView31 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = 2131362627;
      TextView textView32 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      // The final required lookup; reaching the return below means every earlier check passed.
      id = 2131362640;
      VideoShotPreviewView videoShotPreview =
          (VideoShotPreviewView) ViewLookup.findChildViewById(rootView, id);
      if (videoShotPreview == null) {
        break missingId;
      }

      // Runs only when no check broke out of the block. The rootView cast here is the point where
      // a root that is not a ConstraintLayout fails, after all children were already found.
      return new PlayerLayoutBinding((ConstraintLayout) rootView, linearLayout1, linearLayout2,
          linearLayout3, constraintLayout1, imageButton1, imageButton2, imageButton3,
          imageButton4, imageButton5, imageButton6, imageButton7, btnForward, imageButton8,
          imageButton9, imageButton10, textView1, linearLayout4, imageButton11, imageButton12,
          imageButton13, imageButton14, textView2, linearLayout5, linearLayout6, linearLayout7,
          textView3, textView4, frameLayout1, frameLayout2, cardView1, linearLayout8,
          danmakuView, guideline, aspectRatioFrame, frameLayout3, emoteButton, imageView1,
          imageView2, imageView3, shapeableImageView1, imageView4, imageView5, imageView6,
          shapeableImageView2, imageView7, cardView2, frameLayout4, linearLayout9,
          linearLayout10, linearLayout11, cardView3, viewStub, playerView, progressBar,
          segmentedProgressBar1, segmentedProgressBar2, constraintLayout2, view, recyclerView1,
          recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6,
          linearLayout12, constraintLayout3, playerProgress, cardView4, textView5, textView6,
          textView7, textView8, linearLayout13, constraintLayout4, textView9, clockTime,
          textView10, textView11, textView12, textView13, textView14, textView15, textView16,
          textView17, textView18, textView19, textView20, textView21, textView22, textView23,
          textView24, textView25, textView26, textView27, textView28, textView29, textView30,
          textView31, textView32, videoShotPreview);
    }
    // Reached only through a break, so id is the lookup that returned null. getResourceName gives
    // the package:type/entry form of the id, or throws Resources.NotFoundException if the id is
    // unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException with the resource name appended,
    // so callers get no checked exception to handle and bind returns nothing on failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
