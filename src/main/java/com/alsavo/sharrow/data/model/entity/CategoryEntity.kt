package com.alsavo.sharrow.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Stored in the categories table; isSelected marks the categories picked for the filters.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey @SerializedName("id") var id: Int,
    @SerializedName("title") var title: String,
    @ColumnInfo(name = "is_selected") var isSelected: Boolean = false
) : Serializable
