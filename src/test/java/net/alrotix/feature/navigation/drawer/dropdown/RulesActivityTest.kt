/*
 * Exercises RulesActivity through Compose semantics under Robolectric. Each test seeds the rule
 * store for one account, starts the screen the way the drawer does, and acts on nodes found by
 * text, content description or toggle state. It then checks both what is shown and what the store
 * holds. Store reads resolve through the live Koin context, so they see the same store the screen
 * writes to. Waits are bounded at five seconds.
 */
package net.alrotix.feature.navigation.drawer.dropdown

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.k9mail.legacy.mailstore.Rule
import app.k9mail.legacy.mailstore.RuleActionType
import app.k9mail.legacy.mailstore.RuleConditionType
import app.k9mail.legacy.mailstore.RuleStore
import app.k9mail.legacy.mailstore.RuleStoreProvider
import net.alrotix.core.android.account.LegacyAccountDto
import net.alrotix.core.android.account.LegacyAccountDtoManager
import net.alrotix.feature.navigation.drawer.dropdown.rule.RulesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The jobs of the rules screen, as a user does them on RulesActivity through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class RulesActivityTest {
    /**
     * The rule is empty because ActivityScenario starts the activity, while this rule only finds
     * and drives the shown nodes.
     */
    @get:org.junit.Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The store is resolved again on every read, so after stopKoin it follows whatever context the
     * current test is running.
     */
    private val store: RuleStore
        get() = GlobalContext.get().get<RuleStoreProvider>().getRuleStore(LegacyAccountDto(ACCOUNT))

    @After
    fun tearDown() = stopKoin()

    /** Saves an account as the app's account setup does, and [names] as its rules, in that order. */
    private fun givenRules(vararg names: String) {
        // Registering the UUID makes ACCOUNT a known account, and any other id stays unknown.
        app.getSharedPreferences(LegacyAccountDtoManager.PREFERENCES, 0).edit()
            .putStringSet(LegacyAccountDtoManager.KEY_ACCOUNT_UUIDS, setOf(ACCOUNT)).commit()
        // Only the first rule is enabled and stops further processing, and positions follow
        // argument order, so givenRules("Beta", "Alpha") puts Beta at 0.
        names.forEachIndexed { index, name ->
            store.saveRule(Rule(name = name, stopProcessing = index == 0, enabled = index == 0, position = index))
        }
    }

    /** Opens the rules from another activity, as the app's drawer does. */
    private fun launch(accountId: String = ACCOUNT): ActivityScenario<RulesActivity> {
        // A plain Activity driven through setup() acts as the caller.
        val drawer = Robolectric.buildActivity(Activity::class.java).setup().get()
        RulesActivity.launch(drawer, accountId)
        // Robolectric records the started intent instead of launching it, so the intent is taken
        // from the shadow and handed to ActivityScenario.
        return ActivityScenario.launch(shadowOf(drawer).nextStartedActivity)
    }

    /** Waits until the list shows, with or without [text]. */
    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(5_000) {
        // Requiring the Add rule node as well keeps a wait with present = false from passing
        // before the list has loaded.
        compose.onAllNodesWithContentDescription("Add rule").fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun open(vararg names: String) {
        givenRules(*names)
        launch()
        // With no names, the empty-state message is what the wait looks for.
        waitFor(names.firstOrNull() ?: "No rules yet")
    }

    /**
     * The index counts toggleable nodes in the semantics tree's order.
     */
    private fun switch(index: Int) = compose.onAllNodes(isToggleable())[index]

    /**
     * Scrolling first lets nodes outside the visible area of a scrolling list or menu be clicked.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    private fun clickIcon(description: String, index: Int = 0) =
        compose.onAllNodesWithContentDescription(description)[index].performClick()

    /**
     * This is the top edge in root coordinates, so a smaller value means the node is higher on
     * screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun showsRulesInSavedOrder() {
        open("Beta", "Alpha")
        // Beta was saved at position 0, so it must sit above Alpha even though Alpha sorts first
        // by name.
        assertTrue(top("Beta") < top("Alpha"))
        // Only Beta has stopProcessing set, so the label appears once.
        compose.onAllNodesWithText("Stop processing more rules").assertCountEquals(1)
        // The switches mirror the seeded flags: Beta is enabled and Alpha is not.
        switch(0).assertIsOn()
        switch(1).assertIsOff()
    }

    @Test
    fun unknownAccountShowsEmptyMessage() {
        givenRules("Alpha")
        // Rules exist for ACCOUNT, yet an id with no registered account must still show the empty
        // message.
        launch("no-such-account")
        waitFor("No rules yet")
    }

    @Test
    fun backFinishesActivity() {
        // No rules are saved here, only the registered account.
        givenRules()
        lateinit var activity: RulesActivity
        launch().onActivity { activity = it }
        clickIcon("Back")
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun switchDisablesRule() {
        open("A", "B", "C")
        switch(0).performClick()
        // A was the only enabled rule, so turning it off leaves all three switches off.
        compose.waitUntil(5_000) { compose.onAllNodes(isOff()).fetchSemanticsNodes().size == 3 }
        assertEquals(listOf(false, false, false), store.getRules().map { it.enabled })
    }

    @Test
    fun deleteRemovesRule() {
        open("A", "B", "C")
        // Index 1 is the delete icon of B in the middle row.
        clickIcon("Delete rule", 1)
        waitFor("B", present = false)
        assertEquals(listOf("A", "C"), store.getRules().map { it.name })
    }

    @Test
    fun moveUpReordersRules() {
        open("A", "B", "C")
        // The first row cannot move up and the last row cannot move down.
        compose.onAllNodesWithContentDescription("Move up")[0].assertIsNotEnabled()
        compose.onAllNodesWithContentDescription("Move down")[2].assertIsNotEnabled()
        // Moving C up swaps it with B.
        clickIcon("Move up", 2)
        compose.waitUntil(5_000) { top("C") < top("B") }
        assertEquals(listOf("A", "C", "B"), store.getRules().map { it.name })
    }

    @Test
    fun addRule() {
        open("A")
        clickIcon("Add rule")
        compose.onNodeWithText("Name").performTextInput("Offers")
        click("Condition")
        click("Subject contains")
        compose.onNodeWithText("Match value").performTextInput("sale")
        compose.onNodeWithText("Target folder").performTextInput("Junk")
        clickIcon("Save")
        waitFor("Offers")
        // Fields not set here keep Rule's defaults. The category comes back as GENERAL although
        // none was picked, and position 1 follows A at 0.
        val expected = Rule(
            name = "Offers",
            conditionType = RuleConditionType.SUBJECT_CONTAINS,
            matchValue = "sale",
            targetFolder = "Junk",
            category = "GENERAL",
            position = 1,
        )
        // The store assigns the id, so it is zeroed before comparing.
        assertEquals(expected, store.getRules().last().copy(id = 0))
    }

    @Test
    fun editRule() {
        open("A", "B")
        val saved = store.getRules()
        click("A")
        // The editor's name field holds A, so this replaces the rule's name.
        compose.onNodeWithText("A").performTextReplacement("Dropped")
        // Leaving by Back discards the edit, so the store must be unchanged afterwards.
        clickIcon("Back")
        waitFor("B")
        assertEquals(saved, store.getRules())
        click("A")
        compose.onNodeWithText("A").performTextReplacement("Renamed")
        clickIcon("Save")
        waitFor("Renamed")
        // Only the first rule's name changes, while B and every other field stay as saved.
        assertEquals(listOf(saved[0].copy(name = "Renamed"), saved[1]), store.getRules())
    }

    @Test
    fun editorShowsInputsByType() {
        // Starting from an empty store means the saved rule is the only one to check.
        open()
        clickIcon("Add rule")
        click("Condition")
        click("Header contains")
        compose.onNodeWithText("Header field").assertExists()
        click("Condition")
        click("Has attachment")
        compose.onNodeWithText("Match value").assertDoesNotExist()
        compose.onNodeWithText("Header field").assertDoesNotExist()
        click("Action")
        // The forward action is listed but marked as not available.
        compose.onNodeWithText("Forward to (not available)").assertExists()
        click("Assign category")
        compose.onNodeWithText("Target folder").assertDoesNotExist()
        click("Category")
        click("Shopping")
        clickIcon("Save")
        // The empty message disappearing means the new rule is now listed.
        waitFor("No rules yet", present = false)
        // The name and match value keep their defaults, since nothing was typed, and the picked
        // category is stored as SHOPPING.
        val expected = Rule(
            conditionType = RuleConditionType.HAS_ATTACHMENT,
            actionType = RuleActionType.ASSIGN_CATEGORY,
            category = "SHOPPING",
        )
        assertEquals(expected, store.getRules().single().copy(id = 0))
    }

    private companion object {
        /**
         * The same id keys both the preferences entry and the store's account.
         */
        const val ACCOUNT = "account-1"
    }
}
