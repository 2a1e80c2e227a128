/*
 * Generic RecyclerView adapter. Every row inflates layoutId through ItemViewHolder.create, and
 * subclasses fill the row in convert. Binding stores the row's position in the item view's tag and
 * routes all clicks to the adapter itself. onClick reads the tag back, looks up the item, and
 * forwards both to the optional ItemClickListener. setList replaces the data and redraws every
 * row.
 */
package f.d.a.f.d.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter that inflates the same layoutId for every row and binds row T through convert; one
 * instance is the click listener for all item views.
 */
abstract class BaseRecyclerAdapter<T>(val context: Context, // 上下文
                                      private val layoutId: Int, // 条目布局id
                                      list: List<T>): RecyclerView.Adapter<ItemViewHolder>(),
    View.OnClickListener {

    var list: List<T> = list
        private set

    abstract fun convert(holder: ItemViewHolder, item: T)
    open fun getItemType(position: Int): Int = 0
    private var listener: ItemClickListener<T>? = null

    override fun getItemViewType(position: Int): Int = getItemType(position)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The tag is rewritten on every bind, so a recycled view reports its current row; onClick
        // casts it back to Int.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this) //设置点击事件

        val item = list[position]
        convert(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(context, parent, layoutId)
    }

    override fun onClick(view: View) {
        val position = view.tag as Int
        // With no listener set, clicks are ignored.
        listener?.onItemClick(position, list[position])
    }

    fun setListener(listener: ItemClickListener<T>) {
        this.listener = listener
    }

    fun setList(list: List<T>) {
        this.list = list
        // No diff is computed, so all rows are rebound after a swap.
        notifyDataSetChanged()
    }
}
