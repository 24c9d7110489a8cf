package com.alvarix.pull_refresh

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.pullrefresh.PullRefreshIndicator as MaterialPullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState as MaterialPullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh as materialPullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState as materialRememberPullRefreshState

/** The state of a pull-to-refresh: compose-material's, which this package hands on to. */
@OptIn(ExperimentalMaterialApi::class)
typealias PullRefreshState = MaterialPullRefreshState

/** Remembers a pull-to-refresh state that calls onRefresh when the pull passes the threshold. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberPullRefreshState(refreshing: Boolean, onRefresh: () -> Unit): PullRefreshState =
    materialRememberPullRefreshState(refreshing = refreshing, onRefresh = onRefresh)

/** Lets a pull on this content drive state. */
@OptIn(ExperimentalMaterialApi::class)
fun Modifier.pullRefresh(state: PullRefreshState): Modifier = materialPullRefresh(state)

/** The spinner that follows the pull and turns while refreshing. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshIndicator(refreshing: Boolean, state: PullRefreshState, modifier: Modifier = Modifier) {
    MaterialPullRefreshIndicator(refreshing = refreshing, state = state, modifier = modifier)
}
