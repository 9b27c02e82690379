package net.alrotix.feature.navigation.drawer.dropdown.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import net.alrotix.core.android.account.LegacyAccountDto
import net.alrotix.core.android.account.LegacyAccountDtoManager
import net.alrotix.feature.account.AccountId

/**
 * Suspends until the [LegacyAccountDto] for [accountId] is available, returning null if no account
 * with that id is observed.
 *
 * Shared by rule use cases that need the concrete [LegacyAccountDto] to resolve the appropriate
 * `RuleStore`.
 */
internal suspend fun LegacyAccountDtoManager.requireAccount(
    accountId: AccountId,
): LegacyAccountDto? = observeById(accountId).firstOrNull()
