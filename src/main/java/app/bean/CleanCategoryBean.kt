/*
 * Mutable holder for one category of cleanable content: file lists per media kind, each null until
 * assigned, and sizes kept as display strings. It has no equals override, so instances compare by
 * identity.
 */
package app.bean

class CleanCategoryBean(var type: Int){

     var sizeMb: Float = 0f
     var nameRes: Int = 0

    var descRes: Int = 0
    var iconRes: Int = 0

    var photoFiles: ArrayList<CleanFileInfoBean>? = null
    var videoFiles: ArrayList<CleanFileInfoBean>? = null
    var audioFiles: ArrayList<CleanFileInfoBean>? = null
    var documentFiles: ArrayList<CleanFileInfoBean>? = null
    var otherFiles: ArrayList<CleanFileInfoBean>? = null

    var cacheSize: String = "0Kb"
    var trashSize: String = "0Kb"
    var totalSize: String = "0Kb"
    /**
     * stick类型详情是否打开
     */
    var isOpen: Boolean = true

}
