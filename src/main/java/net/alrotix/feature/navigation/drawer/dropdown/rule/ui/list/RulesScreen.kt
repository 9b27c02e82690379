/*
 * Draws a list of rules with a back-arrow top bar and a floating add button, and turns every user
 * action into a RulesContract.Event passed to onEvent instead of changing anything itself. Only
 * state.rules and state.isLoading are read. Each row shows the rule's name, an optional
 * stop-processing note, an enabled switch, move-up and move-down buttons and a delete button. Row
 * position decides which move buttons are enabled, but every event carries the rule id rather than
 * the index.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.k9mail.legacy.mailstore.Rule
import net.alrotix.components.ui.bolt.atom.Switch
import net.alrotix.components.ui.bolt.atom.button.ButtonIcon
import net.alrotix.components.ui.bolt.atom.icon.Icons
import net.alrotix.components.ui.bolt.atom.text.TextBodyLarge
import net.alrotix.components.ui.bolt.atom.text.TextBodyMedium
import net.alrotix.components.ui.bolt.organism.TopAppBarWithBackButton
import net.alrotix.components.ui.bolt.template.Scaffold
import net.alrotix.components.ui.bolt.theme.BoltTheme
import net.alrotix.feature.navigation.drawer.dropdown.R

@Composable
@Suppress("FunctionNaming")
internal fun RulesScreen(
    state: RulesContract.State,
    onEvent: (RulesContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBarWithBackButton(
                title = stringResource(R.string.navigation_drawer_dropdown_rules_title),
                onBackClick = { onEvent(RulesContract.Event.OnBackClick) },
            )
        },
        floatingActionButton = {
            ButtonIcon(
                onClick = { onEvent(RulesContract.Event.OnAddRuleClick) },
                imageVector = Icons.Outlined.add,
                contentDescription =
                    stringResource(
                        R.string.navigation_drawer_dropdown_rules_add_content_description,
                    ),
            )
        },
    ) { contentPadding ->
        if (state.rules.isEmpty() && !state.isLoading) {
            // This branch runs only when the list is empty and loading has finished; while loading
            // with no rules, the else branch draws a LazyColumn with zero items, so the empty
            // message does not show before the data arrives.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TextBodyLarge(
                    text = stringResource(R.string.navigation_drawer_dropdown_rules_empty),
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
            ) {
                // Keying by rule.id keeps each item's identity when rules are reordered, and
                // LazyColumn requires the keys to be unique. With three rules, index 0 gets
                // canMoveUp false and index 2, the lastIndex, gets canMoveDown false. A single
                // rule has both buttons disabled.
                itemsIndexed(
                    items = state.rules,
                    key = { _, rule -> rule.id },
                ) { index, rule ->
                    RuleListItem(
                        rule = rule,
                        canMoveUp = index > 0,
                        canMoveDown = index < state.rules.lastIndex,
                        onClick = { onEvent(RulesContract.Event.OnEditRuleClick(rule.id)) },
                        onToggleEnabled = { enabled ->
                            onEvent(RulesContract.Event.OnToggleEnabled(rule.id, enabled))
                        },
                        onDelete = { onEvent(RulesContract.Event.OnDeleteRule(rule.id)) },
                        onMoveUp = { onEvent(RulesContract.Event.OnMoveUp(rule.id)) },
                        onMoveDown = { onEvent(RulesContract.Event.OnMoveDown(rule.id)) },
                    )
                }
            }
        }
    }
}

@Composable
private fun RuleListItem(
    rule: Rule,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onClick: () -> Unit,
    onToggleEnabled: (Boolean) -> Unit,
    onDelete: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = BoltTheme.spacings.default,
                vertical = BoltTheme.spacings.quarter,
            ),
        horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacings.half),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only this text column is clickable, so taps on the switch or the buttons do not also
        // send OnEditRuleClick. weight(1f) gives it the width left after the fixed-size controls.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextBodyLarge(text = rule.name)
            // The note appears only for rules that have stopProcessing set; other rows show just
            // the name.
            if (rule.stopProcessing) {
                TextBodyMedium(
                    text = stringResource(R.string.navigation_drawer_dropdown_rule_editor_stop_processing),
                )
            }
        }
        // The checked value comes straight from state, and a toggle only sends an event. The
        // switch therefore changes only when new state with the updated rule arrives.
        Switch(
            checked = rule.enabled,
            onCheckedChange = onToggleEnabled,
        )
        RuleMoveButtons(
            canMoveUp = canMoveUp,
            canMoveDown = canMoveDown,
            onMoveUp = onMoveUp,
            onMoveDown = onMoveDown,
        )
        // Sends OnDeleteRule as soon as the button is tapped; this screen asks for no
        // confirmation.
        ButtonIcon(
            onClick = onDelete,
            imageVector = Icons.Outlined.delete,
            contentDescription =
                stringResource(
                    R.string.navigation_drawer_dropdown_rules_delete_content_description,
                ),
        )
    }
}

/**
 * The RowScope receiver means this can only be called inside a Row. Its two buttons are emitted as
 * direct children of that Row, so the row's spacedBy spacing and vertical centring apply to each
 * button.
 */
@Composable
private fun RowScope.RuleMoveButtons(
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
) {
    // A disabled button ignores clicks, so for the first row onMoveUp is never sent.
    ButtonIcon(
        onClick = onMoveUp,
        imageVector = Icons.Outlined.expandLess,
        enabled = canMoveUp,
        contentDescription =
            stringResource(
                R.string.navigation_drawer_dropdown_rules_move_up_content_description,
            ),
    )
    ButtonIcon(
        onClick = onMoveDown,
        imageVector = Icons.Outlined.expandMore,
        enabled = canMoveDown,
        contentDescription =
            stringResource(
                R.string.navigation_drawer_dropdown_rules_move_down_content_description,
            ),
    )
}
