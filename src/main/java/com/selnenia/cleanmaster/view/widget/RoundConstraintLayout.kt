/*
 * A ConstraintLayout that clips everything it draws to a rounded rectangle. onSizeChanged paints
 * an opaque rounded-rect mask bitmap the size of the view, with its corner radius taken in pixels
 * from the first styleable attribute. draw renders the content into an offscreen layer, then draws
 * the mask over it with DST_IN, which keeps only the pixels under the mask. Until the view has a
 * non-zero size, bitmap is null and the content draws unclipped.
 */
package com.selnenia.cleanmaster.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selnenia.cleanmaster.R.styleable

class RoundConstraintLayout : ConstraintLayout {

    lateinit var porterDuffXfermode: PorterDuffXfermode
    lateinit var paint: Paint
    var bitmap: Bitmap? = null
    /**
     * The constructor overwrites this with the attribute, which defaults to 0 and gives square
     * corners.
     */
    var roundCorner = 1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        this.paint = Paint()
        // Without this, a ViewGroup can be drawn through dispatchDraw alone, which skips the draw
        // override.
        this.setWillNotDraw(false)
        this.paint.isAntiAlias = true
        this.paint.isFilterBitmap = true
        // DST_IN keeps the content only where the mask is opaque. Anti-aliasing gives the curved
        // edges partial alpha, so they fade smoothly.
        this.paint.color = Color.WHITE
        val a =
            context.obtainStyledAttributes(attrs, styleable.RoundConstraintLayout)
        this.roundCorner =
            a.getDimensionPixelSize(0, 0)
        a.recycle()
    }

    // Draws the content into a layer and masks it with the rounded-rect bitmap
    @SuppressLint("WrongConstant")
    override fun draw(canvas: Canvas?) {
        val r = this.bitmap
        if (r == null) {
            super.draw(canvas)
        } else {
            // The layer is the size of the mask, which matched the view at the last onSizeChanged.
            val id = canvas?.saveLayer(
                0f,
                0f,
                r.width.toFloat(),
                r.height.toFloat(),
                this.paint,
                Canvas.ALL_SAVE_FLAG
            )
            super.draw(canvas)
            // The xfermode is set only for the mask and cleared afterwards. The same paint draws
            // the mask in onSizeChanged, and DST_IN on an empty bitmap would leave it blank.
            this.paint.xfermode = this.porterDuffXfermode
            canvas?.drawBitmap(r, 0f, 0f, this.paint)
            this.paint.xfermode = null
            if (canvas != null) {
                // Restoring composites the masked layer back onto the canvas.
                canvas.restoreToCount(id!!)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The old mask is recycled before it is replaced, so resizing does not keep two bitmaps
        // alive.
        if (this.bitmap != null && !this.bitmap!!.isRecycled) {
            this.bitmap!!.recycle()
            this.bitmap = null
        }

        // ARGB_8888 uses 4 bytes per pixel, so a 1080x400 view costs about 1.7 MB. createBitmap
        // rejects a zero width or height, so an empty view keeps no mask and draws unmasked.
        if (w <= 0 || h <= 0) return
        this.bitmap = Bitmap.createBitmap(
            this.width,
            this.height,
            Bitmap.Config.ARGB_8888
        )
        val r = this.bitmap
        val canvas = Canvas(r!!)
        // The same radius is used for x and y, so the corners are circular arcs.
        canvas.drawRoundRect(
            RectF(
                0.0f,
                0.0f,
                r.width.toFloat(),
                r.height.toFloat()
            ), this.roundCorner.toFloat(), this.roundCorner.toFloat(), this.paint
        )
    }
}
