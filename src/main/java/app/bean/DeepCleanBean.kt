/*
 * Carries an icon value, title, subtitle, a mutable clean size and a file type; every field takes
 * part in equality and hashing.
 */
package app.bean

class DeepCleanBean (val icon: Int, val title: CharSequence, val subtitle: CharSequence, var cleanSize: Long, val fileType: Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepCleanBean) return false

        if (icon != other.icon) return false
        // Titles and subtitles are compared with the equals of the CharSequence passed in, so a
        // String and a styled sequence holding the same text may not match.
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (cleanSize != other.cleanSize) return false
        if (fileType != other.fileType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + cleanSize.hashCode()
        result = 31 * result + fileType
        return result
    }

    override fun toString(): String {
        return "DeepCleanBean(icon=$icon, title=$title, subtitle=$subtitle, cleanSize=$cleanSize, fileType=$fileType)"
    }
}
