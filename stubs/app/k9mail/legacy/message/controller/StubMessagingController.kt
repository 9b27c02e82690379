/*
 * Stand-in for the app's mail-checking engine, which syncs accounts with mail servers and lies
 * outside this module. It contacts no server: a check of an account finishes at once and is
 * reported to the listener.
 */
package app.k9mail.legacy.message.controller

import android.content.Context
import net.alrotix.core.android.account.LegacyAccountDto

class StubMessagingController(private val context: Context) : MessagingControllerMailChecker {
    override fun checkMail(
        account: LegacyAccountDto?,
        ignoreLastCheckedTime: Boolean,
        useManualWakeLock: Boolean,
        notify: Boolean,
        listener: SimpleMessagingListener?,
    ) {
        listener?.checkMailFinished(context, account)
    }
}
