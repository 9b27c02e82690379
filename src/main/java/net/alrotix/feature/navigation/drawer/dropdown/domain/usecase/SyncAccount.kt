/*
 * Runs a manual mail check for one account and exposes its end as a cold Flow. The flow emits a
 * single success result when the controller's listener reports that checking has finished, and
 * then completes.
 */
package net.alrotix.feature.navigation.drawer.dropdown.domain.usecase

import android.content.Context
import app.k9mail.legacy.message.controller.MessagingControllerMailChecker
import app.k9mail.legacy.message.controller.SimpleMessagingListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import net.alrotix.core.android.account.LegacyAccountDto
import net.alrotix.core.android.account.LegacyAccountDtoManager
import net.alrotix.feature.account.AccountId
import net.alrotix.feature.navigation.drawer.dropdown.domain.DomainContract

internal class SyncAccount(
    private val accountManager: LegacyAccountDtoManager,
    private val messagingController: MessagingControllerMailChecker,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : DomainContract.UseCase.SyncAccount {
    override fun invoke(accountId: AccountId): Flow<Result<Unit>> {
        // callbackFlow turns the listener callback into flow values, and each new collection
        // starts its own check. The block runs on the context passed to flowOn, which is the IO
        // dispatcher unless the constructor is given another.
        return callbackFlow {
            // Reports completion of the mail check and closes the flow
            val listener = object : SimpleMessagingListener() {
                override fun checkMailFinished(context: Context?, account: LegacyAccountDto?) {
                    trySend(Result.success(Unit))
                    close()
                }
            }
            val dto = accountManager.getById(accountId)
            messagingController.checkMail(
                account = dto,
                ignoreLastCheckedTime = true,
                useManualWakeLock = true,
                notify = true,
                listener = listener,
            )
            // Suspends until the listener calls close() or the collector cancels. Without it,
            // callbackFlow fails with an IllegalStateException as soon as the block returns.
            awaitClose()
        }.flowOn(coroutineContext)
    }
}
