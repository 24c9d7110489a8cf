/*
 * Renders the body of the edit-profile card as one column with four parts: a name field, an email
 * header row with a verify label above an email field that is always read-only, a mobile header
 * row with its own verify label above a mobile field, and a Change Password link. Every value
 * shown comes from the delegates the class was built with, read through the
 * EditProfileDialog$lambda$N accessors. Edits and clicks go back through change and click objects
 * made here. Each of those objects is kept between passes and rebuilt only when the inputs it
 * captures are reported changed. The verify labels, tick icons and field colors are all derived
 * from the user model and the read flags.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.foundation.layout.a_2

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.w_2
import c0.x_2

import c1.d_2

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewForHeader_2Q0j3Ts
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.orange
import com.alvarix.ui.theme.primaryColor
import com.alvarix.utils.MyPreferences

import e2.d3_2

import f7.b_2

import h1.n_2

import j0.i_2

import k0.m1_2

import kotlin.jvm.internal.Lambda

import m1.o_2

import p2.e0_2

import pl.b0_2

import s0.a4_2
import s0.n7_2
import s0.t3_2

import u0.c1_2
import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

import v2.j_2

/**
 * Holds everything the card needs as read-only constructor fields and keeps no other state. It is
 * invoked with the card scope, the composer and a changed bitmask.
 */
