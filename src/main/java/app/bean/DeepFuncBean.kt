/*
 * Describes an entry by two Int values for image and name, a size already formatted as text, and a
 * type code.
 */
package app.bean

class DeepFuncBean(val image: Int, val name: Int, var size: String, val type:Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepFuncBean) return false

        if (image != other.image) return false
        if (name != other.name) return false
        // size is mutable and part of equality and hashing, so updating the text changes both.
        if (size != other.size) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image
        result = 31 * result + name
        result = 31 * result + size.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "DeepFuncBean(image=$image, name=$name, size=$size, type=$type)"
    }
}
