/*
 * Four shared Function1 instances chosen by kind. Kinds 0 and 1 take a regex MatchResult and join
 * its first two capture groups. Kind 2 runs BiliApi.normalizeUrl with true, and any other kind
 * runs it with false.
 */
package app.feed;

public final class MatchUrlMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final MatchUrlMapper urlIndirectMapper = new MatchUrlMapper(3);
    public static final MatchUrlMapper urlDirectMapper = new MatchUrlMapper(2);
    public static final MatchUrlMapper titleMatcher = new MatchUrlMapper(1);
    public static final MatchUrlMapper groupMatcher = new MatchUrlMapper(0);

    public final int kind;

    @Override // B3.Function1
    public final Object invoke(Object obj) {
        // Group values start with the whole match at index 0. So for a match whose group 1 is "ep"
        // and group 2 is "12", kinds 0 and 1 both return "ep12". A pattern with fewer than two
        // groups makes get(2) throw.
        switch (this.kind) {
            case 0:
                kotlin.text.MatchResult fVar = (kotlin.text.MatchResult) obj;
                C3.j.g(fVar, "m");
                return fVar.getGroupValues().get(1) + "" + fVar.getGroupValues().get(2);
            case 1:
                kotlin.text.MatchResult fVar2 = (kotlin.text.MatchResult) obj;
                C3.j.g(fVar2, "m");
                return fVar2.getGroupValues().get(1) + "" + fVar2.getGroupValues().get(2);
            case 2:
                String str = (String) obj;
                C3.j.g(str, "url");
                BiliApi biliApi = BiliApi.INSTANCE;
                return BiliApi.normalizeUrl(str, true);
            default:
                String str2 = (String) obj;
                C3.j.g(str2, "url");
                BiliApi biliApi2 = BiliApi.INSTANCE;
                return BiliApi.normalizeUrl(str2, false);
        }
    }

    public MatchUrlMapper(int i) {
        super(1);
        this.kind = i;
    }
}
