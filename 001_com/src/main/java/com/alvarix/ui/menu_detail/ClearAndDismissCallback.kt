/*
 * Builds a dismiss handler that clears the view model's menu model, sets the insert-to-database
 * flag to false, then runs both dismiss callbacks in order; its Boolean argument is ignored.
 */
package com.alvarix.ui.menu_detail

import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel

internal fun
        ClearAndDismissCallback(baseViewModel: BaseViewModel, onDismiss: kotlin.jvm.functions.Function0<kotlin.Unit>, onDismissResult: kotlin.jvm.functions.Function0<kotlin.Unit>, insertItemToDBDelegate: MutableState<Boolean>): kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>
= fun(it: Boolean) {
            baseViewModel.clearMenuModel()
            setInsertItemToDB(insertItemToDBDelegate, false)
            onDismiss.invoke()
            onDismissResult.invoke()
        }
