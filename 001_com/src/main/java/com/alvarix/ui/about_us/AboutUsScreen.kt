/*
 * Shows a fixed list of about-us menu rows under a header with a back button, on a screen built
 * with a scaffold. The screen keeps a remembered snapshot list and refills it from getAboutUsMenu
 * on each composition. A lazy column renders that list. Tapping a row URL-encodes the row's web
 * address and navigates to the in-app web view route with the encoded address as the last path
 * segment.
 */
package com.alvarix.ui.about_us

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.ProfileMenuModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.profile.MenuItemRow
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white

@Composable
fun AboutUsScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel,
) {
    // remember keeps this one list object across recompositions, so its contents outlive a single
    // composition pass.
    val aboutUsMenuList = remember { mutableStateListOf<ProfileMenuModel>() }

    // Clearing before refilling keeps the list at exactly four entries; without it each
    // recomposition would append another four, repeating ids.
    aboutUsMenuList.clear()
    aboutUsMenuList.addAll(getAboutUsMenu())

    Scaffold(topBar = {
        Box(
            modifier = modifier
                .background(white)
                .padding(horizontal = 20.dp)
        ) {
            // The back action pops this screen off the navigation stack.
            HeaderViewWithCenterTitleAndBack(
                title = stringResource(R.string.about_us),
                textAlign = TextAlign.Start,
                onBack = { navController.popBackStack() }
            )
        }
    }, containerColor = offWhite, content = { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LazyColumn {
                // Ids are used as item keys and must be unique, since a lazy column rejects
                // duplicate keys. In the click handler, Uri.encode also escapes ':' and '/', so
                // the whole address fits one route segment, for example "a/b" becomes "a%2Fb".
                items(aboutUsMenuList, key = { it.id }) { list ->
                    MenuItemRow(profileMenuModel = list, navController = navController,
                        backgroundColor = colorResource(R.color.black_1C1C1C),
                        onItemClick = { item: ProfileMenuModel ->
                            val encodeUrl = Uri.encode(item.webViewUrl)
                            navController.navigate("${NavigationItem.AppWebView.route}/${encodeUrl}")
                        })
                }
            }
        }
    })
}

/**
 * Returns a new list on each call, with ids 1 to 4 in display order.
 */
fun getAboutUsMenu(): List<ProfileMenuModel> {
    val list = ArrayList<ProfileMenuModel>()
    list.add(ProfileMenuModel(id = 1, title = "Visit Our Website", webViewUrl = "https://www.alvarix.com/"))
    list.add(ProfileMenuModel(id = 2, title = "Privacy Policy", webViewUrl = "https://www.alvarix.com/privacy-policy"))
    list.add(ProfileMenuModel(id = 3, title = "Terms & Conditions", webViewUrl = "https://www.alvarix.com/terms-condition"))
    // Only this final entry sets isLast.
    list.add(ProfileMenuModel(id = 4, title = "Copyright", isLast = true, webViewUrl = "https://www.alvarix.com/"))
    return list
}
