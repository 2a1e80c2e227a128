/*
 * View holder that caches child views by id in a SparseArray, so each id is looked up with
 * findViewById only once per holder. The setters fetch views through that cache and return the
 * holder, so calls can be chained.
 */
package f.d.a.f.d.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(context: Context , itemView: View, viewGroup: ViewGroup): RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>() //用于缓存item里面的子View
    companion object {
        fun create(context: Context, viewGroup: ViewGroup, layoutId: Int): ItemViewHolder {
            // layoutId是BaseRecyclerAdapter传递进来的item布局id
            val itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false)
            // With attachToRoot false, the parent only supplies layout params; RecyclerView
            // attaches the view itself.
            return ItemViewHolder(context, itemView, viewGroup)
        }
    }

    fun setText(id: Int, str: CharSequence?) : ItemViewHolder {
        val textView = findView<TextView>(id)
        textView.text = str
        return this
    }

    /**
     * The cast is unchecked. Asking for an id with the wrong view type fails where the caller uses
     * the result, e.g. setText on an ImageView id throws ClassCastException.
     */
    fun <T :View>findView(id: Int): T {
        var view = views.get(id)
        if(view != null) {
            return view as T // 强转为泛型
        }
        view = itemView.findViewById(id)
        views.put(id, view)
        return view as T //强转为泛型
    }

    fun getView(id: Int): View = findView(id)

    fun setImageRes(id: Int, resourceId: Int): ItemViewHolder {
        val imageView = findView<ImageView>(id)
        imageView.setImageResource(resourceId)
        return this
    }

    fun setTextRes(id:Int, resourceId: Int): ItemViewHolder {
        val textView = findView<TextView>(id)
        textView.setText(resourceId)
        return this
    }



}
