/*
 * Maps each unified display folder kind to its fixed string id.
 */
package net.alrotix.feature.navigation.drawer.dropdown.domain.entity

internal enum class UnifiedDisplayFolderType(val id: String) {
    INBOX("unified_inbox"),
    GENERAL("unified_general"),
    NOTIFICATIONS("unified_notifications"),
    SHOPPING("unified_shopping"),
}
