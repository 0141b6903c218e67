/*
 * Wraps a UiScaler as a one-argument function from an int to a scaled size, with behaviour chosen
 * by kind. Kinds 0 and 2 treat the argument as a dimension resource id, read its pixel size and
 * pass it to scaleDimension, while any other kind passes the raw value to UiScaler.scalePx. The
 * superclass receives a name and signature for the referenced function: scaledPxF for kinds 1 and
 * 3, and scaledPx for the rest.
 */
package app.player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import blbl.cat3399.core.ui.UiScaler;

public final class UiScalerFunction extends FunctionReferenceImpl implements Function1 {
    public final int kind;
    public final UiScaler scaler;

    public UiScalerFunction(UiScaler scaler, int kind) {
        super(1, C3.i_2.class, (kind == 1 || kind == 3) ? "scaledPxF" : "scaledPx",
                kind == 1 ? "applyLive$scaledPxF$20(Lblbl/cat3399/core/ui/UiScaler;I)F"
                        : kind == 2 ? "applyVideo$scaledPx(Lblbl/cat3399/core/ui/UiScaler;I)I"
                        : kind == 3 ? "applyVideo$scaledPxF(Lblbl/cat3399/core/ui/UiScaler;I)F"
                        : "applyLive$scaledPx$19(Lblbl/cat3399/core/ui/UiScaler;I)I", 0);
        this.kind = kind;
        this.scaler = scaler;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        int p1 = ((Number) object).intValue();
        switch (kind) {
            case 0: {
                UiScaler uiScaler = this.scaler;
                return uiScaler.scaleDimension(uiScaler.resources.getDimensionPixelSize(p1), 0);
            }
            case 1:
                return UiScaler.scalePx(this.scaler, p1);
            case 2: {
                UiScaler uiScaler2 = this.scaler;
                return uiScaler2.scaleDimension(uiScaler2.resources.getDimensionPixelSize(p1), 0);
            }
            default:
                return UiScaler.scalePx(this.scaler, p1);
        }
    }
}
