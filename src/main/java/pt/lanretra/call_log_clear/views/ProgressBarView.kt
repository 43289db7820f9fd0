/*
 * Draws a rounded bar whose right edge animates to where valAtual falls between valMin and valMax,
 * with the percentage of that edge drawn just above it. The geometry exists only after
 * onSizeChanged sets it and enables the view. onFinishListener is called when the edge reaches the
 * bar's end.
 */
package pt.lanretra.call_log_clear.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import pt.lanretra.call_log_clear.R
import pt.lanretra.droidcomps.view.BaseView

class ProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyleAttr: Int= 0
) : BaseView(context, attrs, defStyleAttr) {

    private val paint= Paint()
    private var barMinX: Int?= null
    private var barMinY: Int?= null
    private var barMaxX: Int?= null
    private var barMaxY: Int?= null
    private var xState: Int?= null
    private var valueAnimator: ValueAnimator?= null
    private var spaceTextY= 0

    var onFinishListener: OnFinishListener?= null
        set(value) {
            field= value
            // A listener assigned after the bar is already full is called at once.
            if (xState != null) {
                val x= xState as Int
                if (barMaxX != null && x == barMaxX)
                    field?.onFinish()
            }
        }

    var valMin= 0
    var valMax= 100
    var valAtual= 0
        set(value) {
            field= value
            setValAnimation()
        }
    var percentageAtual= 0
        set(value) {
            field= value
            // Example: with valMin 0 and valMax 200, a percentage of 50 gives (50 - 0) * 200 / 100
            // + 0 = 100 for valAtual.
            valAtual= map(value, 0, 100, valMin, valMax)
        }
    fun getValOfPercentage(persentage: Int): Int = map(persentage, 0, 100, valMin, valMax)

    init {
        paint.color = ContextCompat.getColor(context, R.color.color2_Primary)
        paint.isAntiAlias= true
        spaceTextY= 5
    }

    override fun onDraw(canvas: Canvas) {
        if (xState == null) return
        canvas.drawRoundRect(RectF(barMinX!!.toFloat(), barMinY!!.toFloat(), xState!!.toFloat(), barMaxY!!.toFloat()), 20f, 20f, paint)
        // The label comes from the animated pixel edge, not from the target. With barMinX 50,
        // barMaxX 950 and xState 500, it reads 50%.
        val atual= map(xState!!, barMinX!!, barMaxX!!, 0, 100)
        drawText(canvas, xState!!.toFloat(), barMinY!!.toFloat()- spaceTextY, "$atual%", 18, paint, Paint.Align.CENTER, BaseView.TextVertAlign.Bottom)
    }

    private fun setValAnimation() {
        // Values set before the first onSizeChanged, and a value of 0, start no animation and are
        // not replayed later.
        if (enable && valAtual != 0) {
            val targetX= map(valAtual, valMin, valMax, barMinX!!, barMaxX!!)
            // Starts from the current position so successive values continue smoothly; the
            // animation still running for the previous value stops here.
            valueAnimator?.cancel()
            valueAnimator= ValueAnimator.ofInt(xState?: barMinX!!, targetX)
            valueAnimator!!.duration= 1000
            valueAnimator!!.addUpdateListener {
                xState= it.animatedValue as Int
                postInvalidate()
                if (barMaxX != null && xState!! == barMaxX)
                    onFinishListener?.onFinish()
            }
            valueAnimator!!.interpolator= DecelerateInterpolator()
            valueAnimator!!.start()
        }
    }

    private var enable= false

    /**
     * Integer arithmetic truncates the result, and equal inMin and inMax divide by zero.
     */
    private fun map(x: Int, inMin: Int, inMax: Int, outMin: Int, outMax: Int) = (x - inMin) * (outMax - outMin) / (inMax - inMin) + outMin

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w + h == 0) return
        // The bar is inset by 25 * density on each side and spans 30% to 70% of the height, for
        // example 30 to 70 px when h is 100.
        barMinX= (25* density).toInt()
        barMaxX= w- barMinX!!
        barMinY= (h* 0.3f).toInt()
        barMaxY= (h* 0.7f).toInt()
        spaceTextY= (6* density).toInt()
        enable= true
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
