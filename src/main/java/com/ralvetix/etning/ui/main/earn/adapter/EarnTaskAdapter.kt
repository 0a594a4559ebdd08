/*
 * Feeds a RecyclerView on the earn screen from task config LiveData. Each task whose type is one
 * of four single types gets its own row, and every other list task is packed into one trailing
 * row. Config updates replace taskGroups and redraw the whole list. Counting, view types and
 * binding each re-filter taskGroups the same way, so a position means the same single task in all
 * of them. The view holders only pass the shared LiveData, lifecycle owner and callbacks on to
 * custom views, and the adapter keeps the last bound banner and action reward holders so the host
 * can forward pause, resume and ad release to them.
 */
package com.ralvetix.etning.ui.main.earn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.earn.EarnTask
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.ScrollBanner
import app.earn.TaskItem
import app.support.DebugLog
import com.ralvetix.etning.databinding.ItemEarnTaskListBinding
import com.ralvetix.etning.ui.main.earn.adapter.holder.ActionRewardTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.AdCoinTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.DrinkCoinTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.EarnTopCoinView
import com.ralvetix.etning.ui.main.earn.adapter.holder.EatCoinTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.NewUWeekSignTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.ReadCashTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.ReadCoinTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.ReserveCoinTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.WalletTaskView
import com.ralvetix.etning.ui.main.earn.adapter.holder.WeekSignCashTaskView
import com.ralvetix.etning.ui.widget.BalanceView
import extract.Balance

/**
 * The LiveData and callbacks are handed unchanged to the row views; the adapter itself observes
 * only tasksConfigLiveData.
 */
class EarnTaskAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val tasksConfigLiveData: LiveData<EarnTaskConfig>,
    private val taskProgressLiveData: LiveData<EarnTaskProgress>,
    private val bannerLiveData: LiveData<ScrollBanner>,
    private val balanceLiveData: LiveData<extract.Balance>,
    private val dailyReadTimeLiveData: LiveData<Int>,
    private val onTaskClick: (EarnTask, TaskItem?) -> Unit,
    private val onExchangeCashClick: () -> Unit,
    private val onWithdrawClick: () -> Unit,
    private val onCoinClaim: (String, TaskItem) -> Unit,
    private val onReadCoinMoreRewardClick: () -> Unit,
    private val onReward: (String, String, Int, String, Float) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Tasks from the latest config that have isListTask set, in config order; it is empty until
     * the first config arrives, which makes the item count zero.
     */
    private var taskGroups: List<EarnTask> = emptyList()
    /**
     * Last TopViewHolder bound, replaced whenever another one is bound; it stays null until a top
     * coin row is bound, and onPause and onResume then do nothing for it.
     */
    private var bannerViewHolder: TopViewHolder? = null
    /**
     * Same as bannerViewHolder, for the action reward row; it is also the only target of
     * releaseAds.
     */
    private var actionRewardViewHolder: ActionRewardViewHolder? = null

    /**
     * Observing in the constructor starts tracking config as soon as the adapter is created,
     * before it is attached to a RecyclerView.
     */
    init {
        observeLiveData()
    }

    /**
     * These four types each take a whole row of their own; every other type, known or not, goes
     * into the combined task list row.
     */
    private fun isSingleType(type: String): Boolean {
        return type == "daily_read_cash" || type == "daily_action_reward" || type == "daily_top_coin" || type == "daily_top_balance"
    }

    private fun observeLiveData() {
        // If the LiveData already holds a config, observe delivers it once the owner is at least
        // started, so the first list appears without an extra call.
        tasksConfigLiveData.observe(lifecycleOwner) { config ->
            taskGroups = config.tasks.filter { task -> task.isListTask }
            // A full reset is used because both the row count and the type of every row may change
            // with the new task list.
            notifyDataSetChanged()
        }
    }

    /**
     * Example: tasks daily_top_coin, daily_read_coin, daily_read_cash and daily_drink_coin give
     * two single rows plus one list row, so 3; with only single types it is just their count, and
     * with no tasks it is 0.
     */
    override fun getItemCount(): Int {
        val singleCount = taskGroups.count { isSingleType(it.type) }
        val hasListTasks = taskGroups.any { !isSingleType(it.type) }
        return singleCount + if (hasListTasks) 1 else 0
    }

    /**
     * Single rows come first in config order and the list row is always last, whatever the config
     * order; for the example above, positions 0, 1 and 2 give VIEW_TYPE_TOP_COIN,
     * VIEW_TYPE_READ_CASH and VIEW_TYPE_TASK_LIST.
     */
    override fun getItemViewType(position: Int): Int {
        val singleTaskGroups = taskGroups.filter { isSingleType(it.type) }
        
        return if (position < singleTaskGroups.size) {
            when (singleTaskGroups[position].type) {
                "daily_top_coin" -> VIEW_TYPE_TOP_COIN
                "daily_top_balance" -> VIEW_TYPE_BALANCE
                "daily_read_cash" -> VIEW_TYPE_READ_CASH
                "daily_action_reward" -> VIEW_TYPE_ACTION_REWARD
                else -> VIEW_TYPE_TASK_LIST
            }
        } else {
            VIEW_TYPE_TASK_LIST
        }
    }

    /**
     * Binds by holder class rather than by view type; single holders index the same filtered list
     * that getItemViewType used, so position picks the task that chose the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BalanceViewHolder -> {
                // The balance row takes no task from the list; it only gets balanceLiveData and
                // the two cash callbacks.
                holder.bind(
                    balanceLiveData,
                    lifecycleOwner,
                    onExchangeCashClick,
                    onWithdrawClick
                )
            }
            is TopViewHolder -> {
                val singleTaskGroups = taskGroups.filter { isSingleType(it.type) }
                // Kept so onPause and onResume reach the banner; with more than one top coin row,
                // only the last bound holder is kept.
                bannerViewHolder = holder
                val group = singleTaskGroups[position]
                holder.bind(
                    bannerLiveData,
                    group,
                    taskProgressLiveData,
                    lifecycleOwner,
                    onCoinClaim
                )
            }
            is ReadCashViewHolder -> {
                val singleTaskGroups = taskGroups.filter { isSingleType(it.type) }
                holder.bind(
                    singleTaskGroups[position],
                    taskProgressLiveData,
                    lifecycleOwner,
                    dailyReadTimeLiveData,
                    onTaskClick,
                    onWithdrawClick
                )
            }
            is ActionRewardViewHolder -> {
                val singleTaskGroups = taskGroups.filter { isSingleType(it.type) }
                // Kept for onPause, onResume and releaseAds, with the same last-bound rule as the
                // banner holder.
                actionRewardViewHolder = holder
                holder.bind(
                    singleTaskGroups[position],
                    tasksConfigLiveData,
                    taskProgressLiveData,
                    lifecycleOwner,
                    onReward
                )
            }
            is TaskListViewHolder -> {
                // The list row receives every non-single task at once, not one task chosen by
                // position.
                val listTaskGroups = taskGroups.filter { !isSingleType(it.type) }
                holder.bind(
                    tasksConfigLiveData,
                    listTaskGroups,
                    taskProgressLiveData,
                    lifecycleOwner,
                    dailyReadTimeLiveData,
                    onTaskClick,
                    onReadCoinMoreRewardClick
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the four single ones builds the combined list holder, matching
        // the fallback in getItemViewType.
        return when (viewType) {
            VIEW_TYPE_TOP_COIN -> TopViewHolder(parent)
            VIEW_TYPE_BALANCE -> BalanceViewHolder(parent)
            VIEW_TYPE_READ_CASH -> ReadCashViewHolder(parent)
            VIEW_TYPE_ACTION_REWARD -> ActionRewardViewHolder(parent)
            else -> TaskListViewHolder(parent)
        }
    }
    
    /**
     * Pauses the top banner and the action reward view
     */
    fun onPause() {
        // Each call is skipped when that holder has not been bound yet.
        bannerViewHolder?.onPause()
        actionRewardViewHolder?.onPause()
    }
    
    /**
     * Mirrors onPause, resuming the banner animations and the action reward ads of the last bound
     * holders.
     */
    fun onResume() {
        bannerViewHolder?.onResume()
        actionRewardViewHolder?.onResume()
    }

    /**
     * Releases the ads held by the action reward view
     */
    fun releaseAds() {
        // Only the action reward row holds ads here; nothing happens if it was never bound.
        actionRewardViewHolder?.release()
    }

    /**
     * Builds the row view in code instead of inflating it, full width and as tall as its content;
     * the other single holders use the same layout params.
     */
    class TopViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        EarnTopCoinView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        // The cast holds because itemView is always the EarnTopCoinView passed to the super
        // constructor.
        private val view = itemView as EarnTopCoinView

        fun bind(
            bannerLiveData: LiveData<ScrollBanner>,
            taskGroup: EarnTask,
            taskProgressLiveData: LiveData<EarnTaskProgress>,
            lifecycleOwner: LifecycleOwner,
            onCoinClaim: (String, TaskItem) -> Unit
        ) {
            view.bind(
                bannerLiveData,
                taskGroup,
                taskProgressLiveData,
                lifecycleOwner,
                onCoinClaim
            )
        }
        
        /**
         * Pauses the banner animations
         */
        fun onPause() {
            view.pauseAnimations()
        }
        
        // Counterpart of onPause, resuming the banner animations.
        fun onResume() {
            view.resumeAnimations()
        }
    }

    /**
     * Row for the daily_read_cash task; it gets both the task click and the withdraw callback.
     */
    class ReadCashViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ReadCashTaskView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        private val view = itemView as ReadCashTaskView

        fun bind(
            taskGroup: EarnTask,
            taskProgressLiveData: LiveData<EarnTaskProgress>,
            lifecycleOwner: LifecycleOwner,
            dailyReadTimeLiveData: LiveData<Int>,
            onTaskClick: (EarnTask, TaskItem?) -> Unit,
            onWitchDrawClick: () -> Unit
        ) {
            view.bind(
                taskGroup,
                taskProgressLiveData,
                lifecycleOwner,
                dailyReadTimeLiveData,
                onTaskClick,
                onWitchDrawClick
            )
        }
    }

    /**
     * Row for the daily_action_reward task; besides binding, it exposes ad pause, resume and
     * release for the adapter's lifecycle methods.
     */
    class ActionRewardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ActionRewardTaskView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        private val view = itemView as ActionRewardTaskView

        fun bind(
            taskGroup: EarnTask,
            taskConfig: LiveData<EarnTaskConfig>,
            taskProgressLiveData: LiveData<EarnTaskProgress>,
            lifecycleOwner: LifecycleOwner,
            onReward: (String, String, Int, String, Float) -> Unit
        ) {
            view.bind(
                taskGroup,
                taskConfig,
                taskProgressLiveData,
                lifecycleOwner,
                onReward
            )
        }
        
        fun onPause() {
            view.pauseAds()
        }
        
        fun onResume() {
            view.resumeAds()
        }
        
        // Called from the adapter's releaseAds.
        fun release() {
            view.releaseAds()
        }
    }

    /**
     * Row for the daily_top_balance type; it binds from balance data only, with no task group.
     */
    class BalanceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        BalanceView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        private val view = itemView as BalanceView

        fun bind(
            balance: LiveData<Balance>,
            lifecycleOwner: LifecycleOwner,
            onExchangeCashClick: () -> Unit,
            onWithdrawClick: () -> Unit
        ) {
            view.bind(
                balance, lifecycleOwner, onExchangeCashClick, onWithdrawClick
            )
        }
    }

    /**
     * Combined row that stacks one child view per list task in a container, built once per holder.
     */
    class TaskListViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        ItemEarnTaskListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root
    ) {
        /**
         * Rebinds the inflated root passed to the super constructor; inflate used parent only for
         * layout params and did not attach, since RecyclerView adds the item view itself.
         */
        private val binding = ItemEarnTaskListBinding.bind(itemView)
        /**
         * Child views keyed by task type; a second task of the same type replaces the first in the
         * map, though both views stay in the container.
         */
        private val childViews = mutableMapOf<String, Any>()
        /**
         * Set on the first bind so the children are built only once for this holder.
         */
        private var isInitialized = false

        /**
         * Each branch creates a child, binds it and records it; apply returns the view, so the
         * when yields the child, or null for an unknown type.
         */
        private fun initializeViews(
            taskConfig: LiveData<EarnTaskConfig>,
            taskGroups: List<EarnTask>,
            taskProgressLiveData: LiveData<EarnTaskProgress>,
            lifecycleOwner: LifecycleOwner,
            dailyReadTimeLiveData: LiveData<Int>,
            onTaskClick: (EarnTask, TaskItem?) -> Unit,
            onReadCoinMoreRewardClick: () -> Unit
        ) {
            // Clears the container first so it holds only the views made in this call.
            binding.layoutTaskContainer.removeAllViews()
            
            // Children are added in the order of taskGroups, so the list row shows tasks in config
            // order.
            taskGroups.forEach { group ->
                val view = when (group.type) {
                    "daily_read_coin" -> {
                        // Only the read coin child receives the daily read time and the more
                        // reward callback.
                        ReadCoinTaskView(itemView.context).apply {
                            bind(
                                taskConfig,
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                dailyReadTimeLiveData,
                                onTaskClick,
                                onReadCoinMoreRewardClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "daily_drink_coin" -> {
                        DrinkCoinTaskView(itemView.context).apply {
                            bind(
                                taskConfig,
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "daily_eat_coin" -> {
                        EatCoinTaskView(itemView.context).apply {
                            bind(
                                taskConfig,
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "daily_reserve_coin" -> {
                        // The reserve, wallet, week sign, ad coin and new user sign children take
                        // no config LiveData, unlike the read, drink and eat children.
                        ReserveCoinTaskView(itemView.context).apply {
                            bind(
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "daily_wallet" -> {
                        WalletTaskView(itemView.context).apply {
                            bind(
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "week_sign_cash" -> {
                        WeekSignCashTaskView(itemView.context).apply {
                            bind(
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "daily_ad_coin" -> {
                        AdCoinTaskView(itemView.context).apply {
                            bind(
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    "new_u_week_sign_cash" -> {
                        NewUWeekSignTaskView(itemView.context).apply {
                            bind(
                                group,
                                taskProgressLiveData,
                                lifecycleOwner,
                                onTaskClick
                            )
                            childViews[group.type] = this
                        }
                    }
                    else -> {
                        // Unknown types are logged and skipped, so no child appears for them.
                        DebugLog.info("EarnTaskAdapter", "Unknown task type: ${group.type}")
                        null
                    }
                }
                
                // Each child fills the container width and takes its own height.
                view?.let { binding.layoutTaskContainer.addView(it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )) }
            }
        }

        /**
         * Later calls, including binds after a config update, keep the children built on the first
         * call and ignore the new arguments.
         */
        fun bind(
            taskConfig: LiveData<EarnTaskConfig>,
            taskGroups: List<EarnTask>,
            taskProgressLiveData: LiveData<EarnTaskProgress>,
            lifecycleOwner: LifecycleOwner,
            dailyReadTimeLiveData: LiveData<Int>,
            onTaskClick: (EarnTask, TaskItem?) -> Unit,
            onReadCoinMoreRewardClick: () -> Unit
        ) {
            if (!isInitialized) {
                isInitialized = true
                initializeViews(
                    taskConfig,
                    taskGroups,
                    taskProgressLiveData,
                    lifecycleOwner,
                    dailyReadTimeLiveData,
                    onTaskClick,
                    onReadCoinMoreRewardClick
                )
            }
        }

    }

    /**
     * View type ids only need to be distinct; getItemViewType returns them and onCreateViewHolder
     * maps them back to holders.
     */
    companion object {
        private const val VIEW_TYPE_TOP_COIN = 0
        private const val VIEW_TYPE_BALANCE = 1
        private const val VIEW_TYPE_READ_CASH = 2
        private const val VIEW_TYPE_ACTION_REWARD = 3
        private const val VIEW_TYPE_TASK_LIST = 4
    }
}
