/*
 * Records one rubbish file: the owning app's name and package, its path and size, an id, and the
 * rp and type strings. Every field has a default, so an instance can be built empty and filled in
 * later.
 */
package app.bean

class RubbishInfoBean(
    var appName: String="",
    var filePath: String="",
    var fileSize: Long=0,
    var id: Long=0,
    var packageName: String="",
    var rp: String="",
    var type: String=""
) {
    /**
     * All seven fields are mutable and all take part in equals and hashCode, so an instance stored
     * in a hash-based collection must not be changed while it is held there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RubbishInfoBean) return false

        if (appName != other.appName) return false
        if (filePath != other.filePath) return false
        if (fileSize != other.fileSize) return false
        if (id != other.id) return false
        if (packageName != other.packageName) return false
        if (rp != other.rp) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + rp.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "RubbishInfoBean(appname=$appName, filePath=$filePath, fileSize=$fileSize, id=$id, packagename=$packageName, rp=$rp, type=$type)"
    }
}
