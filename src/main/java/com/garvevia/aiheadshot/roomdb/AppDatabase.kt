/*
 * Builds one process-wide Room database, named AIHeadshot, over the profile and history tables and
 * hands out its Dao. Callers reach it through getInstance, which passes the application context so
 * no activity is kept alive by it.
 */
package com.garvevia.aiheadshot.roomdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ProfileDataTable::class, HistoryDataTable::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): Dao

    companion object {
        // singleton database
        @Volatile
        private var instance: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                // Checked again under the lock, so two threads that both saw null build only one
                // instance.
                synchronized(this) {
                    // With fallbackToDestructiveMigration, raising the version without a migration
                    // drops and recreates the tables, losing stored rows.
                    instance = instance ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "AIHeadshot"
                    ).fallbackToDestructiveMigration().build()
                }
            }
            // Never null here, since the block above assigns it whenever it was null.
            return instance!!
        }
    }
}
