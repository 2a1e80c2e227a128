/*
 * Binds main-screen entry rows. Which description text a row gets is chosen by comparing its note
 * with two action strings from resources.
 */
package app.clean.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import app.bean.ScanStateBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import cn.lianta.clean.R
import java.util.Random

class MainEntryAdapter(context: Context, layoutId: Int, data: List<ScanStateBean>) :
    BaseRecyclerAdapter<ScanStateBean>(context, layoutId, data) {
    override fun convert(holder: ItemViewHolder, data: ScanStateBean) {
        holder.setImageRes(R.id.iv_icon, data.iconRes);
        holder.setTextRes(R.id.tv_title, data.titleRes);
        // The network row's description is formatted with a number from 40 to 109, drawn again on
        // each bind. The app row's description uses 0. For any other row the description is not
        // set here, so it keeps whatever the layout or an earlier bind left.
        if (data.note.equals(context.getString(R.string.main_network_action))) {
            var random = Random()
            var text =
                Html.fromHtml(context.getString(R.string.main_network_desc, random.nextInt(70) + 40))
            (holder.findView(R.id.tv_desc) as TextView).setText(
                text
            )
        } else if (data.note.equals(context.getString(R.string.main_app_action))) {
            var text = Html.fromHtml(context.getString(R.string.main_app_desc, 0))
            (holder.findView(R.id.tv_desc) as TextView).setText(
                text
            )
        }
        holder.setText(R.id.tv_action, data.note);
        // index 1 shows the divider under the row, 0 hides it (the last row).
        holder.getView(R.id.v_divider).setVisibility(if (data.index == 1) View.VISIBLE else View.GONE);
        (holder.findView(R.id.tv_action) as TextView).setEnabled(true)

    }

}
