package net.alrotix.feature.navigation.drawer.dropdown.domain.usecase

import app.k9mail.legacy.mailstore.Rule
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
 * Retrieves all rules for a given account.
 *
 * @param accountManager Provides access to legacy account information via an observable API.
 * @param ruleStoreProvider Provides access to account-specific rule stores.
 * @param ioDispatcher Dispatcher used for blocking I/O operations. Defaults to [Dispatchers.IO].
 */
class GetRules internal constructor(
    private val accountManager: LegacyAccountDtoManager,
    private val ruleStoreProvider: RuleStoreProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DomainContract.UseCase.GetRules {

    /**
     * Each collection reads the rules once and emits a single list, so later rule changes are not
     * observed.
     */
    override fun invoke(accountId: AccountId): Flow<List<Rule>> = flow {
        val account = withContext(ioDispatcher) {
            accountManager.requireAccount(accountId)
        }

        // A missing account yields an empty list, so collectors always receive exactly one value.
        if (account == null) {
            emit(emptyList())
            return@flow
        }

        val rules = withContext(ioDispatcher) {
            ruleStoreProvider.getRuleStore(account).getRules()
        }

        // Emit outside withContext, because emitting from another context breaks the flow
        // builder's context rule.
        emit(rules)
    }
}
