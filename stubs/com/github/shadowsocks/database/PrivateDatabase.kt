// Stand-in for the Shadowsocks-style VPN core, which is not served here: its private database, of which
// the app uses only the profile store (PrivateDatabase.m.a()). Profiles are kept in SQLite.
package com.github.shadowsocks.database

import android.app.Application
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import launcher.AppLauncher

class PrivateDatabase private constructor(private val app: Application) :
    SQLiteOpenHelper(app, "private.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE Profile (id INTEGER PRIMARY KEY AUTOINCREMENT, userOrder INTEGER NOT NULL, " +
                "name TEXT, host TEXT NOT NULL, port INTEGER NOT NULL, password TEXT NOT NULL, method TEXT NOT NULL)"
        )
    }

    // There is only version 1, so there is nothing to upgrade from.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    private val profileStore = ProfileStore()

    /** What the app reaches as PrivateDatabase.m: the database of the running application. */
    class Access {
        private var open: PrivateDatabase? = null

        /** The profile store. */
        fun a(): ProfileStore {
            // A new Application object (a new run inside the host) opens its own database.
            val database = open?.takeIf { it.app === AppLauncher.app } ?: PrivateDatabase(AppLauncher.app).also { open = it }
            return database.profileStore
        }
    }

    inner class ProfileStore {

        /** Inserts [profile] and returns its new id. */
        fun b(profile: Profile): Long = writableDatabase.insertOrThrow("Profile", null, ContentValues().apply {
            put("userOrder", profile.J)
            put("name", profile.r)
            put("host", profile.host)
            put("port", profile.port)
            put("password", profile.password)
            put("method", profile.method)
        })

        /** All profiles in list order. */
        fun c(): List<Profile> =
            readableDatabase.query("Profile", null, null, null, null, null, "userOrder").use { cursor ->
                val profiles = ArrayList<Profile>()
                while (cursor.moveToNext()) profiles.add(read(cursor))
                profiles
            }

        /** Deletes every profile; returns how many there were. */
        fun e(): Int = writableDatabase.delete("Profile", null, null)

        /** The order after the last profile's, or null when there is none. */
        fun f(): Long? = readableDatabase.rawQuery("SELECT MAX(userOrder) + 1 FROM Profile", null).use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        }

        /** The profile with [id], or null. */
        fun g(id: Long): Profile? =
            readableDatabase.query("Profile", null, "id = ?", arrayOf(id.toString()), null, null, null).use { cursor ->
                if (cursor.moveToFirst()) read(cursor) else null
            }

        private fun read(cursor: Cursor) = Profile(
            cursor.getString(cursor.getColumnIndexOrThrow("name")),
            cursor.getString(cursor.getColumnIndexOrThrow("host")),
            cursor.getInt(cursor.getColumnIndexOrThrow("port")),
            cursor.getString(cursor.getColumnIndexOrThrow("password")),
            cursor.getString(cursor.getColumnIndexOrThrow("method")),
            0
        ).apply {
            q = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
            J = cursor.getLong(cursor.getColumnIndexOrThrow("userOrder"))
        }
    }

    companion object {
        @JvmField
        val m = Access()
    }
}
