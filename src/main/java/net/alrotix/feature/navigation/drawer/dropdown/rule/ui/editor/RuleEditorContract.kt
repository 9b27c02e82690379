package net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor

import app.k9mail.legacy.mailstore.Rule

interface RuleEditorContract {

    data class State(
        val rule: Rule = Rule(),
    )

    sealed interface Event {
        /** Edits [rule], or a new rule at position [ruleCount] when it is null. */
        data class Initialize(val accountId: String, val ruleCount: Int, val rule: Rule?) : Event

        /** Any input of the screen changed: [rule] is the rule with that change. */
        data class OnRuleChange(val rule: Rule) : Event
        data object OnSaveClick : Event
        data object OnBackClick : Event
    }

    sealed interface Effect {
        data object NavigateBack : Effect
    }
}
