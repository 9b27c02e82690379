/*
 * Runs the rule use cases end to end by resolving each one from the global Koin context and
 * collecting its Flow into a list, so each assertion checks the full sequence of emissions. Before
 * each test, one account UUID is registered in shared preferences. After each test, Koin is
 * stopped. Reads emit one list. Writes emit one Unit for the known account and nothing for an
 * unknown one.
 */
package net.alrotix.feature.navigation.drawer.dropdown

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.k9mail.legacy.mailstore.Rule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.alrotix.core.android.account.LegacyAccountDtoManager
import net.alrotix.feature.account.AccountId
import net.alrotix.feature.navigation.drawer.dropdown.domain.DomainContract.UseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The use cases as the app's Koin joins them, over the app's rule store and accounts. */
@RunWith(RobolectricTestRunner::class)
class RuleUseCasesTest {
    private val account = AccountId("account-1")
    private val unknown = AccountId("no-such-account")

    @Before
    fun givenAccount() {
        // Only this UUID is registered, so the other id has no account behind it. commit() writes
        // synchronously, so the account exists before any use case runs.
        ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences(LegacyAccountDtoManager.PREFERENCES, 0).edit()
            .putStringSet(LegacyAccountDtoManager.KEY_ACCOUNT_UUIDS, setOf(account.value)).commit()
    }

    /**
     * The type is inferred from the call site, and Koin resolution throws if the context is not
     * running.
     */
    private inline fun <reified T : Any> useCase(): T = GlobalContext.get().get()

    /**
     * This blocks until the flow completes, so a use case whose flow never completed would hang
     * the test.
     */
    private fun <T> Flow<T>.all() = runBlocking { toList() }

    private fun rules(accountId: AccountId = account) = useCase<UseCase.GetRules>()(accountId).all()

    /**
     * GlobalContext is process-wide, so it is stopped after each test to keep one test's graph out
     * of the next.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun rulesComeBackInPositionOrderAsSet() {
        listOf("A", "B", "C").forEachIndexed { index, name ->
            assertEquals(listOf(Unit), useCase<UseCase.SaveRule>()(account, Rule(name = name, position = index)).all())
        }
        // GetRules emits a single list, and its three rules destructure in position order 0, 1, 2.
        val (a, b, c) = rules().single()
        useCase<UseCase.ReorderRules>()(account, listOf(c.id, a.id, b.id)).all()
        useCase<UseCase.SetRuleEnabled>()(account, a.id, false).all()
        useCase<UseCase.DeleteRule>()(account, b.id).all()
        // After the reorder to C, A, B, disabling A and deleting B, C is never touched, so it
        // keeps Rule's default enabled value.
        assertEquals(listOf("C" to true, "A" to false), rules().single().map { it.name to it.enabled })
    }

    @Test
    fun unknownAccountGivesEmptyListAndChangesNothing() {
        useCase<UseCase.SaveRule>()(account, Rule(name = "A")).all()
        val saved = rules().single()
        assertEquals(listOf(emptyList<Rule>()), rules(unknown))
        val id = saved.single().id
        // Every write on the unknown account must emit nothing, so the concatenated list stays
        // empty.
        val emitted = useCase<UseCase.SaveRule>()(unknown, Rule(name = "B")).all() +
            useCase<UseCase.SetRuleEnabled>()(unknown, id, false).all() +
            useCase<UseCase.DeleteRule>()(unknown, id).all() +
            useCase<UseCase.ReorderRules>()(unknown, listOf(id)).all()
        assertEquals(emptyList<Unit>(), emitted)
        assertEquals(listOf(saved), rules())
    }

    @Test
    fun syncAccountReportsFinishedCheckOnce() {
        assertEquals(listOf(Result.success(Unit)), useCase<UseCase.SyncAccount>()(account).all())
    }
}
