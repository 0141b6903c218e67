/*
 * Runs one of two voucher steps when invoked. With openVerify set, it starts the verification
 * activity and passes voucher under the "v_voucher" extra. Otherwise it opens the voucher prompt
 * for the given settings row and focus target.
 */
package app.settings;

import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import blbl.cat3399.feature.risk.GaiaVgateActivity;

public final class VoucherAction extends Lambda implements Function0 {
    public final boolean openVerify;
    public final SettingsRenderer controller;
    public final String voucher;
    public final int position;
    public final FocusTarget focusId;

    public VoucherAction(boolean openVerify, SettingsRenderer controller, String voucher, int position, FocusTarget focusId) {
        super(0);
        this.openVerify = openVerify;
        this.controller = controller;
        this.voucher = voucher;
        this.position = position;
        this.focusId = focusId;
    }

    @Override // B3.Function0
    public final Object invoke() {
        SettingsRenderer controller = this.controller;
        if (this.openVerify) {
            // The intent uses the settings activity as its context but is started through
            // controller.host.
            controller.host.startActivity(new Intent(controller.activity, GaiaVgateActivity.class).putExtra("v_voucher", this.voucher));
        } else {
            SettingsRenderer.promptVoucher(controller, this.position, this.focusId);
        }
        return kotlin.Unit.INSTANCE;
    }
}
