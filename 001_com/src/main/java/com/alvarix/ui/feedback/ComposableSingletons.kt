/*
 * Holds one cached composable lambda that, run as a lazy list item, emits MarginVertical(24) as
 * vertical spacing and ignores its item scope.
 */
package com.alvarix.ui.feedback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.alvarix.ui.common_widget.MarginVertical

object ComposableSingletons {

    object SubjectBottomSheetDialogKt {

        /**
         * The unchecked cast exposes the lambda in its invoked form, taking the item scope, the
         * Composer and an Int.
         */
        @Suppress("UNCHECKED_CAST")
        internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
            composableLambdaInstance(459544945, false, @Composable { _: LazyItemScope ->
                MarginVertical(24)
            }) as Function3<LazyItemScope, Composer, Int, Unit>
    }
}
