/*
 * Hosts a rules list and a rule editor in one activity, switching between them with a saveable
 * flag rather than separate destinations. The account id from the launching intent initializes the
 * list view model. The list's OpenRuleEditor effect primes the editor view model from the current
 * list state and then reveals the editor. The editor's NavigateBack effect hides it again and
 * reloads the list. Each view model's state is collected lifecycle-aware and paired with its event
 * sender through StateDispatch before rendering inside the feature theme.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.alrotix.core.ui.contract.mvi.StateDispatch
import net.alrotix.core.ui.theme.api.FeatureThemeProvider
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorContract
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorScreen
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorViewModel
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesContract
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesScreen
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Standalone activity that shows the rules list of an account and, on demand, the rule editor.
 */
class RulesActivity : ComponentActivity() {

    private val themeProvider: FeatureThemeProvider by inject()

    private val rulesViewModel: RulesViewModel by viewModel()
    private val ruleEditorViewModel: RuleEditorViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // error throws IllegalStateException, so starting this activity without the extra crashes
        // it; launch always supplies the extra.
        val accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID)
            ?: error("Missing account id")

        // Runs on every onCreate, including recreation after a configuration change, so Initialize
        // may arrive more than once for the same view model.
        rulesViewModel.event(RulesContract.Event.Initialize(accountId))

        setContent {
            // rememberSaveable keeps the editor visible across recreation; a plain remember would
            // drop back to the list.
            val showRuleEditor = rememberSaveable { mutableStateOf(false) }

            val rulesStateValue = rulesViewModel.state.collectAsStateWithLifecycle()
            // Keying remember on the view model keeps one lambda instance across recompositions,
            // so screens receiving it do not see a new callback each time.
            val rulesEvent = remember(rulesViewModel) {
                { event: RulesContract.Event -> rulesViewModel.event(event) }
            }

            LaunchedEffect(rulesViewModel.effect) {
                rulesViewModel.effect.collect { effect ->
                    when (effect) {
                        is RulesContract.Effect.OpenRuleEditor -> {
                            // Reads the latest list state at the moment the effect arrives; rule
                            // is null when no listed rule matches effect.ruleId.
                            val rule = rulesViewModel.state.value.rules
                                .firstOrNull { it.id == effect.ruleId }
                            // The editor must be initialized before the flag flips below, so its
                            // first frame already shows this rule.
                            ruleEditorViewModel.event(
                                RuleEditorContract.Event.Initialize(
                                    accountId = accountId,
                                    ruleCount = rulesViewModel.state.value.rules.size,
                                    rule = rule,
                                ),
                            )
                            showRuleEditor.value = true
                        }
                        // Closing the list screen closes the whole activity.
                        RulesContract.Effect.NavigateBack -> finish()
                    }
                }
            }

            val (rulesState, rulesDispatch) = StateDispatch(rulesStateValue, rulesEvent)

            val ruleEditorStateValue = ruleEditorViewModel.state.collectAsStateWithLifecycle()
            val ruleEditorEvent = remember(ruleEditorViewModel) {
                { event: RuleEditorContract.Event -> ruleEditorViewModel.event(event) }
            }

            LaunchedEffect(ruleEditorViewModel.effect) {
                ruleEditorViewModel.effect.collect { effect ->
                    when (effect) {
                        RuleEditorContract.Effect.NavigateBack -> {
                            showRuleEditor.value = false
                            // Reloads after the editor closes so the list reflects what the editor
                            // did.
                            rulesViewModel.reload()
                        }
                    }
                }
            }

            val (ruleEditorState, ruleEditorDispatch) = StateDispatch(ruleEditorStateValue, ruleEditorEvent)

            themeProvider.WithTheme {
                if (showRuleEditor.value) {
                    RuleEditorScreen(
                        state = ruleEditorState.value,
                        dispatch = ruleEditorDispatch,
                    )
                } else {
                    RulesScreen(
                        state = rulesState.value,
                        onEvent = rulesDispatch,
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT_ID = "account_id"

        /**
         * Entry point for other screens; it sets the account id extra that onCreate requires.
         */
        fun launch(context: Context, accountId: String) {
            context.startActivity(
                Intent(context, RulesActivity::class.java).apply {
                    putExtra(EXTRA_ACCOUNT_ID, accountId)
                },
            )
        }
    }
}
