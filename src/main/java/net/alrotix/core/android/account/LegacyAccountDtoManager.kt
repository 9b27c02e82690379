package net.alrotix.core.android.account

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.alrotix.feature.account.AccountId

/**
 * Reads the accounts that the app's account setup keeps in the SharedPreferences file [PREFERENCES]:
 * the uuids of all accounts under [KEY_ACCOUNT_UUIDS]. An unknown id gives null.
 */
class LegacyAccountDtoManager(private val context: Context) {

    fun getById(accountId: AccountId): LegacyAccountDto? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getStringSet(KEY_ACCOUNT_UUIDS, null).orEmpty()
            .firstOrNull { it == accountId.value }
            ?.let(::LegacyAccountDto)

    fun observeById(accountId: AccountId): Flow<LegacyAccountDto?> = flow { emit(getById(accountId)) }

    companion object {
        const val PREFERENCES = "accounts"
        const val KEY_ACCOUNT_UUIDS = "accountUuids"
    }
}
