/*
 * End-icon delegate whose setUp, for kind 0, detaches the host's end-icon listener, the icon's
 * long-click listener and its accessibility delegate. Any other kind sets up nothing.
 */
package app.textfield;

import com.google.android.material.internal.CheckableImageButton;

import app.card.Preconditions;

public final class TrailingIconDelegate extends EndIconDelegate {
   public final int kind;

   public TrailingIconDelegate(EndIconHost host, int kind) {
      super(host);
      this.kind = kind;
   }

   @Override
   public void setUp() {
      switch(this.kind) {
      case 0:
         EndIconHost endHost = this.host;
         endHost.endIconListener = null;
         CheckableImageButton iconView = endHost.endIconView;
         iconView.setOnLongClickListener(null);
         Preconditions.clearAccessibilityDelegate(iconView, null);
         break;
      default:
         break;
      }

   }
}
