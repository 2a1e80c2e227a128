/*
 * Binds WebViewActivity's header and its WebViewCompat into the activity's fields, and clears both
 * on unbind. Binding throws if either id is missing or holds another view type, and unbind throws
 * on a second call.
 */
package com.selnenia.cleanmaster.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lianta.clean.R;

import com.selnenia.cleanmaster.view.widget.CommonHeaderView;
import com.selnenia.cleanmaster.view.widget.WebViewCompat;

public final class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity, View view) {
        this.target = webViewActivity;
        webViewActivity.mCommonHeaderView = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
        // The view under web_view must be a WebViewCompat or a subclass of it, or the typed lookup
        // throws.
        webViewActivity.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebViewCompat.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WebViewActivity webViewActivity = this.target;
        if (webViewActivity != null) {
            this.target = null;
            webViewActivity.mCommonHeaderView = null;
            webViewActivity.mWebView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
