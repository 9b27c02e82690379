/*
 * Lists the kinds of condition a rule can test; isAvailable counts as checkable the entries up to
 * HAS_ATTACHMENT plus HAS_CATEGORY, so reordering entries changes that set.
 */
package app.k9mail.legacy.mailstore

enum class RuleConditionType {
    FROM_CONTAINS,
    TO_CONTAINS,
    CC_CONTAINS,
    TO_OR_CC_CONTAINS,
    SENT_ONLY_TO_ME,
    SUBJECT_CONTAINS,
    BODY_CONTAINS,
    SUBJECT_OR_BODY_CONTAINS,
    HEADER_CONTAINS,
    HAS_ATTACHMENT,
    MESSAGE_SIZE_IN_RANGE,
    DATE_RANGE,
    FROM_EXTERNAL,
    IMPORTANCE_IS,
    SENSITIVITY_IS,
    HAS_CATEGORY,
    FORM_NAME_IS,
    ;

    /** True for the conditions that this app can check. */
    fun isAvailable(): Boolean = ordinal <= HAS_ATTACHMENT.ordinal || this == HAS_CATEGORY
}
