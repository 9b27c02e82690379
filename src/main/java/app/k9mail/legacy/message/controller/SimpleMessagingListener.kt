package app.k9mail.legacy.message.controller

import android.content.Context
import net.alrotix.core.android.account.LegacyAccountDto

/** Listener of the mail-checking engine; each callback does nothing unless overridden. */
open class SimpleMessagingListener {
    open fun checkMailFinished(context: Context?, account: LegacyAccountDto?) = Unit
}
