/*
 * Walks the become-a-partner sign-up from the home screen to the thank-you screen, then checks the
 * single application the backend stores, field by field. A second test checks that a refused
 * application leaves the user on the agreement with nothing stored. partnerRoutes repeats the
 * app's routes, and each screen after the first receives the application as the string argument
 * Become_Partner_Model. Taps go through click, which moves Robolectric's clock forward first.
 * Waits pump both Compose and the main looper until a condition holds or ten seconds pass.
 */
package com.alvarix.ui.become_partner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ScreenTest
import com.alvarix.model.BecomePartner
import com.alvarix.model.Postcode
import com.alvarix.ui.app_navigation.BecomePartnerContent
import com.alvarix.ui.app_navigation.BecomePartnerScreenContent
import com.alvarix.ui.app_navigation.BusinessDetailsContent
import com.alvarix.ui.app_navigation.CheckLookUpContent
import com.alvarix.ui.app_navigation.CompanyInfoRoute
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.app_navigation.PersonalDetailContent
import com.alvarix.ui.app_navigation.ReceivedOrderContent
import com.alvarix.ui.app_navigation.RestaurantAgreementRoute
import com.alvarix.ui.app_navigation.SuccessPartnerContent
import com.alvarix.ui.app_navigation.SummaryContent
import com.alvarix.utils.passAsArgument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Base64

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class BecomePartnerFlowTest : ScreenTest() {

    /** The partner destinations as AppNavHost registers them. */
    private fun NavGraphBuilder.partnerRoutes(navController: NavHostController) {
        // One argument list is shared by every destination that receives the partner model.
        val model = listOf(navArgument("Become_Partner_Model") { type = NavType.StringType })
        composable(NavigationItem.BecomePartnerScreen.route) { BecomePartnerContent(navController = navController, baseViewModel = baseViewModel) }
        composable(NavigationItem.SuccessPartnerScreen.route) { SuccessPartnerContent(navController = navController, baseViewModel = baseViewModel) }
        composable(NavigationItem.ReceivedOrderScreen.route + "/{Become_Partner_Model}", model) { ReceivedOrderContent(navController = navController, baseViewModel = baseViewModel) }
        composable(NavigationItem.SummaryScreen.route + "/{Become_Partner_Model}", model) { SummaryContent(navController = navController, baseViewModel = baseViewModel) }
        composable(NavigationItem.RestaurantAgreementScreen.route + "/{Become_Partner_Model}", model) { RestaurantAgreementRoute(navController)(this, it) }
        composable(NavigationItem.CompanyInfoScreen.route + "/{Become_Partner_Model}", model) { CompanyInfoRoute(navController)(this, it) }
        composable(NavigationItem.LogoAndMenuScreen.route + "/{Become_Partner_Model}", model) { BecomePartnerScreenContent(baseViewModel, navController)(this, it) }
        composable(NavigationItem.CheckForLookUpScreen.route) { CheckLookUpContent(navController)(this, it) }
        composable(NavigationItem.PersonalDetailScreen.route + "/{Become_Partner_Model}", model) { PersonalDetailContent(baseViewModel, navController)(this, it) }
        composable(NavigationItem.BusinessDetailsScreen.route + "/{Become_Partner_Model}", model) { BusinessDetailsContent(baseViewModel, navController)(this, it) }
    }

    /** Taps as a person does, more than a second after the last tap (the app ignores quicker ones). */
    private fun click(text: String) {
        // Advancing 1100 ms keeps each tap more than one second after the previous one, even when
        // the taps are made back to back.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
        compose.onNodeWithText(text).performClick()
    }

    /**
     * Matching the placeholder together with a set-text action picks the field and not a label
     * that uses the same words.
     */
    private fun type(placeholder: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(placeholder)).performTextInput(text)

    /** Waits, letting the app's answers from the replacement (posted to the main thread) arrive. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline uses wall-clock time, while the app's tap timing uses the shadow clock.
        // When time runs out, check throws an IllegalStateException with the message "Timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            compose.waitForIdle()
            // Runs the tasks that replies have posted to the main looper, which waitForIdle alone
            // may leave queued.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(10)
        }
    }

    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun waitForShown(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Answers the gallery the screen opened with a picture file, as the system picker does. */
    private fun pickFromGallery(app: Activity, name: String, bytes: ByteArray) {
        // The file is written into the app's files directory so that the Uri returned by fromFile
        // points at real bytes.
        val picked = File(context.filesDir, name).apply { writeBytes(bytes) }
        val request = shadowOf(app).nextStartedActivityForResult.intent
        // Fails unless the screen's latest request was a content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(app).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        compose.waitForIdle()
    }

    @Test
    fun walksTheSignUpAndStoresTheApplicationWithItsFiles() {
        val app = startAtHome()
        compose.onAllNodes(tabs)[3].performClick()
        // The profile's row by its click action: the app's bottom bar lies over the list's end.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
        compose.onNodeWithText("Settings").performSemanticsAction(SemanticsActions.OnClick)
        click("Become a partner")
        click("Get Started")
        click("Skip")

        // Postcode lookup: an unknown postcode first.
        click("Select Company Type")
        click("Limited Company")
        click("Confirm")
        type("Enter company name", "Spice Yard Ltd")
        type("Enter building number/name", "12")
        type("Enter business postcode", "ZZ9 9ZZ")
        click("Lookup Address")
        waitForToast("Invalid Postcode")
        // After the lookup, the field is found by the text it now holds, and cleared before the
        // next postcode is typed.
        compose.onNode(hasSetTextAction() and hasText("ZZ9 9ZZ")).performTextClearance()
        // The postcode is typed in lower case; it is stored as "M1 1AE", as asserted further down.
        type("Enter business postcode", "m1 1ae")
        click("Lookup Address")
        waitForShown("m1 1ae, Piccadilly")
        click("Next")

        // Company info: the trading name is the company name.
        waitForShown("Is the trading name different from company name?")
        click("Next")

        // Business details: up to five cuisines.
        click("Select Cuisines")
        waitForShown("Thai")
        // Six cuisines are tapped, so the sixth goes over the limit and raises the toast. Five ids
        // are stored in the end.
        for (cuisine in listOf("Pizza", "Indian", "Chinese", "Burgers", "Thai", "Vegan")) click(cuisine)
        waitForToast("Maximum of 5 cuisines selected")
        click("Confirm")
        click("Select number of locations")
        click("2")
        click("Confirm")
        click("Select")
        click("We provide delivery only")
        click("Confirm")
        click("Next")

        // Personal details: a phone number too short first.
        type("Enter your first name", "Ada")
        type("Enter your last name", "Lane")
        type("Enter your email address", "ada@example.com")
        type("Enter your phone number", "0770")
        click("Next")
        waitForShown("Please enter valid mobile number")
        // performTextInput appends to the text already there, so "0770" followed by "900001" gives
        // "0770900001", the phone asserted further down.
        compose.onNode(hasSetTextAction() and hasText("0770")).performTextInput("900001")
        click("Next")

        // How orders are received: nothing chosen first.
        waitForShown("How would you like to receive orders?")
        click("Next")
        waitForToast("Please select a option")
        // With no option chosen, Next only shows a toast. The first "Select" option is then
        // picked.
        compose.onAllNodesWithText("Select")[0].performClick()
        click("Next")

        // Logo and menu from the gallery.
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // The logo and menu bytes are arbitrary; they are compared at the end against their Base64
        // forms.
        val logo = byteArrayOf(1, 2, 3, 4)
        val menu = byteArrayOf(5, 6, 7)
        // The logo's Browse File asks for Camera or Gallery first. The later Browse File is found
        // with onNodeWithText, which needs a single match, so only one such button may remain once
        // the logo is chosen.
        compose.onAllNodesWithText("Browse File")[0].performClick()
        click("Gallery")
        pickFromGallery(app, "logo.png", logo)
        compose.onNodeWithText("Browse File").performClick()
        pickFromGallery(app, "menu.png", menu)
        waitForShown("menu.png")
        click("Next")

        // Summary, then the agreement: unticked, it can't be submitted.
        waitForShown("Device fee")
        click("Next")
        // The submit button stays disabled until the agreement text is tapped to tick it.
        compose.onNodeWithText("Confirm submit").assertIsNotEnabled()
        click(context.getString(com.alvarix.R.string.by_signing_up_on_the_app_you_acknowledge_that_you_have_read_understood_and_agree_to_all_the_terms_conditions_set_out_in_the_go_grubz_partner_agreement))
        click("Confirm submit")
        click("Confirm")
        waitForShown("Thank You!")

        // single() also fails if more than one application was stored.
        val application = backend.table("partner_applications").single().asJsonObject
        assertEquals("Spice Yard Ltd", application["restaurant_name"].asString)
        // The address joins the building number "12" with the street returned by the lookup,
        // "Piccadilly".
        assertEquals("12, Piccadilly", application["restaurant_address"].asString)
        assertEquals("[1,2,3,4,6]", application["restaurant_cuisine"].toString())
        assertEquals(2, application["no_of_location"].asInt)
        assertEquals("We provide delivery only", application["deliver"].asString)
        assertEquals("0770900001", application["phone"].asString)
        assertEquals("paid", application["payment"].asString)
        assertEquals("Limited Company", application["company_type"].asString)
        // The box left unticked: the company's address and postcode are the restaurant's.
        assertEquals("12, Piccadilly", application["company_address"].asString)
        assertEquals("M1 1AE", application["company_postcode"].asString)
        // Both files reach the backend as Base64 of the picked bytes; the menu arrives as a
        // one-element array.
        assertEquals(Base64.getEncoder().encodeToString(logo), application["logo"].asString)
        assertEquals(Base64.getEncoder().encodeToString(menu), application["menu_images"].asJsonArray.single().asString)
    }

    @Test
    fun anApplicationTheReplacementRefusesShowsItsMessageAndStaysOnTheAgreement() {
        // Starts at the first partner screen, then jumps straight to the agreement with a model
        // built here. Its email "ada@example" has no domain ending, which the backend refuses.
        show(NavigationItem.BecomePartnerScreen.route) { partnerRoutes(it) }
        val partner = BecomePartner(
            first_name = "Ada", surname = "Lane", email = "ada@example", phone = "0770900001", restaurant_name = "Spice Yard",
            restaurant_postcode = "M1 1AE", building_no = "12", postcode = Postcode(street = "Piccadilly"),
            restaurant_cuisine = "1, 2", no_of_location = "1", deliver = "We provide collection only", payment = "free"
        )
        // navigate runs on the UI thread. passAsArgument supplies the path segment that the
        // agreement route's placeholder receives.
        compose.runOnUiThread { navController.navigate(NavigationItem.RestaurantAgreementScreen.route + partner.passAsArgument()) }
        click(context.getString(com.alvarix.R.string.by_signing_up_on_the_app_you_acknowledge_that_you_have_read_understood_and_agree_to_all_the_terms_conditions_set_out_in_the_go_grubz_partner_agreement))
        click("Confirm submit")
        click("Confirm")
        waitForToast("Please enter valid email address")
        // The refusal must leave the applications table empty and the agreement screen showing.
        assertEquals(0, backend.table("partner_applications").size())
        compose.onNodeWithText("Partner Agreement").assertExists()
    }
}
