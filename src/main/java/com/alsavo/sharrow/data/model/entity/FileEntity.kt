package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FileEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("path") var path: String
) : Serializable {
    /**
     * The local path the file was uploaded from; not part of the server's JSON.
     */
    @Transient
    var oldName: String? = null

    fun withOldName(oldName: String) = apply { this.oldName = oldName }
}
