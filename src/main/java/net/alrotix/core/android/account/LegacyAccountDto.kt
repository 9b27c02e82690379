package net.alrotix.core.android.account

/** An account that the app's account setup keeps; [uuid] identifies it. */
data class LegacyAccountDto(val uuid: String)
