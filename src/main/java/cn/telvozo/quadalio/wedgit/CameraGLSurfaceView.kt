/*
 * Turns single taps and pinch gestures on a GL surface into callbacks on the TouchZoomListener
 * given to setListener. Each touch event goes first to the gesture detector. If that detector does
 * not consume it, the event goes on to the scale detector, whose listener keeps a running zoom
 * value between 0.01 and 1.
 */
package cn.telvozo.quadalio.wedgit

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class CameraGLSurfaceView : GLSurfaceView {

    private var listener: TouchZoomListener? = null
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null


    constructor(context: Context) : super(context) {
        initDetectors(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDetectors(context)
    }

    fun initDetectors(context: Context) {
        scaleDetector = ScaleGestureDetector(context, mScaleListener)
        gestureDetector = GestureDetector(context, mGestureListener)
    }

    fun setListener(listener: TouchZoomListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 没有手势检测器时不处理；单击手势未消费时交给缩放检测
        val gestureProcessFinish = gestureDetector?.onTouchEvent(event) ?: true
        // If the gesture detector is missing, the event counts as handled and is never scaled.
        // onSingleTapUp below returns false, so taps do not block scaling.
        return if (!gestureProcessFinish) {
            scaleDetector?.onTouchEvent(event) ?: false
        } else {
            false
        }
    }

    var mGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener?.onSingleTapUp(e)
            return false
        }
    }
    var mScaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        var zoomValue = 1f
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // zoomValue lives in the listener object and carries over between pinches. Example:
            // 0.5 with a factor of 1.5 gives 0.75, while a factor of 3 would give 1.5, which is
            // clamped to 1.
            zoomValue = zoomValue * detector.scaleFactor
            zoomValue = max(0.01f, min(zoomValue, 1f))
            return listener?.onZoomValueChanged(zoomValue) ?: false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }
    }

    interface TouchZoomListener {
        fun onSingleTapUp(e: MotionEvent?): Boolean
        fun onZoomValueChanged(factor: Float): Boolean
    }
}
