/*
 * Saves a rule for an account as a cold Flow that does nothing until it is collected. On
 * collection it looks up the account, then saves the rule to that account's rule store, with both
 * steps on the injected IO dispatcher.
 */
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

class SaveRule(
    private val accountManager: LegacyAccountDtoManager,
    private val ruleStoreProvider: RuleStoreProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DomainContract.UseCase.SaveRule {
    override fun invoke(accountId: AccountId, rule: Rule): Flow<Unit> {
        return flow {
            // If the account lookup yields null, the flow completes without emitting, so the save
            // is skipped.
            val account = withContext(context = ioDispatcher) {
                accountManager.requireAccount(accountId)
            } ?: return@flow
            withContext(context = ioDispatcher) {
                ruleStoreProvider.getRuleStore(account)
                    .saveRule(rule)
            }
            // The emit comes after withContext returns, so a collector that receives Unit knows
            // the save has finished; an exception from the store reaches the collector instead.
            emit(Unit)
        }
    }
}
