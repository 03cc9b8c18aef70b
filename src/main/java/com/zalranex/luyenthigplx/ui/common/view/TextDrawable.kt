package com.zalranex.luyenthigplx.ui.common.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * A rounded badge with a short text in its middle: a white face, a border in the shape colour and
 * the text in the text colour. It takes the size of the view it is drawn in.
 */
class TextDrawable private constructor(
    private val text: String,
    shapeColor: Int,
    textColor: Int,
    private val borderThickness: Int,
    bold: Boolean,
    private val radius: Float
) : Drawable() {

    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = shapeColor
        style = Paint.Style.STROKE
        strokeWidth = borderThickness.toFloat()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        // The stroke is centred on the outline, so the outline moves in by half of it.
        rect.inset(borderThickness / 2f, borderThickness / 2f)
        canvas.drawRoundRect(rect, radius, radius, facePaint)
        if (borderThickness > 0) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        }
        textPaint.textSize = minOf(bounds.width(), bounds.height()) / 2f
        val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        facePaint.alpha = alpha
        borderPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        facePaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Collects the look first (beginConfig ... endConfig), then builds the shape.
     */
    class Builder {
        private var textColor = Color.WHITE
        private var borderThickness = 0
        private var bold = false

        fun beginConfig(): Builder = this

        fun withBorder(thickness: Int): Builder {
            borderThickness = thickness
            return this
        }

        fun textColor(color: Int): Builder {
            textColor = color
            return this
        }

        fun bold(): Builder {
            bold = true
            return this
        }

        fun endConfig(): Builder = this

        fun buildRoundRect(text: String, color: Int, radius: Int): TextDrawable =
            TextDrawable(text, color, textColor, borderThickness, bold, radius.toFloat())
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
