/*
 * Reads and writes one account's rules in the shared rules table, filtering reads, updates and
 * deletes by the account uuid given at construction. Rows become Rule objects through toRule, with
 * enums kept by name and booleans as 0 or 1. Changes of position go through reorderRules, which
 * runs its updates in one transaction.
 */
package app.k9mail.legacy.mailstore

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.database.sqlite.transaction

/** The rules of one account, kept in the app's SQLite database. */
class RuleStore internal constructor(
    private val database: SQLiteOpenHelper,
    private val accountUuid: String,
) {
    /**
     * Sorting by position, then id, keeps rules with equal positions in creation order, since
     * AUTOINCREMENT ids only grow; an account with no rows gives an empty list.
     */
    fun getRules(): List<Rule> = database.readableDatabase.query(
        TABLE, null, "account_uuid = ?", arrayOf(accountUuid), null, null, "position, id",
    ).use { cursor ->
        buildList { while (cursor.moveToNext()) add(cursor.toRule()) }
    }

    /** Adds a rule whose id is 0, or replaces the saved rule with the same id. */
    fun saveRule(rule: Rule) {
        val values = ContentValues().apply {
            // Leaving id out lets SQLite's AUTOINCREMENT assign one to a new rule; with an id set,
            // CONFLICT_REPLACE deletes the row holding that primary key and inserts this one in
            // its place.
            if (rule.id != 0L) put("id", rule.id)
            put("account_uuid", accountUuid)
            put("name", rule.name)
            put("enabled", rule.enabled)
            put("stop_processing", rule.stopProcessing)
            // Enums are stored by name, so renaming an entry makes valueOf in toRule throw for
            // rows saved under the old name.
            put("condition_type", rule.conditionType.name)
            put("match_value", rule.matchValue)
            put("header_field", rule.headerField)
            put("action_type", rule.actionType.name)
            put("target_folder", rule.targetFolder)
            put("category", rule.category)
            put("position", rule.position)
        }
        database.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun deleteRule(ruleId: Long) {
        database.writableDatabase.delete(TABLE, "id = ? AND account_uuid = ?", arrayOf(ruleId.toString(), accountUuid))
    }

    fun setRuleEnabled(ruleId: Long, enabled: Boolean) {
        update(ruleId, ContentValues().apply { put("enabled", enabled) })
    }

    /** Gives each rule its index in [orderedRuleIds] as position. */
    fun reorderRules(orderedRuleIds: List<Long>) {
        // The transaction commits all position updates together, so a failure partway through
        // leaves the previous order in place.
        database.writableDatabase.transaction {
            orderedRuleIds.forEachIndexed { index, ruleId ->
                update(ruleId, ContentValues().apply { put("position", index) })
            }
        }
    }

    /**
     * An id that does not exist or belongs to another account matches no row and changes nothing.
     */
    private fun update(ruleId: Long, values: ContentValues) {
        database.writableDatabase.update(TABLE, values, "id = ? AND account_uuid = ?", arrayOf(ruleId.toString(), accountUuid))
    }

    private fun Cursor.toRule(): Rule {
        // getColumnIndexOrThrow makes a missing column throw instead of reading from a wrong
        // index.
        fun text(column: String) = getString(getColumnIndexOrThrow(column))
        fun number(column: String) = getLong(getColumnIndexOrThrow(column))
        // The 0 and 1 integers that ContentValues wrote for the boolean fields are turned back
        // into booleans by comparing with zero.
        return Rule(
            id = number("id"),
            name = text("name"),
            enabled = number("enabled") != 0L,
            stopProcessing = number("stop_processing") != 0L,
            conditionType = RuleConditionType.valueOf(text("condition_type")),
            matchValue = text("match_value"),
            headerField = text("header_field"),
            actionType = RuleActionType.valueOf(text("action_type")),
            targetFolder = text("target_folder"),
            category = text("category"),
            position = number("position").toInt(),
        )
    }

    internal companion object {
        const val TABLE = "rules"
    }
}
