/*
 * Defines the Room database that holds the category and location filter tables, with one DAO for
 * each. The schema version comes from the build config, and no schema is exported.
 */
package com.alsavo.sharrow.data.local.database

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import com.alsavo.sharrow.BuildConfig
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity

@Database(
    entities = [CategoryEntity::class, LocationFilterEntity::class],
    version = BuildConfig.VERSION_DATABASE,
    exportSchema = false
)
abstract class AuctionDatabase : RoomDatabase() {

    abstract fun categoryFilterDao(): CategoryFilterDao

    abstract fun locFilterDao(): LocFilterDao

    @Dao
    interface CategoryFilterDao {
        /**
         * Returns null when no category has the given id.
         */
        @Query("SELECT * FROM categories WHERE id = :id")
        fun getCategory(id: Int): CategoryEntity?

        @Query("SELECT * FROM categories")
        fun getAll(): List<CategoryEntity>

        /**
         * Room stores the Boolean column as an integer, so selected rows hold 1.
         */
        @Query("SELECT * FROM categories WHERE is_selected = 1")
        fun getSelected(): List<CategoryEntity>

        /**
         * REPLACE overwrites a row with the same id, so insert also works as an update.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(category: CategoryEntity)

        @Query("DELETE FROM categories")
        fun removeAll()
    }

    @Dao
    interface LocFilterDao {
        @Query("SELECT * FROM location_filters")
        fun getAll(): List<LocationFilterEntity>

        /**
         * A null id matches no row, because id = NULL is never true in SQL, so the result is null.
         */
        @Query("SELECT * FROM location_filters WHERE id = :id")
        fun getById(id: Int?): LocationFilterEntity?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(locationFilter: LocationFilterEntity)

        @Query("DELETE FROM location_filters")
        fun removeAll()
    }
}
