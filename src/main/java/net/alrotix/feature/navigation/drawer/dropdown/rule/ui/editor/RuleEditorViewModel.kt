/*
 * Holds the rule being edited and saves it for the account given at initialization. Initialize has
 * to come first: until it sets the account id, OnSaveClick does nothing. NavigateBack is emitted
 * only after the save flow completes, so the screen closes once the rule is written.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor

import androidx.lifecycle.viewModelScope
import app.k9mail.legacy.mailstore.Rule
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.alrotix.core.ui.contract.mvi.BaseViewModel
import net.alrotix.feature.account.AccountId
import net.alrotix.feature.navigation.drawer.dropdown.domain.DomainContract
import net.alrotix.feature.navigation.drawer.dropdown.rule.RULE_CATEGORY_KEYS
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorContract.Effect
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorContract.Event
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorContract.State

class RuleEditorViewModel(
    private val saveRule: DomainContract.UseCase.SaveRule,
) : BaseViewModel<State, Event, Effect>(State()) {

    private var accountId: AccountId? = null

    override fun event(event: Event) {
        when (event) {
            is Event.Initialize -> {
                accountId = AccountId(event.accountId)
                // A new rule goes to the end of the list: with ruleCount 3 it gets position 3. Its
                // category starts at the first key, so the category picker begins on a listed
                // value.
                val rule = event.rule ?: Rule(position = event.ruleCount, category = RULE_CATEGORY_KEYS.first())
                updateState { State(rule = rule) }
            }
            is Event.OnRuleChange -> updateState { it.copy(rule = event.rule) }
            Event.OnSaveClick -> save()
            Event.OnBackClick -> emitEffect(Effect.NavigateBack)
        }
    }

    private fun save() {
        val accountId = accountId ?: return
        // The rule is read before the coroutine starts, so edits that arrive during the save are
        // not part of it.
        val rule = state.value.rule
        viewModelScope.launch {
            saveRule(accountId, rule).collect()
            emitEffect(Effect.NavigateBack)
        }
    }
}
