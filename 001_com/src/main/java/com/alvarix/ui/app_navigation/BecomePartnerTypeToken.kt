/*
 * Captures BecomePartner as a Gson target type, which the become-partner destinations reuse to
 * parse JSON.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.model.BecomePartner
import com.google.gson.reflect.TypeToken

class BecomePartnerTypeToken : TypeToken<BecomePartner>()
