/*
 * Loads an account's rules and turns list taps into use-case calls, each followed by a fresh read
 * of the rules. Initialize has to come first: it stores the account id that reload, move and
 * changeAndReload need, and each of them returns without doing anything while it is null. Taps
 * that only navigate become effects and leave the store untouched.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.alrotix.core.ui.contract.mvi.BaseViewModel
import net.alrotix.feature.account.AccountId
import net.alrotix.feature.navigation.drawer.dropdown.domain.DomainContract
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesContract.Effect
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesContract.Event
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesContract.State

class RulesViewModel(
    private val getRules: DomainContract.UseCase.GetRules,
    private val setRuleEnabled: DomainContract.UseCase.SetRuleEnabled,
    private val deleteRule: DomainContract.UseCase.DeleteRule,
    private val reorderRules: DomainContract.UseCase.ReorderRules,
) : BaseViewModel<State, Event, Effect>(State()) {

    private var accountId: AccountId? = null

    override fun event(event: Event) {
        when (event) {
            is Event.Initialize -> {
                accountId = AccountId(event.accountId)
                reload()
            }
            Event.OnBackClick -> emitEffect(Effect.NavigateBack)
            Event.OnAddRuleClick -> emitEffect(Effect.OpenRuleEditor())
            is Event.OnEditRuleClick -> emitEffect(Effect.OpenRuleEditor(event.ruleId))
            is Event.OnToggleEnabled -> changeAndReload { setRuleEnabled(it, event.ruleId, event.enabled) }
            is Event.OnDeleteRule -> changeAndReload { deleteRule(it, event.ruleId) }
            is Event.OnMoveUp -> move(event.ruleId, -1)
            is Event.OnMoveDown -> move(event.ruleId, 1)
        }
    }

    /** Reads the rules of the account again. */
    fun reload() {
        val accountId = accountId ?: return
        viewModelScope.launch {
            // Each list the flow emits replaces the shown rules and clears isLoading.
            getRules(accountId).collect { rules ->
                updateState { it.copy(rules = rules, isLoading = false) }
            }
        }
    }

    /** Swaps the rule with its neighbour [offset] away and hands on the new order of ids. */
    private fun move(ruleId: Long, offset: Int) {
        // Works on the ids in displayed order: moving the rule at index 1 up gives other 0, the
        // two ids swap, and reorderRules then stores each id's new index as its position. A rule
        // at either end, or an id not shown, returns without a change.
        val ids = state.value.rules.map { it.id }.toMutableList()
        val index = ids.indexOf(ruleId)
        val other = index + offset
        if (index < 0 || other !in ids.indices) return
        ids[index] = ids[other]
        ids[other] = ruleId
        changeAndReload { reorderRules(it, ids) }
    }

    /** The change's flow completes without emitting for an unknown account, so it is collected. */
    private fun changeAndReload(change: (AccountId) -> Flow<Unit>) {
        val accountId = accountId ?: return
        viewModelScope.launch {
            // Collecting waits for the change to finish before reload, so the fresh read includes
            // it.
            change(accountId).collect()
            reload()
        }
    }
}
