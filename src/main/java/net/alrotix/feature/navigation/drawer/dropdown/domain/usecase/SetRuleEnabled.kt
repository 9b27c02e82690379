/*
 * Turns a stored rule, picked by its id, on or off as a cold Flow that does nothing until it is
 * collected. On collection it looks up the account and then updates that account's rule store,
 * with both steps on the injected IO dispatcher.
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

class SetRuleEnabled(
    private val accountManager: LegacyAccountDtoManager,
    private val ruleStoreProvider: RuleStoreProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DomainContract.UseCase.SetRuleEnabled {
    override fun invoke(accountId: AccountId, ruleId: Long, enabled: Boolean): Flow<Unit> {
        return flow {
            // A null account ends the flow with no emission, so the rule's flag is left unchanged.
            val account = withContext(context = ioDispatcher) {
                accountManager.requireAccount(accountId)
            } ?: return@flow
            withContext(context = ioDispatcher) {
                ruleStoreProvider.getRuleStore(account)
                    .setRuleEnabled(ruleId, enabled)
            }
            // The single Unit is emitted only after the store call returns, so receiving it means
            // the update has finished.
            emit(Unit)
        }
    }
}
