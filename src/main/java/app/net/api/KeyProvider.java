/*
 * Supplies one of two values on demand, picked by kind. Kind 0 returns a snapshot of the shared
 * AppSession preferences. Any other kind builds an RSA public key from an embedded Base64 X.509
 * key. PREFS_SNAPSHOT and PUBLIC_KEY are shared instances for kinds 0 and 1.
 */
package app.net.api;

import android.util.Base64;

import app.playback.settings.Preferences;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public final class KeyProvider extends C3.k_2 implements B3.a_2 {
   public static final KeyProvider PREFS_SNAPSHOT = new KeyProvider(0);
   public static final KeyProvider PUBLIC_KEY = new KeyProvider(1);
   public final int kind;

   public KeyProvider(int kind) {
      super(0);
      this.kind = kind;
   }

   @Override
   public final Object c() {
      try {
         switch(this.kind) {
         case 0:
            Preferences prefs = AppSession.prefs;
            // With prefs unset there is no snapshot: the branch ends in a throw instead of
            // returning null.
            if (prefs == null) {
               C3.j.r("prefs");
               throw null;
            }
            return prefs.snapshot();
         default:
            // The key is decoded and parsed again on every call; nothing is cached.
            byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLgd2OAkcGVtoE3ThUREbio0EgUc/prcajMKXvkCKFCWhJYJcLkcM2DKKcSeFpD/j6Boy538YXnR6VhcuUJOhH2x71nzPjfdTcqMz7djHum0qSZA0AyCBDABUqCrfNgCiJ00Ra7GmRj+YCK1NJEuewlb40JNrRuoEUXpabUzGB8QIDAQAB", 0);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            return KeyFactory.getInstance("RSA").generatePublic(spec);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
