/*
 * Groups scanned files under a date label with open and selected flags, and computes selected byte
 * totals. selectedSize sums this group's own list, while getSizeByGroupType reads the groupType of
 * its argument and pulls items from RubbishManager instead. Equality and hashing ignore groupType.
 */
package app.bean

import app.rubbish.RubbishManager

class CleanGroupDataBean (
var cleanFileInfos: ArrayList<CleanFileInfoBean>,
var isOpen: Boolean,
var isSelected: Boolean,
val lastDate: String
){


    /**
     * Set after construction; in this class it is read only through the argument of
     * getSizeByGroupType, and it is excluded from equals.
     */
    var groupType: Int = 0

    /**
     * Sums length over files whose isSelected is true; for example, selected files of 100 and 250
     * plus an unselected 40 give 350, and an empty or all-unselected list gives 0.
     */
    val selectedSize: Long
        get() {
            val cleans = ArrayList<CleanFileInfoBean>()

            for (bean in cleanFileInfos) {
                if (bean.isSelected) {
                    cleans.add(bean)
                }
            }

            return cleans.sumOf { it.length }
        }

    /**
     * The result depends only on the argument's groupType and RubbishManager's current data, never
     * on this instance's files. Codes 20, 21 and 23 sum the lengths of selected items from three
     * RubbishManager lists, 22 sums checked package sizes, and any other code returns 0.
     */
    fun getSizeByGroupType(cleanGroupDataBean: CleanGroupDataBean):Long{
        when(cleanGroupDataBean.groupType){
            20 ->{

                var size = 0L
                val items = ArrayList<CleanFileInfoBean>()
                RubbishManager.getSelectedResults().forEach {
                    if (it.isSelected){
                        items.add(it)
                    }
                }
                for (item in items) {
                    size += item.length
                }
                return size
            }
            21 ->{

                var size = 0L
                val items = ArrayList<CleanFileInfoBean>()
                RubbishManager.getTempItems().forEach {
                    if (it.isSelected){
                        items.add(it)
                    }
                }
                for (item in items) {

                    size += item.length
                }
                return size
            }
            22 ->{

                var size = 0L
                // A null rubbish group or a null app list skips the loop, leaving 0.
                val residue = RubbishManager.getRubbishGroup()
                residue?.appRubbishInfos?.forEach {
                    if (it.isChecked){
                        size += it.packageSize
                    }
                }
                return size
            }
            23 ->{

                var size = 0L
                val items = ArrayList<CleanFileInfoBean>()
                RubbishManager.getObsoleteItems().forEach {
                    if (it.isSelected){
                        items.add(it)
                    }
                }
                for (item in items) {

                    size += item.length
                }

                return size
            }
            else ->{

            }
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanGroupDataBean) return false

        if (cleanFileInfos != other.cleanFileInfos) return false
        if (isOpen != other.isOpen) return false
        if (isSelected != other.isSelected) return false
        if (lastDate != other.lastDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cleanFileInfos.hashCode()
        result = 31 * result + (if (isOpen) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + lastDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "CleanGroupDataBean(cleanFileInfos=$cleanFileInfos, isopen=$isOpen, isselected=$isSelected, lastDate=$lastDate)"
    }
}
