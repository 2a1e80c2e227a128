/*
 * Describes one scanned file with its path, size, modification time, and selection and deletion
 * flags, plus display fields set later. Equality and hashing use the seven constructor fields;
 * icon, sizeText and dateText are left out.
 */
package app.bean

import android.graphics.drawable.Drawable

class CleanFileInfoBean(
    val fileName: String,
    var filePath: String,
    val index: Int,
    var isSelected: Boolean,
    val lastModify: Long,
    var length: Long,
    val needDelete: Boolean
) {
    var icon: Drawable? = null
    var sizeText: String = ""
    var dateText: String = ""
    companion object {}



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanFileInfoBean) return false

        if (fileName != other.fileName) return false
        if (filePath != other.filePath) return false
        if (index != other.index) return false
        // isSelected, filePath and length are mutable yet part of equality, so changing them on an
        // element already in a hash set, or one found by list lookup, changes how it is found.
        if (isSelected != other.isSelected) return false
        if (lastModify != other.lastModify) return false
        if (length != other.length) return false
        if (needDelete != other.needDelete) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + index
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + lastModify.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + (if (needDelete) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CleanFileInfoBean(filename=$fileName, filepath=$filePath, index=$index, isselected=$isSelected, lastmodify=$lastModify, length=$length, needdelete=$needDelete)"
    }
}
