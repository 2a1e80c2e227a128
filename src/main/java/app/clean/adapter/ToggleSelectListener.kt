/*
 * Flips the selected state of the image view it was built with, ignoring the clicked view.
 */
package app.clean.adapter

import android.view.View
import android.widget.ImageView

class ToggleSelectListener(val imageView: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        imageView.isSelected = !imageView.isSelected
    }
}
