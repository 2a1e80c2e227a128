/*
 * Supplies the clear_fragment_main layout id through BaseFragment's getLayoutId hook and adds
 * nothing else.
 */
package app.ui.clean

import cn.lianta.clean.R

import app.cleaner.base.BaseFragment

class ClearMainFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.clear_fragment_main
    }
}
