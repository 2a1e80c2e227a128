/*
 * Binds WifiAntiRubNetActivity's header, scanning layout, scanned-devices text and list from its
 * layout into the activity's fields, and clears all four on unbind. The constructor throws at the
 * first id that is missing or of another type, leaving the later fields unset. unbind works once;
 * a second call throws because target is then null.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class WifiAntiRubNetActivity_ViewBinding implements Unbinder {
    public WifiAntiRubNetActivity target;

    public WifiAntiRubNetActivity_ViewBinding(WifiAntiRubNetActivity wifiAntiRubNetActivity, View view) {
        this.target = wifiAntiRubNetActivity;
        wifiAntiRubNetActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        // The scanning area must be a ConstraintLayout; another layout type under lay_scanning
        // makes binding throw.
        wifiAntiRubNetActivity.mLayScanning = Utils.findRequiredViewAsType(view, R.id.lay_scanning, "field 'mLayScanning'", ConstraintLayout.class);
        wifiAntiRubNetActivity.mTvScannedDevices = Utils.findRequiredViewAsType(view, R.id.tv_scanned_devices, "field 'mTvScannedDevices'", TextView.class);
        wifiAntiRubNetActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WifiAntiRubNetActivity wifiAntiRubNetActivity = this.target;
        // Nulling the fields lets the views be released with the layout once the activity no
        // longer holds them.
        if (wifiAntiRubNetActivity != null) {
            this.target = null;
            wifiAntiRubNetActivity.mCommonHeaderView = null;
            wifiAntiRubNetActivity.mLayScanning = null;
            wifiAntiRubNetActivity.mTvScannedDevices = null;
            wifiAntiRubNetActivity.mRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
