/*
 * Supplies the fragment_apk_file_detail layout id through BaseFragment's getLayoutId hook and adds
 * nothing else.
 */
package app.ui.clean

import cn.lianta.clean.R

import app.cleaner.base.BaseFragment

class ApkFileDetailFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_apk_file_detail
    }
}
