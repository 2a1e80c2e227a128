/*
 * Binds app rows for a delete list. Each row shows the app's name, its icon, a fixed subtitle and
 * a checkbox whose activated state follows the bean's isSelected. Tapping the checkbox does not
 * change the bean here. Instead it posts a DeleteAppsEvent with the whole list and the tapped
 * position, so whoever subscribes to that event decides what changes and when the list refreshes.
 */
package app.clean.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bean.AppBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import app.event.DeleteAppsEvent
import cn.lianta.clean.R
import org.greenrobot.eventbus.EventBus

class AppDeleteAdapter(context: Context, layoutId: Int, appBeanList: ArrayList<AppBean>) :
    BaseRecyclerAdapter<AppBean>(context, layoutId, appBeanList) {

    override fun convert(holder: ItemViewHolder, data: AppBean) {
        holder.setText(R.id.tv_title, data.appName);
        val displayImage = holder.findView(R.id.iv_icon) as ImageView;
        displayImage.setImageDrawable(data.appIcon);
        val displaySubTitle = holder.findView(R.id.tv_subtitle) as TextView;
        displaySubTitle.setText(
            Html.fromHtml(
                context.getString(
                    R.string.apps_delete_item_subtitle,
                    "0M"
                )
            )
        );
        var checkView = holder.findView(R.id.checkbox) as ImageView;
        checkView.setActivated(data.isSelected);
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val checkView = holder.findView(R.id.checkbox) as ImageView;
        // The position is captured when the row is bound. A later rebind replaces this listener
        // with the row's current position.
        checkView.setOnClickListener { v -> onCheckClick(this, position, v); };
    }

    private fun onCheckClick(adapter: AppDeleteAdapter, position: Int, v: View) {
        // The event carries the adapter's own list object, not a copy, together with the tapped
        // index.
        var event = DeleteAppsEvent("updateApps", adapter.list as ArrayList<AppBean>);
        event.position = position;
        EventBus.getDefault().post(event);
    }
}
