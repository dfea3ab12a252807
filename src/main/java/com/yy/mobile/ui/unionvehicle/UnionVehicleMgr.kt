/*
 * Builds a purple speech-bubble view with a downward arrow that holds one centered line of white
 * 12 sp text. All sizes are given in dp and converted to pixels through the application context
 * from BasicConfig. One lazily created instance is shared through getInstance.
 */
package com.yy.mobile.ui.unionvehicle

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class UnionVehicleMgr {

    /**
     * Each call returns a new, unattached BubbleLayout that the caller must add to a parent. Views
     * are created with the passed context, but the dp-to-pixel conversions use the application
     * context.
     */
    fun createVehicleBubble(context: Context, info : String): BubbleLayout {
        val bubbleLayout = BubbleLayout(context).apply {
            arrowDirection = ArrowDirection.BOTTOM.value
            cornersRadius =  DensityUtil.dip2px(
                    BasicConfig.getInstance().appContext, 8f
            ).toFloat()
            bubbleColor = Color.parseColor("#8241FE")
            setArrowSize(
                    DensityUtil.dip2px(BasicConfig.getInstance().appContext, 10f).toFloat(),
                    DensityUtil.dip2px(BasicConfig.getInstance().appContext, 6f).toFloat()
            )
            setPadding(
                    DensityUtil.dip2px(
                            BasicConfig.getInstance().appContext, 8f
                    ),
                    DensityUtil.dip2px(
                            BasicConfig.getInstance().appContext, 8f
                    ),
                    DensityUtil.dip2px(
                            BasicConfig.getInstance().appContext, 8f
                    ),
                    DensityUtil.dip2px(
                            BasicConfig.getInstance().appContext, 8f
                    )
            )
            // The arrow offset is a fixed 108 dp, so it does not follow the bubble's width or the
            // length of the text.
            arrowPosition = DensityUtil.dip2px(
                    BasicConfig.getInstance().appContext, 108f
            ).toFloat()

        }

        val buildText = TextView(context)
        buildText.setTextColor(Color.parseColor("#ffffff"))
        buildText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        buildText.gravity = Gravity.CENTER
        buildText.text = info
        // The MATCH_PARENT width lets the centered gravity center the text across the bubble's
        // inner width, and the height wraps the text.
        bubbleLayout.addView(buildText,
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        )

        return bubbleLayout

    }

    companion object {

        /**
         * SYNCHRONIZED means only one instance is built, even when several threads call
         * getInstance first.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UnionVehicleMgr() }
        @JvmStatic
        fun getInstance(): UnionVehicleMgr = instanceDelegate.value
    }
}
