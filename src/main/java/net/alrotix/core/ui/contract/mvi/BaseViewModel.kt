package net.alrotix.core.ui.contract.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * MVI base of the view models: a [state] that only [updateState] changes, one-off [effect]s, kept
 * until collected, and [event] for everything the screen reports.
 */
abstract class BaseViewModel<STATE, EVENT, EFFECT>(initialState: STATE) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<STATE> = mutableState

    private val effects = Channel<EFFECT>(Channel.UNLIMITED)
    val effect: Flow<EFFECT> = effects.receiveAsFlow()

    abstract fun event(event: EVENT)

    protected fun updateState(update: (STATE) -> STATE) = mutableState.update(update)

    protected fun emitEffect(effect: EFFECT) {
        effects.trySend(effect)
    }
}
