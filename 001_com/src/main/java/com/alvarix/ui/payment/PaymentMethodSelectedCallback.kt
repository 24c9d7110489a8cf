/*
 * Ignores the PaymentMethod it receives, so invoking it has no effect.
 */
package com.alvarix.ui.payment

import com.alvarix.model.PaymentMethod

internal val PaymentMethodSelectedCallback: (PaymentMethod) -> Unit = { _ -> }
