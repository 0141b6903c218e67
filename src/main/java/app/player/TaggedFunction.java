/*
 * One function class whose variant field selects among six behaviours, each exposed as a shared
 * instance. The six are stack-frame formatting, stack-frame filtering, a Boolean consumer with no
 * effect, a video-card key, a card-to-VideoEntry mapping and a comment predicate that returns
 * false.
 */
package app.player;

import blbl.cat3399.core.model.VideoCard;
import kotlin.text.StringsKt;

public final class TaggedFunction extends C3.k_2 implements B3.l_2 {

    public static final TaggedFunction frameFormatter = new TaggedFunction(0);
    public static final TaggedFunction internalFrameFilter = new TaggedFunction(1);
    public static final TaggedFunction booleanConsumer = new TaggedFunction(2);
    public static final TaggedFunction cardKeyMapper = new TaggedFunction(3);
    public static final TaggedFunction cardEntryMapper = new TaggedFunction(4);
    public static final TaggedFunction rejectAll = new TaggedFunction(5);

    public final int variant;

    public TaggedFunction(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object b(Object obj) {
        switch (variant) {
            case 0: {
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                String className = stackTraceElement.getClassName();
                C3.j.f(className, "getClassName(...)");
                return StringsKt.substringAfterLast(className, '.', className) + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
            }
            case 1: {
                String className = ((StackTraceElement) obj).getClassName();
                C3.j.d(className);
                // True for frames whose class name matches java.lang.Thread, dalvik.system.VMStack
                // or kotlinx.coroutines under StringsKt.startsWith.
                return StringsKt.startsWith(className, "java.lang.Thread", false) || StringsKt.startsWith(className, "dalvik.system.VMStack", false) || StringsKt.startsWith(className, "kotlinx.coroutines", false);
            }
            case 2: {
                ((Boolean) obj).booleanValue();
                // Reads the value and returns n3.k_2.a, with no other effect.
                return n3.k_2.a;
            }
            case 3: {
                VideoCard card = (VideoCard) obj;
                C3.j.g(card, "card");
                String bvid = card.bvid;
                Long aid = card.aid;
                // Absent ids become -1, so the key always has five pipe-separated fields, e.g.
                // bvid BV1, aid 5, no cid, no epId and title T give BV1|5|-1|-1|T.
                StringBuilder sb = new StringBuilder();
                sb.append(bvid);
                sb.append('|');
                sb.append(aid != null ? aid.longValue() : -1L);
                sb.append('|');
                Long cid = card.cid;
                sb.append(cid != null ? cid.longValue() : -1L);
                sb.append('|');
                Long epId = card.epId;
                sb.append(epId != null ? epId.longValue() : -1L);
                sb.append('|');
                sb.append(card.title);
                String sb2 = sb.toString();
                C3.j.f(sb2, "toString(...)");
                return sb2;
            }
            case 4: {
                VideoCard card = (VideoCard) obj;
                C3.j.g(card, "card");
                String bvid = card.bvid;
                Long aid = card.aid;
                Long cid = card.cid;
                String title = card.title;
                // Copies bvid, aid, cid and title from the card; the third argument is null.
                return new VideoEntry(bvid, aid, null, cid, title, 36);
            }
            // Covers variant 5 and any other value: the argument is cast to CommentItem and false
            // is returned.
            default:
                C3.j.g((CommentItem) obj, "it");
                return Boolean.FALSE;
        }
    }
}
