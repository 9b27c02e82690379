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

/**
 * Persists a new order of rules for a given account.
 *
 * @param accountManager Provides access to legacy account information via an observable API.
 * @param ruleStoreProvider Provides access to account-specific rule stores.
 * @param ioDispatcher Dispatcher used for blocking I/O operations. Defaults to [Dispatchers.IO].
 */
class ReorderRules internal constructor(
    private val accountManager: LegacyAccountDtoManager,
    private val ruleStoreProvider: RuleStoreProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DomainContract.UseCase.ReorderRules {

    override fun invoke(accountId: AccountId, orderedRuleIds: List<Long>): Flow<Unit> = flow {
        // An unknown account completes the flow without emitting, so a collector calling first()
        // would throw NoSuchElementException.
        val account = withContext(ioDispatcher) {
            accountManager.requireAccount(accountId)
        } ?: return@flow

        withContext(ioDispatcher) {
            ruleStoreProvider
                .getRuleStore(account)
                .reorderRules(orderedRuleIds)
        }

        // Unit is emitted only after the store write returns. If reorderRules throws, the
        // exception reaches the collector instead.
        emit(Unit)
    }
}
