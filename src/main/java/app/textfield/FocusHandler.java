package app.textfield;

import android.view.View;

import app.player.PlayerControlsController;
import app.player.layout.UserInfoOverlay;

import blbl.cat3399.ui.MainActivity;

/**
 * Shared focus listener. The kind picks the action, and target must be the type that case casts
 * to.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
   public final int kind;
   public final Object target;

   public FocusHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      Object owner = this.target;
      switch(this.kind) {
      /* Left out of the build (README): Material's text-field end icons (ClearTextEndIconDelegate is out of
       * the build; the dropdown delegate is package-private to Material); Material handles their focus.
      case 0:
         ClearTextEndIconDelegate clearDelegate = (ClearTextEndIconDelegate)owner;
         // Visibility is recomputed from both focus states rather than from hasFocus, because the
         // field and the icon share this listener.
         clearDelegate.animateIcon(clearDelegate.isClearVisible());
         break;
      case 1:
         DropdownEndIconDelegate dropdownDelegate = (DropdownEndIconDelegate)owner;
         dropdownDelegate.hasFocus = hasFocus;
         dropdownDelegate.refreshIconState();
         // Losing focus closes the dropdown and deactivates the icon.
         if (!hasFocus) {
            dropdownDelegate.setIconActive(false);
            dropdownDelegate.dropdownOpen = false;
         }
         break;
      */
      case 2:
         PlayerControlsController controls = (PlayerControlsController)owner;
         // Losing focus clears the pressed look and keeps the controls shown.
         if (!hasFocus) {
            view.setPressed(false);
            controls.setControlsVisible(true);
         }
         break;
      default:
         MainActivity activity = (MainActivity)owner;
         // Both the avatar and the badge are redrawn on any focus change.
         UserInfoOverlay overlay = activity.userInfoOverlay;
         overlay.avatarView.invalidate();
         overlay = activity.userInfoOverlay;
         overlay.badgeView.invalidate();
      }

   }
}
