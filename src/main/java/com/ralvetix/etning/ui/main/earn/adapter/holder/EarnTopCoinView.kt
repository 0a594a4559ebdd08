/*
 * Shows a banner of up to three avatars with two text lines, plus up to two floating coin buttons
 * built from a task group. bind stores the task group and claim callback, and on its first call
 * subscribes to the banner and progress LiveData. Each progress update stores the progress and
 * posts a rebuild of the coin buttons. Each button gets a repeating float animator kept in
 * animators. Detach cancels these animators, and attach restarts them from coinViews when none are
 * left.
 */
package com.ralvetix.etning.ui.main.earn.adapter.holder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.ScrollBanner
import app.earn.TaskItem
import app.sdk.DimenUtils
import com.ralvetix.etning.databinding.ItemCoinButtonBinding
import com.ralvetix.etning.databinding.ItemEarnTopBinding
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R
import image.AvatarTransform
import kotlin.math.min

class EarnTopCoinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view. Its root holds layout_left plus the coin buttons that are added at
     * run time.
     */
    private val binding = ItemEarnTopBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds one animator per live coin button. The list is cleared on rebuild and on detach, so
     * onAttachedToWindow can tell when it must restart them.
     */
    private val animators = mutableListOf<ObjectAnimator>()
    /**
     * Set on the first bind so a rebound view does not add a second pair of observers.
     */
    private var observing = false

    init {
        // Lets coin buttons extend past this view's edges, for example when placed with the -4 dp
        // top margin or lifted by a negative translationY.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * @param bannerLiveData 浮动消息
     * @param taskGroup 任务配置
     * @param taskProgressLiveData 当前任务完成状态
     * @param lifecycleOwner
     * @param onCoinClaim 点击，参数分别Task标识符、任务项
     */
    fun bind(
        bannerLiveData: LiveData<ScrollBanner>,
        taskGroup: EarnTask,
        taskProgressLiveData: LiveData<EarnTaskProgress>,
        lifecycleOwner: LifecycleOwner,
        onCoinClaim: (String, TaskItem) -> Unit
    ) {
        // Updated on every bind, even when observers already exist, so later progress updates use
        // the latest group and callback.
        this.taskGroup = taskGroup
        this.onCoinClaim = onCoinClaim

        // Observers are registered only once. LiveData objects passed to later bind calls are not
        // observed.
        if (!observing) {
            observing = true
            // 监听浮动消息变化，并渲染
            bannerLiveData.observe(lifecycleOwner) { renderBanner(it) }

            // Progress is stored before the refresh because the posted rebuild filters tasks with
            // it.
            taskProgressLiveData.observe(lifecycleOwner) {
                this@EarnTopCoinView.taskProgress = it
                refreshCoinViews()

            }
        }
    }

    /**
     * Stays null until the first progress emission, and while it is null no task is filtered out.
     */
    private var taskProgress: EarnTaskProgress? = null
    private var taskGroup: EarnTask? = null
    private var onCoinClaim: ((type: String, task: TaskItem) -> Unit)? = null

    private val coinViews = mutableListOf<View>()

    /**
     * Paused animators stay in the list, and resumeAnimations continues them from the point where
     * they stopped.
     */
    fun pauseAnimations() {
        animators.forEach { it.pause() }
    }

    fun resumeAnimations() {
        animators.forEach { it.resume() }
    }

    private fun renderBanner(scrollBanner: ScrollBanner?) {
        // A null banner leaves the previous avatars and text in place.
        var bannerData = scrollBanner ?: return
        AvatarTransform(
            binding.ivAvatar1.context,
            1,
            Color.WHITE
        ).let { transform ->
            if (bannerData.heads.isNotEmpty()) {
                Glide
                    .with(binding.ivAvatar1.context)
                    .load(bannerData.heads.getOrNull(0))
                    .transform(transform)
                    .placeholder(R.drawable.shape_circle_white)
                    .into(binding.ivAvatar1)

                Glide
                    .with(binding.ivAvatar2.context)
                    .load(bannerData.heads.getOrNull(1))
                    .transform(transform)
                    .placeholder(R.drawable.shape_circle_white)
                    .into(binding.ivAvatar2)

                Glide
                    .with(binding.ivAvatar3.context)
                    .load(bannerData.heads.getOrNull(2))
                    .transform(transform)
                    .placeholder(R.drawable.shape_circle_white)
                    .into(binding.ivAvatar3)
            }
            // The texts are set even when heads is empty.
            binding.tvTopText.text = bannerData.firstText
            binding.tvBottomText.text = bannerData.secondText
        }
    }

    private fun refreshCoinViews() {
        // Nothing is built until bind has set both the group and the callback.
        val currentTaskGroup = taskGroup ?: return
        val currentProgress = onCoinClaim ?: return

        // 没有任务时不显示
        if (currentTaskGroup.tasks.isEmpty()) {
            return
        }

        // The rebuild runs later through the root view's queue, so it reads taskProgress as it is
        // then. Old animators are cancelled before their views are removed.
        binding.root.post {
            animators.forEach { it.cancel() }
            animators.clear()
            coinViews.clear()

            /* 移除所有Coin View */
            binding.root.children.filter { it.id != R.id.layout_left }.toList()
                .forEach { binding.root.removeView(it) }

            /* 跳过进度中已标记的任务，最多显示两个 */
            val origin = currentTaskGroup.tasks
            // Drops tasks that progress marks with isTopCoinTask. For tasks A, B, C with B marked,
            // the buttons show A and C.
            val cloned = origin.filter {
                taskProgress?.isTopCoinTask(it.id) != true
            }

            // Index is only 0 or 1, which matches the two entries in positions.
            cloned.subList(0, min(cloned.size, 2)).forEachIndexed { index, task ->
                addCoinButton(index, currentTaskGroup.type, task, currentProgress)
            }
        }
    }

    // 添加金币按钮动画效果
    private fun addCoinButton(
        index: Int,
        taskType: String,
        task: TaskItem,
        onCoinClaim: (type: String, task: TaskItem) -> Unit
    ) {
        val coinBinding = ItemCoinButtonBinding.inflate(LayoutInflater.from(context), binding.root, false)
        // toInt truncates, so a maxReward of 12.9 shows 12.
        coinBinding.tvCoinAmount.text = "${task.maxReward.toInt()}"
        // Only "coin" gets the first label. Every other type, including "cash", gets the second.
        coinBinding.tvCoinAction.text = when (task.rewardType == "coin") {
            true -> "点击领取"
            else -> "浏览赚现金"
        }
        // Only "cash" hides the amount and the coin icon and shows the cash icon.
        when (task.rewardType == "cash") {
            true -> {
                coinBinding.tvCoinAmount.visibility = GONE
                coinBinding.ivCoin.visibility = GONE

                coinBinding.ivCash.visibility = VISIBLE
            }
            else -> {
                coinBinding.tvCoinAmount.visibility = VISIBLE
                coinBinding.ivCoin.visibility = VISIBLE

                coinBinding.ivCash.visibility = GONE
            }
        }
        // The callback receives the group's type string and the tapped task.
        coinBinding.root.setOnClickListener { onCoinClaim(taskType, task) }

        // Each pair is (right margin dp, top margin dp), one entry per index 0 and 1.
        val positions = arrayOf(
            Pair(120f, 2f),
            Pair(30f, -4f)
        )
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // END gravity makes rightMargin measure from the right edge.
            gravity = Gravity.END
            rightMargin = DimenUtils.dpToPx(context, positions[index].first)
            topMargin = DimenUtils.dpToPx(context, positions[index].second)
        }
        coinBinding.root.layoutParams = params
        binding.root.addView(coinBinding.root)
        coinViews.add(coinBinding.root)
        startFloatAnimation(coinBinding.root)
    }

    // 启动浮动动画
    private fun startFloatAnimation(view: View) {
        // Moves the view from 0 to -15 px and back every 2000 ms.
        val animator =
            ObjectAnimator.ofFloat(view, "translationY", 0f, -15f, 0f).apply {
                duration = 2000
                // Repeats until the animator is cancelled or paused.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        animators.add(animator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only when the list is empty, as it is after a detach. This avoids a second
        // animator on the same view.
        if (animators.isEmpty()) {
            coinViews.forEach { startFloatAnimation(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // coinViews is kept so the next attach can restart the animations.
        animators.forEach { it.cancel() }
        animators.clear()
    }
}
