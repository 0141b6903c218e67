/*
 * A one-argument function with two modes. Mode 0 accepts any non-null VideoCard and answers true.
 * Any other mode builds a string key for a VideoTag, from its id when positive and otherwise from
 * its name.
 */
package app.card;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.model.VideoTag;
import blbl.cat3399.core.model.VideoCard;
import app.feed.BiliJsonUtil;

public final class TagOrNameMapper extends Lambda implements Function1 {
   public static final TagOrNameMapper ALWAYS = new TagOrNameMapper(0);
   public static final TagOrNameMapper BY_KEY = new TagOrNameMapper(1);
   public final int mode;

   public TagOrNameMapper(int mode) {
      super(1);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object item) {
      Object result;
      switch (this.mode) {
         case 0:
            Intrinsics.checkNotNullParameter((VideoCard)item, "it");
            result = Boolean.TRUE;
            break;
         default:
            Intrinsics.checkNotNullParameter((VideoTag)item, "it");
            long id = ((VideoTag)item).id;
            String key;
            // A positive id takes precedence over the name, and concat combines it with "tag:".
            if (id > 0L) {
               key = BiliJsonUtil.concat(id, "tag:");
            } else {
               String name = ((VideoTag)item).name;
               // When the id is not positive and the name is blank, the key is "unknown", so all
               // such tags share one key.
               if (StringsKt.isBlank(name)) {
                  key = "unknown";
               } else {
                  // For example, the name "ab" hashes to 97*31+98 = 3105, giving "name:3105". Two
                  // names with equal hashes get the same key.
                  int hash = name.hashCode();
                  StringBuilder builder = new StringBuilder();
                  builder.append("name:");
                  builder.append(hash);
                  key = builder.toString();
               }
            }

            result = key;
      }

      return result;
   }
}
