/*
 * Declares the rules feature's use cases as functional interfaces that are invoked like functions
 * with an account id. Each returns a Flow that callers collect to wait for the change or to
 * receive the rules; SyncAccount reports its outcome as a Result.
 */
package net.alrotix.feature.navigation.drawer.dropdown.domain

import app.k9mail.legacy.mailstore.Rule
import kotlinx.coroutines.flow.Flow
import net.alrotix.feature.account.AccountId

interface DomainContract {
    interface UseCase {
        fun interface GetRules {
            operator fun invoke(accountId: AccountId): Flow<List<Rule>>
        }

        fun interface SaveRule {
            operator fun invoke(accountId: AccountId, rule: Rule): Flow<Unit>
        }

        fun interface DeleteRule {
            operator fun invoke(accountId: AccountId, ruleId: Long): Flow<Unit>
        }

        fun interface SetRuleEnabled {
            operator fun invoke(accountId: AccountId, ruleId: Long, enabled: Boolean): Flow<Unit>
        }

        fun interface ReorderRules {
            operator fun invoke(accountId: AccountId, orderedRuleIds: List<Long>): Flow<Unit>
        }

        fun interface SyncAccount {
            operator fun invoke(accountId: AccountId): Flow<Result<Unit>>
        }
    }
}
