/*
 * Routes key events by kind: kind 0 keeps D-pad focus inside a LivePlayerActivity's menu list, and
 * any other kind turns confirm keys into a press-and-hold control for a HoldController. target is
 * cast to the type that kind implies, so the two must match when the listener is built. For kind
 * 0, only key-down events on the first or last menu item are considered. For the hold kind, a
 * key-down starts the hold and the matching key-up stops it and decides whether the view also gets
 * a click. Returning true consumes the key; false lets the view system handle it.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.View;

import app.player.HoldController;
import blbl.cat3399.feature.live.LivePlayerActivity;

public final class LiveKeyListener implements View.OnKeyListener {
   public final int kind;
   public final Object target;

   @Override
   public final boolean onKey(View view, int code, KeyEvent event) {
      switch (this.kind) {
         case 0: {
            LivePlayerActivity activity = (LivePlayerActivity)this.target;
            // Only ACTION_DOWN (0) is judged here; up and other actions return false and pass
            // through unchanged.
            if (event.getAction() != 0) {
               return false;
            }

            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = activity.binding.menuList.findContainingViewHolder(view);
            if (holder == null) {
               return false;
            }

            int position = holder.getBindingAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, which the holder reports while it is not bound to an
            // adapter position; such keys are left alone.
            if (position == -1) {
               return false;
            }

            // swallow up/down at the ends of the menu list so focus stays inside it
            switch (code) {
               case 19:
                  if (position != 0) {
                     return false;
                  }

                  // On the first item, UP (19) is consumed only once the list cannot scroll
                  // further up; while it still can, returning false lets the normal focus search
                  // scroll the list.
                  return !activity.binding.menuList.canScrollVertically(-1);
               case 20:
                  androidx.recyclerview.widget.RecyclerView.Adapter adapter = activity.binding.menuList.getAdapter();
                  // With no adapter the item count is 0, so itemCount - 1 is -1 and no real
                  // position matches; DOWN is never consumed then.
                  int itemCount = adapter != null ? adapter.getItemCount() : 0;
                  if (position != itemCount - 1) {
                     return false;
                  }

                  return !activity.binding.menuList.canScrollVertically(1);
               default:
                  return false;
            }
         }
         default: {
            HoldController controller = (HoldController)this.target;
            // confirm-type keys: DPAD center, space, enter, gamepad A, numpad enter
            if (code == 23 || code == 62 || code == 66 || code == 96 || code == 160) {
               switch (event.getAction()) {
                  case 0:
                     // Holding a key sends repeated down events; only the first (repeat count 0)
                     // starts the hold, and later repeats are consumed without restarting it.
                     if (event.getRepeatCount() == 0) {
                        view.setPressed(true);
                        controller.startHold();
                     }
                     break;
                  case 1:
                     // Captured before stopHold(false). The click fires only when no hold
                     // triggered, so a long press does not also count as a tap.
                     boolean held = controller.holdTriggered;
                     view.setPressed(false);
                     controller.stopHold(false);
                     if (!held && view.isEnabled()) {
                        view.performClick();
                     }

                     // Cleared after each release so the next press starts with no triggered hold.
                     controller.holdTriggered = false;
                     break;
                  default:
                     return false;
               }

               return true;
            }

            return false;
         }
      }
   }

   public LiveKeyListener(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }
}
