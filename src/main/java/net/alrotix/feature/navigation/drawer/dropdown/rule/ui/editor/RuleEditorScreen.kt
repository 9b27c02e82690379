/*
 * Draws the rule editor from the state alone: a name field, a condition picker, an action picker
 * and a stop-processing switch, with extra inputs shown only when the chosen condition or action
 * needs them. Every input builds a copy of the current rule with one field changed and sends it as
 * OnRuleChange, while the top bar's check button sends OnSaveClick and its back arrow OnBackClick.
 * Inputs therefore show a new value only after the view model updates the state and the screen
 * recomposes.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.k9mail.legacy.mailstore.Rule
import app.k9mail.legacy.mailstore.RuleActionType
import app.k9mail.legacy.mailstore.RuleConditionType
import net.alrotix.components.ui.bolt.atom.Switch
import net.alrotix.components.ui.bolt.atom.button.ButtonIcon
import net.alrotix.components.ui.bolt.atom.icon.Icons
import net.alrotix.components.ui.bolt.atom.text.TextBodyLarge
import net.alrotix.components.ui.bolt.atom.textfield.TextFieldOutlined
import net.alrotix.components.ui.bolt.molecule.Picker
import net.alrotix.components.ui.bolt.organism.TopAppBarWithBackButton
import net.alrotix.components.ui.bolt.template.Scaffold
import net.alrotix.components.ui.bolt.theme.BoltTheme
import net.alrotix.feature.navigation.drawer.dropdown.R
import net.alrotix.feature.navigation.drawer.dropdown.rule.RULE_CATEGORY_KEYS
import net.alrotix.feature.navigation.drawer.dropdown.rule.label
import net.alrotix.feature.navigation.drawer.dropdown.rule.needsCategory
import net.alrotix.feature.navigation.drawer.dropdown.rule.needsHeaderField
import net.alrotix.feature.navigation.drawer.dropdown.rule.needsMatchValue
import net.alrotix.feature.navigation.drawer.dropdown.rule.needsTargetFolder
import net.alrotix.feature.navigation.drawer.dropdown.rule.ruleCategoryLabel

/**
 * Like the rules list, this screen keeps no state of its own: every input sends the changed rule
 * out through dispatch.
 */
@Composable
@Suppress("FunctionNaming")
internal fun RuleEditorScreen(
    state: RuleEditorContract.State,
    dispatch: (RuleEditorContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val rule = state.rule
    // Wrapping edits here lets each input just build the changed rule.
    val change = { changed: Rule -> dispatch(RuleEditorContract.Event.OnRuleChange(changed)) }
    // The column applies the scaffold's padding before the scroll modifier, so the scrolling area
    // starts below the top bar, and the default spacing after it, so that inner margin scrolls
    // with the inputs.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBarWithBackButton(
                title = stringResource(R.string.navigation_drawer_dropdown_rule_editor_title),
                onBackClick = { dispatch(RuleEditorContract.Event.OnBackClick) },
                actions = {
                    ButtonIcon(
                        onClick = { dispatch(RuleEditorContract.Event.OnSaveClick) },
                        imageVector = Icons.Outlined.check,
                        contentDescription = stringResource(R.string.navigation_drawer_dropdown_rule_editor_save),
                    )
                },
            )
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(BoltTheme.spacings.default),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacings.half),
        ) {
            TextFieldOutlined(
                value = rule.name,
                onValueChange = { change(rule.copy(name = it)) },
                label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_name),
            )
            // Every condition is offered, including those whose isAvailable is false; each is
            // shown through the feature's label extension.
            Picker(
                label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_condition),
                selected = rule.conditionType,
                options = RuleConditionType.entries,
                optionLabel = { it.label() },
                onSelect = { change(rule.copy(conditionType = it)) },
            )
            // A category condition takes its match value from the fixed category keys instead of
            // free text; this branch is tested first, so it gets the picker whatever
            // needsMatchValue says for HAS_CATEGORY.
            if (rule.conditionType == RuleConditionType.HAS_CATEGORY) {
                CategoryPicker(selected = rule.matchValue, onSelect = { change(rule.copy(matchValue = it)) })
            } else if (rule.conditionType.needsMatchValue()) {
                TextFieldOutlined(
                    value = rule.matchValue,
                    onValueChange = { change(rule.copy(matchValue = it)) },
                    label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_match_value),
                )
            }
            // When the condition changes, a header field typed earlier stays in the rule even
            // while this input is hidden, and is saved with it.
            if (rule.conditionType.needsHeaderField()) {
                TextFieldOutlined(
                    value = rule.headerField,
                    onValueChange = { change(rule.copy(headerField = it)) },
                    label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_header_field),
                )
            }
            // Every action is offered, including those whose isAvailable is false.
            Picker(
                label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_action),
                selected = rule.actionType,
                options = RuleActionType.entries,
                optionLabel = { it.label() },
                onSelect = { change(rule.copy(actionType = it)) },
            )
            // Switching to an action that hides this field keeps the old targetFolder in the rule,
            // and it is stored on save.
            if (rule.actionType.needsTargetFolder()) {
                TextFieldOutlined(
                    value = rule.targetFolder,
                    onValueChange = { change(rule.copy(targetFolder = it)) },
                    label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_target_folder),
                )
            }
            // The chosen key goes into category, separate from the matchValue that a category
            // condition uses.
            if (rule.actionType.needsCategory()) {
                CategoryPicker(selected = rule.category, onSelect = { change(rule.copy(category = it)) })
            }
            // The label's weight takes all leftover width, which pushes the switch to the row's
            // end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextBodyLarge(
                    text = stringResource(R.string.navigation_drawer_dropdown_rule_editor_stop_processing),
                    modifier = Modifier.weight(1f),
                )
                Switch(
                    checked = rule.stopProcessing,
                    onCheckedChange = { change(rule.copy(stopProcessing = it)) },
                )
            }
        }
    }
}

/**
 * Offers the keys of RULE_CATEGORY_KEYS, shows each through ruleCategoryLabel, and hands the
 * chosen key, not its label, to onSelect.
 */
@Composable
private fun CategoryPicker(selected: String, onSelect: (String) -> Unit) {
    Picker(
        label = stringResource(R.string.navigation_drawer_dropdown_rule_editor_category),
        selected = selected,
        options = RULE_CATEGORY_KEYS,
        optionLabel = { ruleCategoryLabel(it) },
        onSelect = onSelect,
    )
}
