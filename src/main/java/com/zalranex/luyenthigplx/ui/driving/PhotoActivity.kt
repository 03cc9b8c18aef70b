package com.zalranex.luyenthigplx.ui.driving

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one drawable full screen; back closes it.
 */
class PhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val imageView = ImageView(this)
        imageView.setBackgroundColor(Color.BLACK)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageResource(intent.getIntExtra(KEY_DRAWABLE, 0))
        setContentView(imageView)
    }

    companion object {
        private const val KEY_DRAWABLE = "drawable"

        fun startActivity(context: Context, drawableRes: Int) {
            val intent = Intent(context, PhotoActivity::class.java)
            intent.putExtra(KEY_DRAWABLE, drawableRes)
            context.startActivity(intent)
        }
    }
}
