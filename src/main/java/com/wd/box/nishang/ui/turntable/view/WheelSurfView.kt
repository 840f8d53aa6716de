/*
 * Spins and draws the decision wheel from two pieces of state: config, a Builder kept by
 * reference, and angle, the wheel's current turn. rotateTo animates angle with a ValueAnimator and
 * redraws every frame. onDraw paints the sections under that turn, then the pointer unturned on
 * top. onTouchEvent records the press point, and the click listener reads it to choose between
 * cancel and edit. Clicks and new spins are ignored while animator runs.
 */
package com.wd.box.nishang.ui.turntable.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.wd.box.nishang.decision.data.RotateCallback

/**
 * The decision wheel: sectionCount sections drawn clockwise from the pointer at the top, section i (0-based)
 * showing texts[i] and bitmaps[i] on colors[i]. Positions are 1-based: position p is section p - 1.
 * A tap on a section reports rotateEdit(position) (a click without a touch: the section under the pointer), a tap on
 * the centre onRotateCancel; rotateTo(position) spins at least rotateTimes turns and
 * stops with that section under the pointer, then reports onRotateEnd(position, its text).
 */
class WheelSurfView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * A mutable settings holder. build returns the same object and setConfig keeps it, so later
     * setter calls show up on the next redraw.
     */
    class Builder {
        var colors: Array<Int> = arrayOf()
        var texts: Array<String> = arrayOf()
        var bitmaps: List<Bitmap?> = ArrayList()
        var rotateTimes = 1
        var sectionCount = 6
        var duration = 100
        var textColor = Color.BLACK
        var textSize = 40f

        fun setColors(colors: Array<Int>) = apply { this.colors = colors }
        fun setTexts(texts: Array<String>) = apply { this.texts = texts }
        fun setBitmaps(bitmaps: List<Bitmap?>) = apply { this.bitmaps = bitmaps }

        /** the fewest whole turns of a spin */
        fun setRotateTimes(rotateTimes: Int) = apply { this.rotateTimes = rotateTimes }
        fun setSectionCount(sectionCount: Int) = apply { this.sectionCount = sectionCount }

        /** milliseconds per section passed */
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun setTextColor(textColor: Int) = apply { this.textColor = textColor }
        fun setTextSize(textSize: Float) = apply { this.textSize = textSize }
        fun build() = this
    }

    companion object {
        /** Bitmap i turned by i sections (360 / count * i degrees), so each faces outward from its section. */
        fun rotateBitmaps(bitmaps: List<Bitmap?>): MutableList<Bitmap?> = bitmaps.mapIndexed { i, bitmap ->
            bitmap?.let {
                // The step uses the list size, not sectionCount. For example, four bitmaps turn by
                // 0, 90, 180 and 270 degrees. Null entries stay null.
                val matrix = Matrix().apply { setRotate(360f / bitmaps.size * i) }
                Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
            }
        }.toMutableList()
    }

    private var config = Builder()
    private var listener: RotateCallback.OnRotateListener? = null
    private var animator: ValueAnimator? = null

    /** clockwise turn of the wheel, in degrees */
    private var angle = 0f
    /**
     * NaN means no press has been recorded since the last click.
     */
    private var touchX = Float.NaN
    private var touchY = Float.NaN
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    init {
        setOnClickListener {
            if (animator?.isRunning != true) {
                val fromCentre = Math.hypot((touchX - width / 2f).toDouble(), (touchY - height / 2f).toDouble())
                // The cancel zone is 6% of the smaller side, slightly wider than the drawn hub.
                // For example, a 400 by 400 view gives a 24 px zone and a 22.8 px hub. With no
                // press recorded, hypot yields NaN, this test fails, and the click becomes
                // rotateEdit.
                if (fromCentre < Math.min(width, height) * 0.06) listener?.onRotateCancel(null)
                else listener?.rotateEdit(positionAt(touchX, touchY))
            }
            touchX = Float.NaN
            touchY = Float.NaN
        }
    }

    fun setConfig(builder: Builder?) {
        config = builder ?: Builder()
        invalidate()
    }

    fun setRotateListener(listener: RotateCallback.OnRotateListener) {
        this.listener = listener
    }

    fun rotateTo(position: Int) {
        val count = config.sectionCount
        // A call during a spin is ignored, and so is a call with no sections.
        if (animator?.isRunning == true || count <= 0) return
        val section = 360f / count
        val start = angle % 360
        // the turn that puts the middle of section position - 1 under the pointer
        val target = 360 - (position - 1) * section - section / 2
        // Whole turns plus the clockwise distance to target. The double % keeps that distance in
        // 0..360, since Kotlin's % keeps the sign. Example: six sections, position 2, target 270.
        // From start 100 this gives 360 + 170 = 530; from start 300 it gives 360 + 330 = 690.
        val total = config.rotateTimes * 360 + ((target - start) % 360 + 360) % 360
        animator = ValueAnimator.ofFloat(start, start + total).apply {
            // The time grows with the number of sections passed. Example: 530 degrees at 60
            // degrees per section and 100 ms gives 883 ms.
            duration = (total / section * config.duration).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidate()
                listener?.onAnimationUpdate(it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Reports the position as asked, with an empty text when texts has no entry
                    // for it.
                    listener?.onRotateEnd(position, config.texts.getOrElse(position - 1) { "" })
                }
            })
            start()
        }
    }

    /** The position (1-based) of the section at (x, y); without a touch, the one under the pointer. */
    private fun positionAt(x: Float, y: Float): Int {
        val count = config.sectionCount.coerceAtLeast(1)
        // atan2 of dx and the upward dy gives degrees clockwise from 12 o'clock; a point straight
        // right of centre gives 90. Without a press the angle is 0, which is the pointer.
        val pointAngle = if (x.isNaN()) 0.0 else Math.toDegrees(Math.atan2((x - width / 2f).toDouble(), (height / 2f - y).toDouble()))
        // Subtracts the turn to get the angle on the unturned wheel. Example: six sections, angle
        // 270, point at 120. That gives -150, which becomes 210, index 3, position 4.
        val local = ((pointAngle - angle) % 360 + 360) % 360
        // At least one section prevents a division by zero, and coerceIn keeps rounding at the
        // edge inside the range.
        return (local / (360.0 / count)).toInt().coerceIn(0, count - 1) + 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the press point is kept. super still handles the gesture and fires the click
        // listener.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchX = event.x
            touchY = event.y
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.sectionCount
        if (count <= 0) return
        val cx = width / 2f
        val cy = height / 2f
        val radius = Math.min(cx, cy) * 0.95f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        val section = 360f / count
        textPaint.color = config.textColor
        textPaint.textSize = config.textSize
        canvas.save()
        // Everything until the matching restore turns with the wheel. The pointer is drawn after
        // it, so it stays fixed at the top.
        canvas.rotate(angle, cx, cy)
        for (i in 0 until count) {
            paint.color = config.colors.getOrElse(i) { Color.WHITE }
            // Canvas angles start at 3 o'clock, so -90 starts section 0 at 12 o'clock and the
            // sections follow clockwise.
            canvas.drawArc(oval, -90 + i * section, section, true, paint)
            // Measured clockwise from the top, so x uses sin and y uses minus cos. With four
            // sections, section 0's middle is at 45 degrees, up and to the right.
            val middle = Math.toRadians((i * section + section / 2).toDouble())
            config.bitmaps.getOrNull(i)?.let {
                val size = radius * 0.18f
                val bx = cx + (radius * 0.35f * Math.sin(middle)).toFloat()
                val by = cy - (radius * 0.35f * Math.cos(middle)).toFloat()
                canvas.drawBitmap(it, null, RectF(bx - size / 2, by - size / 2, bx + size / 2, by + size / 2), paint)
            }
            canvas.save()
            // The text is placed as if at 12 o'clock and then turned to the section's middle.
            // Centre alignment makes cx the middle of the text.
            canvas.rotate(i * section + section / 2, cx, cy)
            canvas.drawText(config.texts.getOrElse(i) { "" }, cx, cy - radius * 0.65f, textPaint)
            canvas.restore()
        }
        canvas.restore()
        // the pointer
        paint.color = config.textColor
        // Draws a hub of 12% of the radius, plus a triangle whose tip sits 30% of the radius above
        // centre.
        canvas.drawCircle(cx, cy, radius * 0.12f, paint)
        canvas.drawPath(Path().apply {
            moveTo(cx, cy - radius * 0.3f)
            lineTo(cx - radius * 0.08f, cy - radius * 0.08f)
            lineTo(cx + radius * 0.08f, cy - radius * 0.08f)
            close()
        }, paint)
    }
}
