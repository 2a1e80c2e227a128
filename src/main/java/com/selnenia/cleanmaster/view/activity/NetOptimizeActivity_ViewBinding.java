/*
 * Binds NetOptimizeActivity's header, animation view, three status icons and two speed texts from
 * its layout into the activity's fields, and clears all seven on unbind. Binding throws at the
 * first id that is missing or of another type. unbind can run once; a second call throws.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.selnenia.cleanmaster.view.widget.CommonHeaderView;

public final class NetOptimizeActivity_ViewBinding implements Unbinder {
    public NetOptimizeActivity target;

    public NetOptimizeActivity_ViewBinding(NetOptimizeActivity netOptimizeActivity, View view) {
        this.target = netOptimizeActivity;
        netOptimizeActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        netOptimizeActivity.lottieNetOpt = Utils.findRequiredViewAsType(view, R.id.lottie_net_opt, "field 'lottieNetOpt'", LottieAnimationView.class);
        // The three status icons share one type, so only their ids keep ivStatus1, ivStatus2 and
        // ivStatus3 apart; a swapped id binds without any error.
        netOptimizeActivity.ivStatus1 = Utils.findRequiredViewAsType(view, R.id.iv_status_1, "field 'ivStatus1'", ImageView.class);
        netOptimizeActivity.ivStatus2 = Utils.findRequiredViewAsType(view, R.id.iv_status_2, "field 'ivStatus2'", ImageView.class);
        netOptimizeActivity.ivStatus3 = Utils.findRequiredViewAsType(view, R.id.iv_status_3, "field 'ivStatus3'", ImageView.class);
        // tvCurSpeed and tvOptExpect are plain TextViews; a different widget type under these ids
        // makes the constructor throw.
        netOptimizeActivity.tvCurSpeed = Utils.findRequiredViewAsType(view, R.id.tv_cur_speed_v, "field 'tvCurSpeed'", TextView.class);
        netOptimizeActivity.tvOptExpect = Utils.findRequiredViewAsType(view, R.id.tv_opt_expect_v, "field 'tvOptExpect'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NetOptimizeActivity netOptimizeActivity = this.target;
        // Clearing target first turns any later unbind into the exception below.
        if (netOptimizeActivity != null) {
            this.target = null;
            netOptimizeActivity.mCommonHeaderView = null;
            netOptimizeActivity.lottieNetOpt = null;
            netOptimizeActivity.ivStatus1 = null;
            netOptimizeActivity.ivStatus2 = null;
            netOptimizeActivity.ivStatus3 = null;
            netOptimizeActivity.tvCurSpeed = null;
            netOptimizeActivity.tvOptExpect = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
