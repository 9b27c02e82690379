package app.k9mail.legacy.mailstore

/**
 * A mail rule of one account: one condition and one action. [id] 0 marks a rule that is not saved
 * yet; [position] orders the rules of an account.
 */
data class Rule(
    val id: Long = 0,
    val name: String = "",
    val enabled: Boolean = true,
    val stopProcessing: Boolean = false,
    val conditionType: RuleConditionType = RuleConditionType.FROM_CONTAINS,
    val matchValue: String = "",
    val headerField: String = "",
    val actionType: RuleActionType = RuleActionType.MOVE_TO_FOLDER,
    val targetFolder: String = "",
    val category: String = "",
    val position: Int = 0,
)
