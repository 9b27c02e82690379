/*
 * Opens one SQLite database holding the rules of all accounts and gives each account a RuleStore
 * over it, keyed by the account's uuid. The helper creates the rules table on first open; the
 * schema is at version 1 and onUpgrade does nothing, so raising the version alone leaves the table
 * as it is.
 */
package app.k9mail.legacy.mailstore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import net.alrotix.core.android.account.LegacyAccountDto

/** Hands out the [RuleStore] of an account; all of them share the app's rules database. */
class RuleStoreProvider(context: Context) {

    private val database = object : SQLiteOpenHelper(context, "rules.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE ${RuleStore.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "account_uuid TEXT NOT NULL, name TEXT NOT NULL, enabled INTEGER NOT NULL, " +
                    "stop_processing INTEGER NOT NULL, condition_type TEXT NOT NULL, match_value TEXT NOT NULL, " +
                    "header_field TEXT NOT NULL, action_type TEXT NOT NULL, target_folder TEXT NOT NULL, " +
                    "category TEXT NOT NULL, position INTEGER NOT NULL)",
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    fun getRuleStore(account: LegacyAccountDto): RuleStore = RuleStore(database, account.uuid)
}
