/*
 * Identifies a tab by a numeric type and a name; both immutable fields drive equality, and the
 * hash is 31 times type plus the name's hash.
 */
package app.bean

class CleanTabGroupBean(val type: Int, val tabName:String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanTabGroupBean) return false

        if (type != other.type) return false
        if (tabName != other.tabName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + tabName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CleanTabGroupBean(type=$type, tabName=$tabName)"
    }
}
