package cn.telvozo.quadalio.wedgit.channel

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

/**
 * 频道相关动画工具类
 */
object TranslateAnimations {

    /**
     * 滑入动画的时长（毫秒）
     */
    const val DURATION_SLIDE_IN = 350

    /**
     * 滑出动画的时长（毫秒）
     */
    const val DURATION_SLIDE_OUT = 350

    /**
     * 创建滑入动画
     * 逻辑：从 fromYDelta 移动到 0（回到原位置）
     * @param context 上下文
     * @param fromYDelta 起始Y偏移量
     * @return 动画对象，创建失败时为 null
     */
    fun createSlideInAnimation(context: Context, fromYDelta: Int): Animation? {
        // Any exception while building the set is swallowed and the caller gets null, so callers
        // must handle a null animation rather than assume one is always returned.
        return try {
            val animationSet = AnimationSet(context, null).apply {
                // Fill-after is set on the set, not the child, so the view keeps the final offset
                // only because the set itself carries the flag.
                fillAfter = true  // 动画结束后保持最终状态
            }

            // 从 fromYDelta 移动到 0
            val translateAnimation = TranslateAnimation(
                0f, 0f, // X轴不移动
                fromYDelta.toFloat(), 0f // Y轴从 fromYDelta 移动到 0
            ).apply {
                // Duration is set on the child translation; the set has no duration of its own, so
                // the 350 ms comes only from this value.
                duration = DURATION_SLIDE_IN.toLong()
            }

            animationSet.addAnimation(translateAnimation)
            animationSet
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 创建滑出动画
     * 逻辑：从当前位置移动到 toYDelta
     * @param context 上下文
     * @param toYDelta 目标Y偏移量（负数表示移动到上方）
     * @return 动画对象，创建失败时为 null
     */
    fun createSlideOutAnimation(context: Context, toYDelta: Int): Animation? {
        // Same contract as slide-in: any failure yields null instead of an animation.
        return try {
            val animationSet = AnimationSet(context, null).apply {
                fillAfter = true  // 动画结束后保持最终状态
            }

            // 从当前位置移动到 toYDelta
            val translateAnimation = TranslateAnimation(
                0f, 0f, // X轴不移动
                0f, toYDelta.toFloat() // Y轴从 0 移动到 toYDelta
            ).apply {
                // With fill-after on the set, the view stays at toYDelta after the animation ends,
                // for example 350 ms later at -200 px when toYDelta is -200.
                duration = DURATION_SLIDE_OUT.toLong()
            }

            animationSet.addAnimation(translateAnimation)
            animationSet
        } catch (e: Exception) {
            null
        }
    }
}
