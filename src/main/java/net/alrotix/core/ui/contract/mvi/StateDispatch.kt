package net.alrotix.core.ui.contract.mvi

import androidx.compose.runtime.State

/** A screen's state with the function that sends its events, destructured by the screen's host. */
data class StateDispatch<STATE, EVENT>(
    val state: State<STATE>,
    val dispatch: (EVENT) -> Unit,
)
