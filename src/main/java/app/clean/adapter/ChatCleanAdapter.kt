/*
 * Drives a chat-cleaning list with three row kinds, picked per item by its type field: one summary
 * row with a clean button, title rows, and normal category rows. onCreateViewHolder inflates a
 * layout for each kind, and convert fills it, looking the kind up again from the position stored
 * in the row's tag. The summary row's cache check flips the item's isOpen through
 * toggleCacheCheck, which redraws the size, button and shimmer in place and posts a
 * ReadAppsCatchDataEvent carrying the item. The button opens the clean screen on the hosting
 * activity.
 */
package app.clean.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.activity.ChatCleanActivity
import com.selnenia.cleanmaster.view.widget.ShimmerLayout
import app.bean.CleanCategoryBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import app.event.ReadAppsCatchDataEvent
import org.greenrobot.eventbus.EventBus

class ChatCleanAdapter(context: Context, layoutId: Int, var items: MutableList<CleanCategoryBean>) :
    BaseRecyclerAdapter<CleanCategoryBean>(context, layoutId, items) {

    /**
     * Row type codes matched against CleanCategoryBean.type in getItemType, onCreateViewHolder and
     * convert.
     */
    val typeOneKey = 1
    val typeTitle = 2
    val typeNormal = 3


    companion object {
        /**
         * Updates the views directly instead of rebinding the row. With isOpen now false, the
         * selected size reads 0B and the button is dimmed to 0.4 alpha, disabled and stops
         * shimmering. With it true, they show trashSize, full alpha and shimmer. Unlike convert,
         * this does not look at sizeMb. The event is posted after the change, so receivers get the
         * item with its new isOpen.
         */
        fun toggleCacheCheck(data: CleanCategoryBean, cacheCheck:ImageView,holder:ItemViewHolder,oneKeyCleanTv:TextView,shimmerLayout:ShimmerLayout,view:View) {
             if (data.isOpen) {
                 data.isOpen = false
                 cacheCheck.setImageResource(R.drawable.ic_fast_items_unselect_qlj)
                 holder.setText(R.id.tv_selected_size, "0B")
                 oneKeyCleanTv.alpha = 0.4f
                 oneKeyCleanTv.isEnabled = false
                 shimmerLayout.stopShimmer()
             } else {
                 data.isOpen = true
                 cacheCheck.setImageResource(R.drawable.ic_fast_items_select_qlj)
                 holder.setText(R.id.tv_selected_size, data.trashSize)
                 oneKeyCleanTv.alpha = 1F
                 oneKeyCleanTv.isEnabled = true
                 shimmerLayout.startShimmer()
             }
             val event = ReadAppsCatchDataEvent(89, "微信专清刷新")
             event.apps = data
             EventBus.getDefault().post(event)
         }
        /**
         * Casts the adapter's context, so the adapter must be created with a FragmentActivity, or
         * the click throws ClassCastException.
         */
        fun onOneKeyCleanClick(adapter:ChatCleanAdapter,view:View) {
            ChatCleanActivity.showCleanFragment(
                adapter.context as FragmentActivity,
                9999
            )
        }
    }


    override fun getItemType(position: Int): Int {
        return items[position].type
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ItemViewHolder, data: CleanCategoryBean) {
        val item = data
        // Reads the adapter position from the item view's tag, which must hold an Int when convert
        // runs; getItemType then indexes items with it.
        val position = holder.itemView.tag as Int
        when (getItemType(position)) {
            typeOneKey -> {

                (holder.getView(R.id.lay_junk) as ConstraintLayout).visibility =
                    View.VISIBLE
                (holder.getView(R.id.lay_cache) as ConstraintLayout).visibility =
                    View.VISIBLE
                (holder.getView(R.id.iv_junk_check) as ImageView)
                    .setImageResource(R.drawable.ic_fast_items_select_qlj)
                // The junk row is always shown checked and shows cacheSize, while the cache row,
                // the total and the button label all use trashSize.
                holder.setText(R.id.tv_junk_size, item.cacheSize)
                val cacheCheck = holder.getView(R.id.iv_cache_check) as ImageView
                // The cache check and the selected size follow isOpen, so a rebind keeps the user's choice.
                cacheCheck.setImageResource(if (item.isOpen) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj)
                holder.setText(R.id.tv_cache_size, item.trashSize)
                holder.setText(R.id.tv_total_size, item.trashSize)
                holder.setText(R.id.tv_selected_size, if (item.isOpen) item.trashSize else "0B")
                val oneKeyCleanTv =
                    holder.getView(R.id.tv_one_key_clean) as TextView
                val shimmerLayout = holder.getView(R.id.shimmer_layout) as ShimmerLayout
                oneKeyCleanTv.text =
                    context.getString(R.string.cleaner_one_key_clean_btn, item.trashSize)
                // The button is enabled only when the size in MB is above zero and the cache is
                // checked.
                // Its shimmer runs only while it is enabled.
                if (item.sizeMb > 0f && item.isOpen) {
                    oneKeyCleanTv.alpha = 1F
                    oneKeyCleanTv.isEnabled = true
                    shimmerLayout.startShimmer()
                } else {
                    oneKeyCleanTv.alpha = 0.4f
                    oneKeyCleanTv.isEnabled = false
                    shimmerLayout.stopShimmer()
                }
                // Listeners are set again on every bind, replacing the old ones, so a recycled row
                // acts on the item it now shows.
                cacheCheck.setOnClickListener {
                    toggleCacheCheck(item,cacheCheck, holder = holder, oneKeyCleanTv, shimmerLayout, it)
                }
                oneKeyCleanTv.setOnClickListener {
                    onOneKeyCleanClick(this,it)
                }

            }
            // Title rows need no data; their layout is shown as inflated.
            typeTitle -> {
            }
            typeNormal -> {
                // Normal rows take resource ids from the item: the icon, the name and the description.
                holder.setImageRes(R.id.iv_icon, item.iconRes)
                holder.setTextRes(R.id.tv_name, item.nameRes)
                holder.setTextRes(R.id.tv_desc, item.descRes)
                holder.setText(R.id.tv_size, item.totalSize)

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder {
        // Any type other than the summary and title codes falls through to the normal layout,
        // though convert fills in only type 3.
        return if (type == typeOneKey) {
            ItemViewHolder.create(context, parent, R.layout.clear_item_chat_one_key_clean)
        } else if (type == typeTitle) {
            ItemViewHolder.create(context, parent, R.layout.clear_item_chat_normal_clean_title)
        } else ItemViewHolder.create(context, parent, R.layout.clear_item_chat_normal_clean)
    }


}
