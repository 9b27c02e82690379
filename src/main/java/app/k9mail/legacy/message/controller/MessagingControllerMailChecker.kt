package app.k9mail.legacy.message.controller

import net.alrotix.core.android.account.LegacyAccountDto

/** Checks an account's mail with its servers and reports to [listener] when the check is done. */
interface MessagingControllerMailChecker {
    fun checkMail(
        account: LegacyAccountDto?,
        ignoreLastCheckedTime: Boolean,
        useManualWakeLock: Boolean,
        notify: Boolean,
        listener: SimpleMessagingListener?,
    )
}
