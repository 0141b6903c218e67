/*
 * Holds the player's fixed option lists, which are built once when the class loads: quality id
 * lists, playback speeds, text sizes, opacities, scale factors with labels, gaps, font weights,
 * lane densities, and delay and interval choices. The static block fills the derived lists in
 * order. scaleLabels is read from Preferences.scaleValues, so that list must already be filled
 * when this class initializes.
 */
package app.player;

import app.feed.BiliJsonUtil;
import app.playback.settings.Preferences;
import danmaku.cache.FontWeight;
import danmaku.cache.LaneDensity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.math.MathKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayerConstants {
    public static final List videoQnIds = CollectionsKt.listOf(new Integer[]{16, 32, 64, 74, 80, 100, 112, 116, 120, 125, 126, 127, 129});
    public static final List audioQnIds = CollectionsKt.listOf(new Integer[]{30251, 30250, 30280, 30232, 30216});
    public static final List playbackSpeeds = CollectionsKt.listOf(new Float[]{Float.valueOf(0.5f), Float.valueOf(0.75f), Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(2.0f)});
    /**
     * Places 3.0 and 4.0 ahead of the base speeds, giving [3.0, 4.0, 0.5, 0.75, 1.0, 1.25, 1.5,
     * 2.0].
     */
    public static final ArrayList speedOptions = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(new Float[]{Float.valueOf(3.0f), Float.valueOf(4.0f)}), playbackSpeeds);
    /**
     * Even values 10, 12, and so on up to 60: 26 entries, both ends included.
     */
    public static final List textSizes = CollectionsKt.toList(RangesKt.step(new IntRange(10, 60), 2));
    /**
     * Even values 0 to 30: 16 entries.
     */
    public static final List opacityPercents = CollectionsKt.toList(RangesKt.step(new IntRange(0, 30), 2));
    public static final Lazy numberFormat;
    public static final ArrayList scaleFactors;
    public static final List defaultTextSizes;
    public static final ArrayList scaleLabels;
    public static final List gapOptions;
    public static final List fontWeights;
    public static final List densities;
    public static final List delayOptions;
    public static final List intervalOptions;

    static {
        NumberFormatInitializer initializer = NumberFormatInitializer.INSTANCE;
        // The number format is built by the initializer on first access, not at class load.
        numberFormat = LazyKt.lazy(initializer);
        // 20/20 down to 1/20
        IntProgression progression = new IntProgression(20, 1, -1);
        // Yields 1.0, 0.95, 0.9 and so on down to 0.05: twenty factors in descending order.
        ArrayList factors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(progression, 10));
        IntIterator iterator = progression.iterator();
        while (iterator.hasNext()) {
            factors.add(Float.valueOf(iterator.nextInt() / 20.0f));
        }
        scaleFactors = factors;
        defaultTextSizes = textSizes;
        ArrayList values = Preferences.scaleValues;
        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (Number number : (ArrayList<Number>) values) {
            float floatValue = number.floatValue();
            Float value = Float.valueOf(floatValue);
            // The label is the value times 100, rounded to an int, with "%" passed as the suffix.
            // For example, 0.85 gives 85, and 1.125 gives 112.5, which rounds to 113.
            String label = BiliJsonUtil.appendSuffix(MathKt.roundToInt(floatValue * 100.0f), "%");
            labels.add(new Pair(value, label));
        }
        scaleLabels = labels;
        gapOptions = CollectionsKt.listOf(new Integer[]{0, 2, 4, 6});
        fontWeights = CollectionsKt.listOf(new FontWeight[]{FontWeight.Normal, FontWeight.Bold});
        densities = CollectionsKt.listOf(new LaneDensity[]{LaneDensity.Sparse, LaneDensity.Standard, LaneDensity.Dense});
        // Both lists run from 1 to 10 inclusive.
        delayOptions = CollectionsKt.toList(new IntRange(1, 10));
        intervalOptions = CollectionsKt.toList(new IntRange(1, 10));
    }
}
