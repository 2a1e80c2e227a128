// Stand-in for the grouped-adapter library's (com.donkingliang.groupedadapter, not served)
// GroupStructure: what one group occupies in the flat list (header?, footer?, child count).
package com.donkingliang.groupedadapter.structure;

public class GroupStructure {
    private boolean hasHeader;
    private boolean hasFooter;
    private int childrenCount;

    public GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.childrenCount = childrenCount;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public int getChildrenCount() {
        return childrenCount;
    }
}
