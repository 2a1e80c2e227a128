/*
 * Binds installed-app rows. Each app's label and icon are read from the package manager through
 * its ApplicationInfo at bind time, not from stored fields. A check-status icon, showing the
 * selected or unselected image, appears only when showCheckStatus was true at construction.
 * Otherwise the icon is hidden.
 */
package app.clean.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.bean.AppBean
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemViewHolder
import cn.lianta.clean.R

class AppSelectAdapter(context: Context, layoutId: Int, data: List<AppBean>, val showCheckStatus: Boolean) :
    BaseRecyclerAdapter<AppBean>(context, layoutId, data) {
    override fun convert(holder: ItemViewHolder, data: AppBean) {
        var packageManager = context.getApplicationContext().getPackageManager();
        var applicationInfo = data.packageInfo.applicationInfo;
        // The label and icon are loaded again on every bind, including when a row scrolls back
        // into view.
        var appName = applicationInfo.loadLabel(packageManager);
        var appIcon = applicationInfo.loadIcon(packageManager);
        holder.setText(R.id.tv_app_name, appName.toString());
        val appIconView = holder.findView(R.id.iv_app_icon) as ImageView;
        appIconView.setImageDrawable(appIcon);

        // When check status is off, GONE removes the icon's space from the row as well as hiding
        // it.
        if (showCheckStatus) {
            (holder.findView(R.id.iv_check_status) as ImageView).setVisibility(View.VISIBLE);
            holder.setImageRes(
                R.id.iv_check_status,
                if (data.isSelected) R.drawable.ic_fast_items_select_qlj else R.drawable.ic_fast_items_unselect_qlj
            );
        } else {
            (holder.findView(R.id.iv_check_status) as ImageView).setVisibility(View.GONE);
        }
    }

}
