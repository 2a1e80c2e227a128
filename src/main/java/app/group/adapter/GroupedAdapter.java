/*
 * Flattens grouped data into one RecyclerView position list, in which each group gives an optional
 * header, its children and an optional footer, in that order. Subclasses describe the groups
 * through the abstract count and flag methods and bind views through the three bind callbacks.
 * refreshGroups caches that description as GroupStructure entries, and every position lookup walks
 * that cache. The cache must be rebuilt after the data changes, which the self-registered observer
 * arranges by marking it dirty. When no group has any item and emptyEnabled is set, one position
 * shows a default empty view.
 */
package app.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.donkingliang.groupedadapter.R;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.structure.GroupStructure;

import java.util.ArrayList;

public abstract class GroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types are the resource ids themselves, not the integers they name, so the four types
     * stay distinct from each other.
     */
    public static final int TYPE_HEADER = R.integer.type_header;
    public static final int TYPE_FOOTER = R.integer.type_footer;
    public static final int TYPE_CHILD = R.integer.type_child;

    public static final int TYPE_EMPTY = R.integer.type_empty;


    public Context context;

    /**
     * Cached shape of each group, indexed by group index; it stays empty until refreshGroups runs
     * on attach or after a change.
     */
    public ArrayList<GroupStructure> groups = new ArrayList<>();

    /**
     * When true and the groups hold no items, getItemCount reports one position for the empty
     * view.
     */
    public boolean emptyEnabled = false;

    /**
     * Set by the observer on any change; the next getItemCount() rebuilds groups before counting.
     */
    public boolean dataDirty;

    public boolean useDataBinding;

    public int lastPosition;

    public GroupedAdapter(Context context) {
        this.context = context;
        useDataBinding = false;
        // The adapter observes its own notifications, so any notify call made by a subclass sets
        // dataDirty.
        registerAdapterDataObserver(new GroupDataObserver());
    }

    /**
     * Advances start past each header, child block and footer in turn and returns the section that
     * position falls in. A group with a header, two children and a footer, followed by a group
     * with one child only, gives header, child, child, footer, child at positions 0 to 4; position
     * 5 or later gives TYPE_EMPTY.
     */
    public int getViewType(int position) {
        int start = 0;
        int groupCount = groups.size();
        for (int index = 0; index < groupCount; index++) {
            GroupStructure group = groups.get(index);
            if (group.hasHeader()) {
                start++;
                if (position < start) {
                    return TYPE_HEADER;
                }
            }

            start+=group.getChildrenCount();
            if (position < start) {
                return TYPE_CHILD;
            }

            if (group.hasFooter()) {
                start++;
                if (position < start) {
                    return TYPE_FOOTER;
                }
            }
        }

        return TYPE_EMPTY;
    }
    /**
     * Queries the subclass once per group and replaces the whole cache, so lookups reflect the
     * data as of this call.
     */
    public final void refreshGroups() {
        groups.clear();
        int groupCount = getGroupCount();
        for (int index = 0; index < groupCount; index++) {
            GroupStructure groupInfo = new GroupStructure(hasHeader(index), hasFooter(index), getChildCount(index));
            groups.add(groupInfo);
        }
        dataDirty = false;
    }
    @Override
    public int getItemCount() {
        if (dataDirty) {
            refreshGroups();
        }
        int itemCount = countItems(0, groups.size());
        if (itemCount > 0) {
            return itemCount;
        } else {
            if (emptyEnabled) {
                return 1;
            } else {
                return 0;
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the empty view only while no group has items and emptyEnabled is set;
        // otherwise the position is resolved against groups.
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        } else {
            // onCreateViewHolder receives only a view type, so it picks its layout from the last
            // position passed here.
            lastPosition = position;
            int groupIndex = getGroupIndex(position);
            int viewType = getViewType(position);
            if(viewType == TYPE_HEADER) {
                return TYPE_HEADER;
            } else if(viewType == TYPE_FOOTER) {
                return TYPE_FOOTER;
            } else if(viewType == TYPE_CHILD){
                getChildIndex(groupIndex, position);
                return TYPE_CHILD;
            }
        }
        // Reached for positions past every group, where getViewType gives TYPE_EMPTY.
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Builds the cache before the first layout, because dataDirty starts false and no change
        // may have arrived yet.
        this.refreshGroups();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches of onCreateViewHolder wrap their view in a BaseViewHolder, so this cast
        // holds.
        BaseViewHolder groupViewHolder = (BaseViewHolder)holder;
        int type = getViewType(position);
        int groupIndex = getGroupIndex(position);
        // The empty view position matches no branch here and is left unbound.
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(groupViewHolder, groupIndex);
        } else if ( type == TYPE_FOOTER) {
            onBindFooterViewHolder(groupViewHolder, groupIndex);
        } else if (type == TYPE_CHILD){
            int childIndex = getChildIndex(groupIndex, position);
            onBindChildViewHolder(groupViewHolder, groupIndex, childIndex);
        }
    }

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupIndex, int childIndex);
    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupIndex);
    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupIndex);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_EMPTY){
            return new BaseViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.group_adapter_default_empty_view, parent, false));
        } else {
            // getLayoutId takes header, footer or child from lastPosition and only passes viewType
            // on to the subclass.
            View view = LayoutInflater.from(context)
                    .inflate(getLayoutId(lastPosition, viewType), parent, false);
            return new BaseViewHolder(view);
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            int layoutPosition = holder.getLayoutPosition();
            // headers, footers and the empty view span the full row
            if (isEmptyPosition(layoutPosition) ||
                    getViewType(layoutPosition) == TYPE_HEADER ||
                    getViewType(layoutPosition) == TYPE_FOOTER) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
                params.setFullSpan(true);
            }
        }

    }



    public boolean isEmptyPosition(int position){
        // Reads groups without refreshing, so it relies on getItemCount having rebuilt them first.
        if ((position == 0) && emptyEnabled && (countItems(0, groups.size())) == 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Header and footer count one item each; an index outside groups counts zero.
     */
    public int getItemCountInGroup(int groupIndex) {
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            GroupStructure group = groups.get(groupIndex);
            return (group.hasHeader() ? 1 : 0) + group.getChildrenCount() + (group.hasFooter() ? 1 : 0);
        } else {
            return 0;
        }
    }
    /**
     * Sums the groups from start up to start + size, clipped to the group count. countItems(0, g)
     * is therefore the first position of group g.
     */
    public int countItems(int start, int size) {
        int count = 0;
        int groupCount = groups.size();
        for (int index = start; index < groupCount && index < start + size; index++) {
            count += getItemCountInGroup(index);
        }
        return count;
    }

    /**
     * start is the position just after the group, so start - position counts back from its end,
     * and adding the footer back skips it. In the getViewType example, position 2 gives 2 - (4 -
     * 2) + 1 = 1, position 1 gives 0, and the header gives a negative value, so -1. The footer at
     * position 3 gives 2, one past the last child.
     */
    public int getChildIndex(int groupIndex, int position) {
        if(groupIndex >=0 && groupIndex < groups.size()){
            int start = countItems(0, groupIndex + 1);
            GroupStructure groupInfo = groups.get(groupIndex);
            int result = groupInfo.getChildrenCount() - (start - position) + (groupInfo.hasFooter() ? 1 : 0);
            if (result >= 0) {
                return result;
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns the first group whose running item count exceeds position, or -1 past the end, which
     * includes the empty view position.
     */
    public int getGroupIndex(int position) {
        int count = 0;
        int groupCount = groups.size();
        for (int index = 0; index < groupCount; index++) {
            count += getItemCountInGroup(index);
            if (position < count) {
                return index;
            }
        }

        return -1;
    }
    /**
     * A header is its group's first item, so its position is the item count of all earlier groups.
     * The result is -1 when the group has no header or the index is out of range.
     */
    public int getGroupHeaderPosition(int groupIndex){
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            GroupStructure group = groups.get(groupIndex);
            if (group.hasHeader()) {
                return countItems(0, groupIndex);
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns 0 for a position past every group.
     */
    public final int getLayoutId(int position, int viewType){
        int type = getViewType(position);
        if(type == TYPE_HEADER){
            return getHeaderLayoutId(viewType);
        } else if(type == TYPE_FOOTER){
            return getFooterLayoutId(viewType);
        } else if(type == TYPE_CHILD){
            return getChildLayoutId(viewType);
        }
        return 0;
    }

    public abstract int getGroupCount();

    public abstract boolean hasHeader(int groupIndex);

    public abstract boolean hasFooter(int groupIndex);

    public abstract int getChildCount(int groupIndex);

    public abstract int getHeaderLayoutId(int viewType);

    public abstract int getFooterLayoutId(int viewType);

    public abstract int getChildLayoutId(int viewType);



    // any data change forces the group structure to be rebuilt
    public class GroupDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            dataDirty = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataDirty = true;

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            dataDirty = true;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataDirty = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataDirty = true;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataDirty = true;
        }
    }
}
