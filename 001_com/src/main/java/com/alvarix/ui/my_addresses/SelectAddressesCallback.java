/*
 * Forwards task outcomes to handlers in SelectAddressesDialogKt, passing along the stored c_2
 * target. Through f_2, b dispatches on kind: 0 goes to enableGpsSuccess and every other value goes
 * to isEnableSuccess. Through e_2, e sends each exception to isEnableFailure whatever kind is.
 */
package com.alvarix.ui.my_addresses;

import el.c_2;

import ja.e_2;
import ja.f_2;

public final class SelectAddressesCallback implements f_2, e_2 {
    // Selects which success handler is called
    public final int kind;
    public final c_2 target;

    public SelectAddressesCallback(c_2 function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override // ja.f_2
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                c_2 oneArgFunction = this.target;
                SelectAddressesDialogKt.enableGpsSuccess(oneArgFunction, obj);
                return;
            default:
                c_2 oneArgFunction2 = this.target;
                SelectAddressesDialogKt.isEnableSuccess(oneArgFunction2, obj);
                return;
        }
    }

    @Override // ja.e_2
    public final void e(Exception exc) {
        c_2 oneArgFunction = this.target;
        SelectAddressesDialogKt.isEnableFailure(oneArgFunction, exc);
    }
}
