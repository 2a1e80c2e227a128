/*
 * Immutable description of a clean card: title, color as a string, description, an Int icon
 * resource and button text.
 */
package app.bean

class CommonCleanEntity(val title: String, val color: String, val desc:String, val iconResource:Int, val btnDesc:String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonCleanEntity) return false

        if (title != other.title) return false
        if (color != other.color) return false
        if (desc != other.desc) return false
        if (iconResource != other.iconResource) return false
        if (btnDesc != other.btnDesc) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields combine in declaration order, each step multiplying by 31, so all five must match
        // for instances to be equal, and reordering the steps changes every hash.
        var result = title.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + iconResource
        result = 31 * result + btnDesc.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonCleanEntity(title=$title, color=$color, desc=$desc, iconResource=$iconResource, btnDesc=$btnDesc)"
    }
}
