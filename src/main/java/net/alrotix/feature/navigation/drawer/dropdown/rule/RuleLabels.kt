/*
 * Maps rule condition and action values to localized labels for the rule editor. It also decides
 * which extra inputs each type needs: match text, a header name, a target folder or a category.
 * Labels are read through Compose string resources, so the label functions can only be called
 * during composition. The needs* predicates are plain functions that can be called anywhere.
 * Category keys resolve to labels, and GENERAL is the fallback for any key not matched.
 */
package net.alrotix.feature.navigation.drawer.dropdown.rule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.k9mail.legacy.mailstore.RuleActionType
import app.k9mail.legacy.mailstore.RuleConditionType
import net.alrotix.feature.navigation.drawer.dropdown.R

/** Keys of the categories offered by the rule editor category pickers, in display order. */
internal val RULE_CATEGORY_KEYS = listOf("GENERAL", "NOTIFICATIONS", "SHOPPING")

/**
 * Picks the resource for the condition's name, then appends the shared unavailable suffix when
 * isAvailable() returns false. The suffix is joined directly after the name with no separator
 * added here, so for a name N and suffix S the result is exactly NS. Any spacing has to come from
 * the suffix resource itself.
 */
@Composable
internal fun RuleConditionType.label(): String {
    val localized = stringResource(
        when (this) {
            RuleConditionType.FROM_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_from_contains
            RuleConditionType.TO_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_to_contains
            RuleConditionType.CC_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_cc_contains
            RuleConditionType.TO_OR_CC_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_to_or_cc_contains
            RuleConditionType.SENT_ONLY_TO_ME -> R.string.navigation_drawer_dropdown_rule_condition_sent_only_to_me
            RuleConditionType.SUBJECT_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_subject_contains
            RuleConditionType.BODY_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_body_contains
            RuleConditionType.SUBJECT_OR_BODY_CONTAINS ->
                R.string.navigation_drawer_dropdown_rule_condition_subject_or_body_contains
            RuleConditionType.HEADER_CONTAINS -> R.string.navigation_drawer_dropdown_rule_condition_header_contains
            RuleConditionType.HAS_ATTACHMENT -> R.string.navigation_drawer_dropdown_rule_condition_has_attachment
            RuleConditionType.MESSAGE_SIZE_IN_RANGE ->
                R.string.navigation_drawer_dropdown_rule_condition_message_size_in_range
            RuleConditionType.DATE_RANGE -> R.string.navigation_drawer_dropdown_rule_condition_date_range
            RuleConditionType.FROM_EXTERNAL -> R.string.navigation_drawer_dropdown_rule_condition_from_external
            RuleConditionType.IMPORTANCE_IS -> R.string.navigation_drawer_dropdown_rule_condition_importance_is
            RuleConditionType.SENSITIVITY_IS -> R.string.navigation_drawer_dropdown_rule_condition_sensitivity_is
            RuleConditionType.HAS_CATEGORY -> R.string.navigation_drawer_dropdown_rule_condition_has_category
            RuleConditionType.FORM_NAME_IS -> R.string.navigation_drawer_dropdown_rule_condition_form_name_is
        },
    )
    // Both resource lookups happen during composition, so the label updates when the locale
    // changes.
    return if (isAvailable()) {
        localized
    } else {
        localized +
            stringResource(R.string.navigation_drawer_dropdown_rule_editor_unavailable_suffix)
    }
}

/**
 * Works the same way as the condition label: it picks the action's name resource and appends the
 * unavailable suffix when isAvailable() returns false.
 */
