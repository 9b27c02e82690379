/*
 * Deletes one rule of an account as a cold flow. The account is resolved first, then the rule is
 * removed from that account's rule store, with each step on the injected dispatcher (IO by
 * default), and a single Unit is emitted afterwards.
 */
package net.alrotix.feature.navigation.drawer.dropdown.domain.usecase

import app.k9mail.legacy.mailstore.RuleStoreProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import net.alrotix.core.android.account.LegacyAccountDtoManager
import net.alrotix.feature.account.AccountId
import net.alrotix.feature.navigation.drawer.dropdown.domain.DomainContract

class DeleteRule(
    private val accountManager: LegacyAccountDtoManager,
    private val ruleStoreProvider: RuleStoreProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DomainContract.UseCase.DeleteRule {
    /**
     * Nothing runs until the flow is collected, and each collection repeats both the lookup and
     * the deletion.
     */
    override fun invoke(accountId: AccountId, ruleId: Long): Flow<Unit> = flow {
        // Completes without emitting when the account cannot be resolved
        val legacyAccountDto = withContext(ioDispatcher) {
            accountManager.requireAccount(accountId)
        } ?: return@flow
        withContext(ioDispatcher) {
            ruleStoreProvider.getRuleStore(legacyAccountDto).deleteRule(ruleId)
        }
        // Reached only if deleteRule returns, so any exception it throws reaches the collector
        // instead.
        emit(Unit)
    }
}
