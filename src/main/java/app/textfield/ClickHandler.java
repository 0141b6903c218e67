package app.textfield;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

// import com.google.android.material.datepicker.PickerFragment; (library)

import app.bangumi.detail.ActionFragment;
import app.bangumi.detail.FavFolderDetailFragment;
import app.player.PlayerGestureController;
import app.player.PlayerUtils;
import app.bangumi.detail.TypedListFragment;
import app.live.ui.LiveRoomListFragment;

import blbl.cat3399.feature.login.QrLoginActivity;
import blbl.cat3399.feature.my.BangumiDetailActivity;
import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.settings.SettingsActivity;
import blbl.cat3399.feature.tag.TagDetailActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;

/* FragmentManager internals:
import fragments.FragmentStack;
import fragments.PopOperation;
*/

import kotlinx.coroutines.Job;

/* media3-ui internals:
import playerbase.PlayerBase;

import playerimpl.PlayerStatus;

import playerui.AnimatedPanelController;
import playerui.PanelHolder;
import playerui.SettingsOptionHolder;
import playerui.SettingsPanel;

import trackselection.TrackParams;
import trackselection.TrackParamsBuilder;
*/

/**
 * One click listener shared by many screens. The kind selects the action, and target must be the
 * type that case casts to, or a ClassCastException is thrown.
 */
