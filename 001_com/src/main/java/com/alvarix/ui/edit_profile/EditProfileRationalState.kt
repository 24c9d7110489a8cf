/*
 * Returns whatever f_2.f0(false) gives, calling it anew on each invoke.
 */
package com.alvarix.ui.edit_profile

import kotlin.jvm.internal.Lambda

import sf.f_2

import u0.e1_2

object EditProfileRationalState : Lambda<e1_2>(0), Function0<e1_2> {
    override operator fun invoke(): e1_2
    {
        return f_2.f0(false)
    }
}
