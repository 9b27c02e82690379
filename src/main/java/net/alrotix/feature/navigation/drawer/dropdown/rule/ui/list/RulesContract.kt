/*
 * Defines the rules list screen's contract: the loaded rules with a loading flag that starts true,
 * the taps the screen reports by rule id, and the effects that open the editor or leave the
 * screen.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list

import app.k9mail.legacy.mailstore.Rule

interface RulesContract {

    data class State(
        val rules: List<Rule> = emptyList(),
        val isLoading: Boolean = true,
    )

    sealed interface Event {
        /**
         * The account uuid travels as a plain string; the view model wraps it in AccountId.
         */
        data class Initialize(val accountId: String) : Event
        data object OnBackClick : Event
        data object OnAddRuleClick : Event
        data class OnEditRuleClick(val ruleId: Long) : Event
        data class OnToggleEnabled(val ruleId: Long, val enabled: Boolean) : Event
        data class OnDeleteRule(val ruleId: Long) : Event
        data class OnMoveUp(val ruleId: Long) : Event
        data class OnMoveDown(val ruleId: Long) : Event
    }

    sealed interface Effect {
        /** Opens the editor for the rule with [ruleId], or for a new rule when it is null. */
        data class OpenRuleEditor(val ruleId: Long? = null) : Effect
        data object NavigateBack : Effect
    }
}
