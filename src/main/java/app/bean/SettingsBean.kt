/*
 * Pairs two Int values, icon and name, compared as a unit; the hash is 31*icon+name, so icon 1 and
 * name 2 give 33.
 */
package app.bean

class SettingsBean (val icon: Int, val name: Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsBean) return false

        if (icon != other.icon) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + name
        return result
    }

    override fun toString(): String {
        return "SettingsBean(icon=$icon, name=$name)"
    }
}