@Composable
internal fun RuleActionType.label(): String {
    val localized = stringResource(
        when (this) {
            RuleActionType.MOVE_TO_FOLDER -> R.string.navigation_drawer_dropdown_rule_action_move_to_folder
            RuleActionType.COPY_TO_FOLDER -> R.string.navigation_drawer_dropdown_rule_action_copy_to_folder
            RuleActionType.DELETE -> R.string.navigation_drawer_dropdown_rule_action_delete
            RuleActionType.MARK_AS_READ -> R.string.navigation_drawer_dropdown_rule_action_mark_as_read
            RuleActionType.MARK_AS_FLAGGED -> R.string.navigation_drawer_dropdown_rule_action_mark_as_flagged
            RuleActionType.ASSIGN_CATEGORY -> R.string.navigation_drawer_dropdown_rule_action_assign_category
            RuleActionType.CHANGE_IMPORTANCE -> R.string.navigation_drawer_dropdown_rule_action_change_importance
            RuleActionType.CHANGE_SENSITIVITY -> R.string.navigation_drawer_dropdown_rule_action_change_sensitivity
            RuleActionType.FORWARD_TO -> R.string.navigation_drawer_dropdown_rule_action_forward_to
            RuleActionType.FORWARD_AS_ATTACHMENT ->
                R.string.navigation_drawer_dropdown_rule_action_forward_as_attachment
            RuleActionType.DESKTOP_NOTIFICATION -> R.string.navigation_drawer_dropdown_rule_action_desktop_notification
            RuleActionType.PLAY_SOUND -> R.string.navigation_drawer_dropdown_rule_action_play_sound
            RuleActionType.PUSH_NOTIFICATION -> R.string.navigation_drawer_dropdown_rule_action_push_notification
            RuleActionType.AUTO_REPLY_WITH_TEMPLATE ->
                R.string.navigation_drawer_dropdown_rule_action_auto_reply_with_template
            RuleActionType.RUN_SCRIPT -> R.string.navigation_drawer_dropdown_rule_action_run_script
        },
    )
    return if (isAvailable()) {
        localized
    } else {
        localized +
            stringResource(R.string.navigation_drawer_dropdown_rule_editor_unavailable_suffix)
    }
}

/** True when the rule's match value / condition argument needs a free-form text input. */
internal fun RuleConditionType.needsMatchValue(): Boolean = when (this) {
    // HAS_ATTACHMENT is the only condition listed as needing no text. Every other condition,
    // including any added later, falls to the else branch and gets a text input.
    RuleConditionType.HAS_ATTACHMENT -> false

    else -> true
}

/** True when the rule needs a separate header field name. */
internal fun RuleConditionType.needsHeaderField(): Boolean = this == RuleConditionType.HEADER_CONTAINS

/** True when the rule's action target is a folder picker. */
internal fun RuleActionType.needsTargetFolder(): Boolean = when (this) {
    // Every action is listed and there is no else branch, so a new RuleActionType forces a
    // compile-time decision here. Only the two folder actions return true.
    RuleActionType.MOVE_TO_FOLDER -> true
    RuleActionType.COPY_TO_FOLDER -> true

    RuleActionType.DELETE -> false
    RuleActionType.MARK_AS_READ -> false
    RuleActionType.MARK_AS_FLAGGED -> false
    RuleActionType.ASSIGN_CATEGORY -> false
    RuleActionType.CHANGE_IMPORTANCE -> false
    RuleActionType.CHANGE_SENSITIVITY -> false
    RuleActionType.FORWARD_TO -> false
    RuleActionType.FORWARD_AS_ATTACHMENT -> false
    RuleActionType.DESKTOP_NOTIFICATION -> false
    RuleActionType.PLAY_SOUND -> false
    RuleActionType.PUSH_NOTIFICATION -> false
    RuleActionType.AUTO_REPLY_WITH_TEMPLATE -> false
    RuleActionType.RUN_SCRIPT -> false
}

/** True when the action needs a category-name input. */
internal fun RuleActionType.needsCategory(): Boolean = when (this) {
    // Only ASSIGN_CATEGORY shows the category input. As in needsTargetFolder, the exhaustive
    // listing makes a new action type fail compilation until it is classified.
    RuleActionType.ASSIGN_CATEGORY -> true

    RuleActionType.MOVE_TO_FOLDER -> false
    RuleActionType.COPY_TO_FOLDER -> false
    RuleActionType.DELETE -> false
    RuleActionType.MARK_AS_READ -> false
    RuleActionType.MARK_AS_FLAGGED -> false
    RuleActionType.CHANGE_IMPORTANCE -> false
    RuleActionType.CHANGE_SENSITIVITY -> false
    RuleActionType.FORWARD_TO -> false
    RuleActionType.FORWARD_AS_ATTACHMENT -> false
    RuleActionType.DESKTOP_NOTIFICATION -> false
    RuleActionType.PLAY_SOUND -> false
    RuleActionType.PUSH_NOTIFICATION -> false
    RuleActionType.AUTO_REPLY_WITH_TEMPLATE -> false
    RuleActionType.RUN_SCRIPT -> false
}

/**
 * The match is exact and case-sensitive. Any key other than NOTIFICATIONS or SHOPPING gets the
 * general label, so GENERAL, an empty string, an unknown key and "shopping" in lowercase all show
 * the general label.
 */
@Composable
internal fun ruleCategoryLabel(key: String): String = stringResource(
    when (key) {
        "NOTIFICATIONS" -> R.string.navigation_drawer_dropdown_rule_category_notifications
        "SHOPPING" -> R.string.navigation_drawer_dropdown_rule_category_shopping

        else -> R.string.navigation_drawer_dropdown_rule_category_general
    },
)
