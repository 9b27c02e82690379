package net.alrotix.feature.account

/** Identifies an account: its uuid. */
@JvmInline
value class AccountId(val value: String)
