/*
 * Binds CommonCleanResultActivity's header view into its mToolBar field and clears it on unbind.
 * The lookup throws if the tool_bar id is missing or is not a CommonHeaderView, and unbind throws
 * if it is called a second time.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class CommonCleanResultActivity_ViewBinding implements Unbinder {
    public CommonCleanResultActivity target;

    public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity commonCleanResultActivity, View view) {
        this.target = commonCleanResultActivity;
        commonCleanResultActivity.mToolBar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolBar'", CommonHeaderView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CommonCleanResultActivity commonCleanResultActivity = this.target;
        if (commonCleanResultActivity != null) {
            this.target = null;
            // Dropping the field lets the header view be released along with the layout.
            commonCleanResultActivity.mToolBar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
