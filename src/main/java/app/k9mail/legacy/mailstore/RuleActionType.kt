package app.k9mail.legacy.mailstore

enum class RuleActionType {
    MOVE_TO_FOLDER,
    COPY_TO_FOLDER,
    DELETE,
    MARK_AS_READ,
    MARK_AS_FLAGGED,
    ASSIGN_CATEGORY,
    CHANGE_IMPORTANCE,
    CHANGE_SENSITIVITY,
    FORWARD_TO,
    FORWARD_AS_ATTACHMENT,
    DESKTOP_NOTIFICATION,
    PLAY_SOUND,
    PUSH_NOTIFICATION,
    AUTO_REPLY_WITH_TEMPLATE,
    RUN_SCRIPT,
    ;

    /** True for the actions that this app can carry out. */
    fun isAvailable(): Boolean = ordinal <= ASSIGN_CATEGORY.ordinal
}
