/*
 * This Runnable is posted onto the tab layout by the tab-switch code in DelegatingAdapter, and it
 * moves focus once the selection has been handled. It acts only while the tab view is still
 * attached. If the owner fragment's parent is a FocusHost, that parent is asked for its default
 * focus. Otherwise the tab strip child at index is focused. Mode picks one of two branches whose
 * bodies are the same, so both modes behave alike.
 */
package app.card;

import android.view.View;
import android.view.ViewGroup;

import app.focus.FocusHost;

public final class FocusRunnable implements Runnable {
   public final int mode;
   public final View view;
   public final VideoGridFragment owner;
   public final ViewGroup group;
   /**
    * This is the position of the tab just selected within the tab strip.
    */
   public final int index;

   public FocusRunnable(com.google.android.material.tabs.TabLayout tabs, VideoGridFragment owner, ViewGroup group, int index, int mode) {
      this.mode = mode;
      this.view = tabs;
      this.owner = owner;
      this.group = group;
      this.index = index;
   }

   @Override
   public final void run() {
      View child;
      switch (this.mode) {
         case 0:
            // A posted runnable can run after the tabs are detached, and then it does nothing.
            if (this.view.isAttachedToWindow()) {
               androidx.fragment.app.Fragment parent = this.owner.getParentFragment();
               Object content;
               if (parent instanceof FocusHost) {
                  content = (FocusHost)parent;
               } else {
                  content = null;
               }

               // A parent that implements FocusHost takes focus into its content. Otherwise
               // the strip child at `index` is focused.
               if (content != null) {
                  ((FocusHost)content).requestDefaultFocus();
               } else {
                  // getChildAt returns null for an index outside the strip, so nothing is focused
                  // then.
                  child = this.group.getChildAt(this.index);
                  if (child != null) {
                     child.requestFocus();
                  }
               }
            }
            break;
         default:
            if (this.view.isAttachedToWindow()) {
               androidx.fragment.app.Fragment parentFragment = this.owner.getParentFragment();
               Object focusable;
               if (parentFragment instanceof FocusHost) {
                  focusable = (FocusHost)parentFragment;
               } else {
                  focusable = null;
               }

               if (focusable != null) {
                  ((FocusHost)focusable).requestDefaultFocus();
               } else {
                  child = this.group.getChildAt(this.index);
                  if (child != null) {
                     child.requestFocus();
                  }
               }
            }
      }

   }
}