public final class ClickHandler implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ClickHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object owner = this.target;
      switch(this.kind) {
      /* Left out of the build (README): Material's text-field end icons (ClearTextEndIconDelegate is out of
       * the build; the dropdown and password delegates are package-private to Material) and the date
       * picker's click (PickerFragment, package-private to Material); Material handles these clicks itself.
      case 0: {
         ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate)owner;
         if (delegate.editText != null) {
            Editable text = delegate.editText.getText();
            if (text != null) {
               text.clear();
            }

            // Refreshes the icon after the text is cleared, even when the text was null.
            delegate.refreshIconState();
         }
         break;
      }
      case 1:
         ((DropdownEndIconDelegate)owner).toggleDropdown();
         break;
      case 2: {
         PasswordToggleDelegate delegate = (PasswordToggleDelegate)owner;
         if (delegate.input != null) {
            // Keeps the cursor where it was across the transformation change. A negative value
            // means there is no selection and nothing is restored.
            int selectionEnd = delegate.input.getSelectionEnd();
            // Masked input becomes plain text. Anything else becomes masked.
            if (delegate.input != null && delegate.input.getTransformationMethod() instanceof PasswordTransformationMethod) {
               delegate.input.setTransformationMethod(null);
            } else {
               delegate.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            if (selectionEnd >= 0) {
               delegate.input.setSelection(selectionEnd);
            }

            delegate.refreshIconState();
         }
         break;
      }
      case 3:
         ((PickerFragment)owner).handleClick();
         throw null;
      */
      case 4: {
         TypedListFragment fragment = (TypedListFragment)owner;
         fragment.startActivity(new Intent(fragment.requireContext(), QrLoginActivity.class));
         break;
      }
      case 5: {
         LiveRoomListFragment fragment = (LiveRoomListFragment)owner;
         androidx.fragment.app.FragmentManager stack = fragment.getParentFragmentManager();
         stack.popBackStack();
         break;
      }
      case 6: {
         BangumiDetailActivity activity = (BangumiDetailActivity)owner;
         activity.finish();
         break;
      }
      case 7: {
         FavFolderDetailFragment fragment = (FavFolderDetailFragment)owner;
         fragment.getParentFragmentManager().popBackStack();
         break;
      }
      case 8: {
         ActionFragment fragment = (ActionFragment)owner;
         fragment.startActivity(new Intent(fragment.requireContext(), QrLoginActivity.class));
         break;
      }
      case 9: {
         PlayerGestureController controller = (PlayerGestureController)owner;
         // A tap while locked unlocks: the long press is cancelled, controls are re-enabled and
         // the overlay is cleared.
         if (controller.lock) {
            if (controller.lock) {
               controller.lock = false;
               controller.longPressActive = false;
               Job longPressJob = controller.longPressJob;
               if (longPressJob != null) {
                  longPressJob.cancel(null);
               }

               controller.updateLockButton();
               PlayerActivity activity = controller.activity;
               String message = controller.activity.getString(2131820813);
               PlayerUtils.showMessage(activity, message, false);
               PlayerUtils.setControlsEnabled(controller.activity, true);
               PlayerUtils.clearPlayerOverlay(controller.activity);
            }
         } else {
            // A tap while unlocked locks. Seeking and speed changes in progress are stopped before
            // controls are disabled.
            if (!controller.lock) {
               controller.lock = true;
               Job seekJob = controller.seekJob;
               if (seekJob != null) {
                  seekJob.cancel(null);
               }

               controller.applyGestureResult(false);
               controller.restoreSpeed();
               PlayerUtils.setControlsEnabled(controller.activity, false);
               PlayerActivity activity = controller.activity;
               String message = controller.activity.getString(2131820811);
               PlayerUtils.showMessage(activity, message, false);
            }

            // startLongPress runs on every locking tap.
            controller.startLongPress();
         }
         break;
      }
      case 10: {
         SettingsActivity activity = (SettingsActivity)owner;
         activity.finish();
         break;
      }
      case 11: {
         TagDetailActivity activity = (TagDetailActivity)owner;
         activity.finish();
         break;
      }
      case 12: {
         RegionDetailActivity activity = (RegionDetailActivity)owner;
         activity.finish();
         break;
      }
      case 13: {
         VideoDetailActivity activity = (VideoDetailActivity)owner;
         activity.finish();
         break;
      }
      /* Left out of the build (README): media3-ui's player settings window, on PlayerControlView's private
       * player, adapters and popup window; media3-ui handles these clicks itself.
      case 14:
         SettingsPanel.dismissPanel((SettingsPanel)owner);
         break;
      case 15: {
         SettingsPanel panel = ((PanelHolder)owner).panel;
         // Acts only when the player reports command 29 available. Otherwise nothing happens and
         // the dialog stays open.
         if (panel.player != null && ((PlayerBase)panel.player).isCommandAvailable(29)) {
            TrackParams params = ((PlayerStatus)panel.player).getTrackParams();
            TrackParamsBuilder builder = new TrackParamsBuilder(params);
            // Removes overrides for track type 1 and re-enables that type. The new label is then
            // written to entry 1 of the option list.
            builder.clearOverridesOfType(1);
            builder.setTrackTypeDisabled(1, false);
            TrackParams updated = new TrackParams(builder);
            ((PlayerStatus)panel.player).setTrackParams(updated);
            String label = panel.getResources().getString(2131820643);
            panel.optionAdapter.labels[1] = label;
            panel.dialog.dismiss();
         }
         break;
      }
      case 16: {
         SettingsOptionHolder holder = (SettingsOptionHolder)owner;
         // Rows 0 and 1 apply the primary and secondary options. Any other row only closes the
         // dialog.
         switch(holder.getPosition()) {
         case 0:
            holder.panel.applySelection(holder.panel.primaryOption, holder.panel.rootView);
            break;
         case 1:
            holder.panel.applySelection(holder.panel.secondaryOption, holder.panel.rootView);
            break;
         default:
            holder.panel.dialog.dismiss();
         }
         break;
      }
      case 17: {
         SettingsPanel panel = ((PanelHolder)owner).panel;
         if (panel.player != null && ((PlayerBase)panel.player).isCommandAvailable(29)) {
            TrackParams params = ((PlayerStatus)panel.player).getTrackParams();
            TrackParamsBuilder builder = new TrackParamsBuilder(params);
            // Removes overrides for track type 3 before the new parameters are applied.
            builder.clearOverridesOfType(3);
            builder.ignoredTextSelectionFlags = -3;
            TrackParams updated = new TrackParams(builder);
            ((PlayerStatus)panel.player).setTrackParams(updated);
            panel.dialog.dismiss();
         }
         break;
      }
      // Covers every kind above 17. prepare runs before the view id is checked, even for ids that
      // are then ignored.
      default: {
         AnimatedPanelController controller = (AnimatedPanelController)owner;
         controller.prepare();
         ValueAnimator animator;
         if (view.getId() == 2131362076) {
            animator = controller.expandAnimator;
         } else {
            if (view.getId() != 2131362075) {
               return;
            }

            animator = controller.collapseAnimator;
         }

         animator.start();
      }
      */
      }

   }
}