internal class EditProfileDialogCardContent(
    private val modifier: n_2,
    private val preferences: MyPreferences,
    private val showChangePassDelegate: e1_2,
    private val namefocusRequester: o_2,
    private val nameDelegate: e1_2,
    private val emailAddressDelegate: e1_2,
    private val mobilefocusRequester: o_2,
    private val phoneNumberDelegate: e1_2,
    private val readNameDelegate: e1_2,
    private val keyboardController: d3_2,
    private val isErrorDelegate: e1_2,
    private val typeDelegate: c1_2,
    private val showVerifyPhoneDelegate: e1_2,
    private val userModelDelegate: e1_2,
    private val readPhoneDelegate: e1_2,
) : Lambda<Unit>(3), Function3<w_2, l_2, Int, Unit> {
    override fun invoke(cardScope: w_2, composer: l_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (((if ((changed and 0xe) == 0) changed or (if ((composer as q_2).g(cardScope)) 4 else 2) else changed) and 0x5b) == 18) {
            if ((composer as q_2).G()) {
                (composer as q_2).V()
                return
            }
        }
        // paddedModifier is used only for the column node itself; every child below builds on the
        // plain modifierVar or this.modifier.
        val paddedModifier = a_2.u(modifier, 20F)
        val modifierVar = this@EditProfileDialogCardContent.modifier
        val namefocusRequester = namefocusRequester
        val nameDelegate = nameDelegate
        val emailAddressDelegate = emailAddressDelegate
        val mobilefocusRequester = mobilefocusRequester
        val phoneNumberDelegate = phoneNumberDelegate
        val readNameDelegate = readNameDelegate
        val keyboardController = keyboardController
        val isErrorDelegate = isErrorDelegate
        val typeDelegate = typeDelegate
        val showVerifyPhoneDelegate = showVerifyPhoneDelegate
        val userModelDelegate = userModelDelegate
        val readPhoneDelegate = readPhoneDelegate
        val composerImpl = composer as q_2

        // Column holding the form fields
        composerImpl.b0(-483455358)
        // The same node sequence repeats for the column and for both header rows: read the hash
        // and locals, check the applier, call m(nodeFactory) when O is set or n0() otherwise, then
        // set the policy and locals. setHash runs only when O is set or the stored value differs
        // from the hash read at the start.
        val columnPolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val nodeFactory = d2.f_2.b
        val columnContent = androidx.compose.ui.layout.a_2.j(paddedModifier)
        val applier = composerImpl.a
        // applier is read once here and is checked against e_2 again before each row.
        if (applier !is e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = d2.f_2.e
        b0_2.y0(composerImpl, columnLocals, setLocals)
        val setHash = d2.f_2.i
        if (composerImpl.O || composerImpl.Q() != columnHash) {
            u0.m_2.v(columnHash, composerImpl, columnHash, setHash)
        }
        u0.m_2.t(0, columnContent, k2_2(composerImpl), composerImpl, 2058660585)

        // Name
        val nameLabel = kotlin.jvm.internal.l_2.H(R.string.name, composerImpl)
        CommonTextViewForHeader_2Q0j3Ts(null, nameLabel, 0L, e0_2(500), 0L, gilroyMediumBoldFont, composerImpl, 199680,
            21)
        a_2.e(a_2.y(modifierVar, 0.0F, 10F, 0.0F, 0.0F, 13), composerImpl)
        // name is read once for the field, while the empty check below reads nameDelegate again.
        val name = `EditProfileDialog$lambda$4`(nameDelegate)
        val nameShape = i_2.a(40F)
        val nameKeyboardOptions = m1_2(0, 1, 6, 51, false)
        val nameTextStyle = k2.e0_2(mateBlack, 0L, e0_2(400), gilroyMediumBoldFont, 0L, null, 0, 0L, 16777178)
        val readName = `EditProfileDialog$lambda$39`(readNameDelegate)
        // This color slot follows the read flag: primaryColor while readName is false and offWhite
        // once it is true.
        val nameColors = t3_2.d(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null,
            if (!`EditProfileDialog$lambda$39`(readNameDelegate)) primaryColor else offWhite,
            offWhite, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composerImpl, 3072, 2147477503, 4095)
        val nameModifier = androidx.compose.ui.focus.a_2.k(
            androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.e_2.g(modifierVar), offWhite, i_2.a(40F)),
            namefocusRequester
        )
        composerImpl.b0(1157296644)
        val nameChanged = composerImpl.g(nameDelegate)
        var nameChange = composerImpl.Q()
        val empty = i7.g_2.C
        // A new EditProfileNameChange over nameDelegate is made and stored through k0 only when
        // nameChanged is true or the value read back equals empty; otherwise the value read back
        // is reused. The same pattern guards every change and click object below, each keyed on
        // what it captures.
        if (nameChanged || nameChange == empty) {
            nameChange = EditProfileNameChange(nameDelegate)
            composerImpl.k0(nameChange)
        }
        composerImpl.r(false)
        @Suppress("UNCHECKED_CAST")
        a4_2.a(name, nameChange as (String) -> Unit, nameModifier, false, readName, nameTextStyle, null,
            d_2.b(composerImpl, -276175902, EditProfileNameSlot(modifierVar)), null,
            d_2.b(composerImpl, 2093619940,
                EditProfileNameAction(modifierVar, readNameDelegate, namefocusRequester, keyboardController)),
            null, null, null, false, null, nameKeyboardOptions, null, true, 0, 0, null, nameShape, nameColors,
            composerImpl, 817889280, 12779520, 0, 1932616)
        composerImpl.b0(-1479071825)
        // The message needs both the error flag and a name of length zero; a name made of a single
        // space has length 1 and shows nothing.
        if (`EditProfileDialog$lambda$27`(isErrorDelegate) && `EditProfileDialog$lambda$4`(nameDelegate).length == 0) {
            ErrorTextView("Please enter name", composerImpl, 6)
        }
        composerImpl.r(false)
        a_2.e(a_2.y(modifierVar, 0.0F, 24F, 0.0F, 0.0F, 13), composerImpl)

        // Email header row with verify state
        val centerVertically = b_2.N
        composerImpl.b0(693286680)
        val rowModifier = h1.k_2.v
        val rowArrangement = k_2.a
        val emailRowPolicy = i1_2.a(rowArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val emailRowHash = composerImpl.P
        val emailRowLocals = composerImpl.n()
        val emailRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        if (applier !is e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, emailRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, emailRowLocals, setLocals)
        if (composerImpl.O || composerImpl.Q() != emailRowHash) {
            u0.m_2.v(emailRowHash, composerImpl, emailRowHash, setHash)
        }
        u0.m_2.t(0, emailRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val rowScope = k1_2.a
        val emailLabel = kotlin.jvm.internal.l_2.H(R.string.email_address, composerImpl)
        val emailLabelColor = j9.a_2.z(R.color.black_1C1C1C, composerImpl)
        CommonTextViewForHeader_2Q0j3Ts(rowScope.c(modifierVar, 1.0F, true), emailLabel, 0L, e0_2(500), emailLabelColor,
            gilroyMediumBoldFont, composerImpl, 199680, 4)
        val user = `EditProfileDialog$lambda$1`(userModelDelegate)
        // equals with ignoreCase true makes "FALSE" also give Verify. For a null user the left
        // side is null, and Kotlin's nullable equals returns false against "false", so a missing
        // user shows Verified in green.
        val string = if (user?.email_verify.equals("false", true)) "Verify" else "Verified"
        val user1 = `EditProfileDialog$lambda$1`(userModelDelegate)
        val emailVerifyColor = if (user1?.email_verify.equals("false", true)) orange else green
        val emailVerifyWeight = e0_2(600)
        val emailVerifySize = g7.l_2.k0(12)
        val emailVerifyModifier = a_2.y(modifierVar, 0.0F, 0.0F, 20F, 0.0F, 11)
        composerImpl.b0(1618982084)
        // The click is keyed on the label too, so a switch between Verify and Verified builds a
        // new EditProfileEmailClick carrying the new label. The email and mobile clicks share
        // typeDelegate and showVerifyPhoneDelegate.
        val emailClickChanged = composerImpl.g(string) or composerImpl.g(typeDelegate) or
            composerImpl.g(showVerifyPhoneDelegate)
        var emailClick = composerImpl.Q()
        if (emailClickChanged || emailClick == empty) {
            emailClick = EditProfileEmailClick(string, typeDelegate, showVerifyPhoneDelegate)
            composerImpl.k0(emailClick)
        }
        composerImpl.r(false)
        @Suppress("UNCHECKED_CAST")
        n7_2.b(string,
            androidx.compose.foundation.a_2.k(emailVerifyModifier, null, null, false, null, emailClick as () -> Unit, 28),
            emailVerifyColor, emailVerifySize, null, emailVerifyWeight, gilroyNormalFont, 0L, null, null, 0L, 0, false, 0,
            0, null, null, composerImpl, 1772544, 0, 130960)
        composerImpl.b0(-1479069132)
        // The tick appears only beside Verified; the label is always one of two literals, so
        // ignoring case changes nothing here.
        if (string.equals("Verified", true)) {
            s0.m1_2.a(b0_2.q0(R.drawable.icon_tick, composerImpl, 0), null,
                androidx.compose.foundation.layout.e_2.p(rowModifier, 16F), green, composerImpl, 3512, 0)
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)

        // Email field (always read-only)
        a_2.e(a_2.y(modifierVar, 0.0F, 10F, 0.0F, 0.0F, 13), composerImpl)
        val emailAddress = `EditProfileDialog$lambda$7`(emailAddressDelegate)
        val emailShape = i_2.a(40F)
        // The keyboard options of the three fields differ only in the second argument: 1 for name,
        // 6 for email and 4 for mobile.
        val emailKeyboardOptions = m1_2(0, 6, 6, 51, false)
        val emailTextStyle = k2.e0_2(mateBlack, 0L, e0_2(400), gilroyMediumBoldFont, 0L, null, 0, 0L, 16777178)
        // Unlike name and mobile, this color slot is fixed to offWhite, to match the literal true
        // passed where the other fields pass their read flag.
        val emailColors = t3_2.d(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, offWhite, offWhite,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, composerImpl, 3072, 2147477503, 4095)
        val emailModifier = a5.d_2.h(40F, androidx.compose.foundation.layout.e_2.g(modifierVar), offWhite, composerImpl,
            1157296644)
        val emailChanged = composerImpl.g(emailAddressDelegate)
        var emailChange = composerImpl.Q()
        if (emailChanged || emailChange == empty) {
            emailChange = EditProfileEmailChange(emailAddressDelegate)
            composerImpl.k0(emailChange)
        }
        composerImpl.r(false)
        @Suppress("UNCHECKED_CAST")
        a4_2.a(emailAddress, emailChange as (String) -> Unit, emailModifier, false, true, emailTextStyle, null,
            d_2.b(composerImpl, 1057200139, EditProfileEmailSlot(modifierVar)), null, null, null,
            null, null, false, null, emailKeyboardOptions, null, true, 0, 0, null, emailShape, emailColors, composerImpl,
            12607488, 12779520, 0, 1933128)
        a_2.e(a_2.y(modifierVar, 0.0F, 24F, 0.0F, 0.0F, 13), composerImpl)

        // Mobile header row with verify state
        composerImpl.b0(693286680)
        val mobileRowPolicy = i1_2.a(rowArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val mobileRowHash = composerImpl.P
        val mobileRowLocals = composerImpl.n()
        val mobileRowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        if (applier !is e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, mobileRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, mobileRowLocals, setLocals)
        if (composerImpl.O || composerImpl.Q() != mobileRowHash) {
            u0.m_2.v(mobileRowHash, composerImpl, mobileRowHash, setHash)
        }
        u0.m_2.t(0, mobileRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val mobileLabel = kotlin.jvm.internal.l_2.H(R.string.mobile_number, composerImpl)
        val mobileLabelColor = j9.a_2.z(R.color.black_1C1C1C, composerImpl)
        CommonTextViewForHeader_2Q0j3Ts(rowScope.c(modifierVar, 1.0F, true), mobileLabel, 0L, e0_2(500),
            mobileLabelColor, gilroyMediumBoldFont, composerImpl, 199680, 4)
        val user2 = `EditProfileDialog$lambda$1`(userModelDelegate)
        val string2: String
        // This is the same rule as the email label but on phone_verify, so a null user also yields
        // Verified.
        if (user2?.phone_verify.equals("false", true)) {
            string2 = "Verify"
        } else {
            string2 = "Verified"
        }
        val user3 = `EditProfileDialog$lambda$1`(userModelDelegate)
        val mobileVerifyColor = if (user3?.phone_verify.equals("false", true)) orange else green
        val mobileVerifyWeight = e0_2(600)
        val mobileVerifySize = g7.l_2.k0(12)
        val mobileVerifyModifier = a_2.y(modifierVar, 0.0F, 0.0F, 20F, 0.0F, 11)
        composerImpl.b0(1618982084)
        val mobileClickChanged = composerImpl.g(string2) or composerImpl.g(typeDelegate) or
            composerImpl.g(showVerifyPhoneDelegate)
        var mobileClick = composerImpl.Q()
        if (mobileClickChanged || mobileClick == empty) {
            mobileClick = EditProfileMobileClick(string2, typeDelegate, showVerifyPhoneDelegate)
            composerImpl.k0(mobileClick)
        }
        composerImpl.r(false)
        @Suppress("UNCHECKED_CAST")
        n7_2.b(string2,
            androidx.compose.foundation.a_2.k(mobileVerifyModifier, null, null, false, null, mobileClick as () -> Unit, 28),
            mobileVerifyColor, mobileVerifySize, null, mobileVerifyWeight, gilroyNormalFont, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composerImpl, 1772544, 0, 130960)
        composerImpl.b0(-1479063854)
        if (string2.equals("Verified", true)) {
            s0.m1_2.a(b0_2.q0(R.drawable.icon_tick, composerImpl, 0), null,
                androidx.compose.foundation.layout.e_2.p(rowModifier, 16F), green, composerImpl, 3512, 0)
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)

        // Mobile field
        a_2.e(a_2.y(modifierVar, 0.0F, 10F, 0.0F, 0.0F, 13), composerImpl)
        val phoneNumber = `EditProfileDialog$lambda$10`(phoneNumberDelegate)
        val phoneShape = i_2.a(40F)
        val phoneKeyboardOptions = m1_2(0, 4, 6, 51, false)
        val readPhone = `EditProfileDialog$lambda$42`(readPhoneDelegate)
        val phoneTextStyle = k2.e0_2(mateBlack, 0L, e0_2(400), gilroyMediumBoldFont, 0L, null, 0, 0L, 16777178)
        // As with name, this slot is primaryColor only while readPhone is false.
        val phoneColors = t3_2.d(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null,
            if (!`EditProfileDialog$lambda$42`(readPhoneDelegate)) primaryColor else offWhite,
            offWhite, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composerImpl, 3072, 2147477503, 4095)
        val phoneModifier = androidx.compose.ui.focus.a_2.k(
            androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.e_2.g(modifierVar), offWhite, i_2.a(40F)),
            mobilefocusRequester
        )
        composerImpl.b0(1157296644)
        val phoneChanged = composerImpl.g(phoneNumberDelegate)
        var phoneChange = composerImpl.Q()
        if (phoneChanged || phoneChange == empty) {
            phoneChange = EditProfileMobileChange(phoneNumberDelegate)
            composerImpl.k0(phoneChange)
        }
        composerImpl.r(false)
        @Suppress("UNCHECKED_CAST")
        a4_2.a(phoneNumber, phoneChange as (String) -> Unit, phoneModifier, false, readPhone, phoneTextStyle, null,
            d_2.b(composerImpl, 1033509290, EditProfileMobileSlot(modifierVar)), null,
            d_2.b(composerImpl, 2074646572,
                EditProfileMobileAction(modifierVar, readPhoneDelegate, mobilefocusRequester, keyboardController)),
            null, null, null, false, null, phoneKeyboardOptions, null, true, 0, 0, null, phoneShape, phoneColors,
            composerImpl, 817889280, 12779520, 0, 1932616)
        composerImpl.b0(-1479059883)
        // The two mobile checks below never fire together: an empty entry shows only this message,
        // and any other entry is checked against the length range.
        if (`EditProfileDialog$lambda$27`(isErrorDelegate) && `EditProfileDialog$lambda$10`(phoneNumberDelegate).length == 0) {
            ErrorTextView("Please enter mobile number", composerImpl, 6)
        }
        composerImpl.r(false)
        composerImpl.b0(-1479059681)
        if (`EditProfileDialog$lambda$27`(isErrorDelegate) && `EditProfileDialog$lambda$10`(phoneNumberDelegate).length > 0) {
            val length = `EditProfileDialog$lambda$10`(phoneNumberDelegate).length
            // Valid mobile numbers have 8 to 13 characters
            if (!(8 <= length && length < 14)) {
                ErrorTextView(kotlin.jvm.internal.l_2.H(R.string.please_enter_valid_mobile_number, composerImpl),
                    composerImpl, 0)
            }
        }
        u0.m_2.C(composerImpl, false, false, true, false)
        composerImpl.r(false)
        // this.modifier is the same value as modifierVar; the spacer comes after the mobile errors
        // whether or not the link below is shown.
        a_2.e(a_2.y(this.modifier, 0.0F, 20F, 0.0F, 0.0F, 13), composerImpl)

        // Password change is only offered to accounts without a social login
        val loggedInUser = preferences.loggedInUser
        // loggedInUser is read from preferences on each invoke, not from userModelDelegate, so the
        // link follows the stored login.
        if (loggedInUser?.social_id.toNonNullString() == "") {
            val topCenter = b_2.Q
            // cardScope is cast to x_2 here, so a scope of any other type throws
            // ClassCastException. The link is placed with topCenter inside that scope.
            val changePassModifier = (cardScope as x_2).b(this.modifier, topCenter)
            composerImpl.b0(1157296644)
            val changePassChanged = composerImpl.g(showChangePassDelegate)
            var changePassClick = composerImpl.Q()
            if (changePassChanged || changePassClick == empty) {
                // ChangePasswordClick captures only showChangePassDelegate, so it is rebuilt only
                // when that delegate is reported changed.
                changePassClick = ChangePasswordClick(showChangePassDelegate)
                composerImpl.k0(changePassClick)
            }
            composerImpl.r(false)
            @Suppress("UNCHECKED_CAST")
            val changePassClickable = androidx.compose.foundation.a_2.l(changePassModifier, false, null,
                changePassClick as () -> Unit, 7)
            val underline = j_2.c
            val changePassWeight = e0_2(600)
            val changePassSize = g7.l_2.k0(14)
            val changePassColor = j9.a_2.z(R.color.red_FC353A, composerImpl)
            // Color, size, weight and the underline all go through the k2.e0_2 style, while the
            // matching direct arguments are left at 0L and null.
            n7_2.b("Change Password", changePassClickable, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null,
                k2.e0_2(changePassColor, changePassSize, changePassWeight, gilroyNormalFont, 0L, underline, 0, 0L,
                    16773080), composerImpl, 6, 0, 65532)
            // This trailing spacer sits inside the branch, so it exists only when the link does.
            a_2.e(a_2.y(this.modifier, 0.0F, 20F, 0.0F, 0.0F, 13), composerImpl)
        }
    }
}
