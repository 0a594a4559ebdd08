/*
 * Hosts the app's four main tabs in a ViewPager driven by a custom bottom bar with a central play
 * button, and gates the earn tab at position 2 behind a non-tourist account. Bar taps, Intent
 * extras and login results all end in setCurrentItem, and onPageSelected then records pagePosition
 * and reselects the bar tab, so the pager decides which tab is selected. A tourist asking for
 * position 2 gets pendingTabPosition and waitingForEarnLogin set and LoginActivity opened with
 * request 123; onResume or onActivityResult then move to the earn page. Event-bus observers keep
 * the play button's state and cover in step with the player, the latest listen history and the
 * daily recommendation, and the button opens the listen screen from whichever of those is present.
 */
package com.ralvetix.etning.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.account.AccountManager
import app.support.AppGlobals
import app.support.ChannelUtils
import app.support.UpdateChecker
import app.sdk.DimenUtils
import audio.AudioPlaylistManager
import ad.AdManager
import com.ralvetix.etning.base.VMBaseActivity
import com.ralvetix.etning.data.db.entity.ListenHistory
import com.ralvetix.etning.databinding.ActivityMainBinding
import com.ralvetix.etning.lib.ATH
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.service.AudioPlayerService as BaseReadAloudService
import com.ralvetix.etning.ui.login.LoginActivity
import com.ralvetix.etning.ui.main.category.CategoryFragment
import com.ralvetix.etning.ui.main.earn.EarnFragment
import com.ralvetix.etning.ui.main.earn.dialog.LoginRewardDialog
import com.ralvetix.etning.ui.main.listen.AlbumFragment
import com.ralvetix.etning.ui.main.listen.ListenActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.ralvetix.etning.ui.main.my.MineFragment
import com.ralvetix.etning.ui.widget.CirclePlayButton
import com.ralvetix.etning.ui.widget.CustomTabView
import com.ralvetix.etning.utils.ext.observeEvent
import com.sybetro.vbdf.guo.R
import reward.PopupRewardManager
import viewmodel.ViewModelUtils
import utils.ViewPagerUtils
import java.util.HashMap

/**
 * Registers itself as the pager's page change listener; scroll callbacks are handed to a
 * SimpleOnPageChangeListener, whose methods do nothing, so only page selection carries logic here.
 */
class MainActivity :
    VMBaseActivity<ActivityMainBinding, MainViewModel>(),
    ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Starting value of pagePosition and the tab the bar selects on creation.
         */
        private const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast, because the elapsed time is far above 2000ms.
     */
    private var exitTime: Long = 0
    private var pagePosition = DEFAULT_TAB_INDEX  //当前选中的tab位置
    private var pendingTabPosition: Int? = null  //待切换的tab位置（需要登录的情况）
    /**
     * Both are cleared together in onResume and by any switch that needs no login, so an old earn
     * request cannot fire later.
     */
    private var waitingForEarnLogin = false  //标记是否正在等待挣钱页登录

    // Tab切换防护：标记是否正在恢复选中状态
    private var restoringTabSelection = false

    // 中间按钮引用，用于动态更新
    private var centerPlayButton: CirclePlayButton? = null

    // 当前专辑缓存
    private var currentAlbum: QuabeRenAlbum? = null
    /**
     * Set only from non-null latestListenHistory values, so a later null keeps the previous
     * record; while set it wins over currentAlbum both for the button cover and in
     * startListenActivity.
     */
    private var listenHistory: ListenHistory? = null

    /**
     * Fragments keyed by tab position, filled by instantiateItem and read by getItem, so a page
     * the adapter rebuilds reuses the instance recorded for its position.
     */
    private val fragmentMap = HashMap<Int, Fragment>()

    // 奖励弹窗管理器
    private val popupRewardManager by lazy { PopupRewardManager(this) }

    /**
     * The pager and its adapter must exist before the bar listener and handleTargetTab can call
     * setCurrentItem. An offscreen limit of 4 with only four pages keeps every other page within
     * range of the current one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        ATH.applyTheme(binding.viewPagerMain)
        binding.viewPagerMain.setOffscreenPageLimit(4)
        binding.viewPagerMain.setAdapter(MainPagerAdapter(supportFragmentManager))
        binding.viewPagerMain.setCurrentItem(0)
        binding.viewPagerMain.addOnPageChangeListener(this)

        // 初始化自定义底部导航栏
        initCustomBottomBar()

        // 根据底部导航栏高度设置ViewPager底部padding
        setupViewPagerPadding()

        // 初始化更新检查和加载数据
        initData()

        // 处理Intent参数
        handleTargetTab(intent)
    }

    /**
     * 处理目标Tab参数
     */
    private fun handleTargetTab(intent: android.content.Intent?) {
        // A missing Intent or a missing extra both give -1, which is outside 0..3 and ignored; for
        // example target_tab=2 from a tourist opens login instead of switching.
        val targetTab = intent?.getIntExtra("target_tab", -1) ?: -1
        if (targetTab in 0..3) {
            // 延迟100ms执行
            binding.viewPagerMain.postDelayed({
                // Runs from the pager's message queue 100ms later and without animation.
                switchToTabWithLoginCheck(targetTab, false)
            }, 100)
        }
    }

    /**
     * 初始化自定义底部导航栏
     * 顺序：首页、分类、挣钱、我的，中间为播放按钮
     */
    private fun initCustomBottomBar() {
        // Tabs are added in the same order as the adapter's pages, so a bar position equals a
        // pager index; reordering them requires the same change in getItem.
        val bottomBar = binding.customBottomBar

        // 添加左侧Tab：首页、分类
        // 1. 首页
        val bookHomeTab = CustomTabView(this).apply {
            setIcon(R.drawable.selector_bottom_books)
            setText(getString(R.string.book_home))
        }

        // 2. 分类
        val postTab = CustomTabView(this).apply {
            setIcon(R.drawable.selector_bottom_book)
            setText(getString(R.string.type))
        }

        // 3. 挣钱
        val earnTab = CustomTabView(this).apply {
            setIcon(R.drawable.selector_bottom_earn)
            setText(getString(R.string.earn_money))
        }

        // 4. 我的
        val mineTab = CustomTabView(this).apply {
            setIcon(R.drawable.selector_bottom_person)
            setText(getString(R.string.my))
        }

        // 添加左侧Tab（前2个）
        bottomBar.addTab(bookHomeTab)  // position 0
        bottomBar.addTab(postTab)      // position 1
        // 添加右侧Tab（后2个）
        bottomBar.addTab(earnTab)      // position 2
        bottomBar.addTab(mineTab)      // position 3

        // 设置"挣钱"Tab的角标
        earnTab.showBadge("去提现")

        // 设置中间按钮（圆形播放按钮，50x50）
        val playButton = CirclePlayButton(this).apply {
            // Both sides use the dp_50 dimension, so the button is square.
            layoutParams = ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dp_50),
                resources.getDimensionPixelSize(R.dimen.dp_50)
            )
        }
        // Kept so updatePlayButtonState and the bus observers can change the button after setup.
        centerPlayButton = playButton
        bottomBar.setCenterButton(playButton)

        // 默认选中首页
        bottomBar.selectTab(DEFAULT_TAB_INDEX)

        // tab切换监听
        bottomBar.setOnTabSelectedListener { position ->
            // 防护：如果是程序恢复选中状态，不执行切换逻辑
            if (restoringTabSelection) {
                // Consumes the one-shot flag set by the tourist branch below and only moves the
                // pager, skipping the login check and badge handling.
                restoringTabSelection = false
                binding.viewPagerMain.setCurrentItem(position, false)
                return@setOnTabSelectedListener
            }

            // 如果点击的是挣钱tab(position=2)且用户是游客状态，打开登录页
            if (position == 2 && AccountManager.getInstance().isTourist) {
                // 标记正在恢复选中状态，避免递归调用
                restoringTabSelection = true
                // 恢复 bottomBar 的选中状态到正确的 pagePosition
                bottomBar.selectTab(pagePosition)
                // 打开登录页，登录成功后切换
                switchToTabWithLoginCheck(position, false)
            } else {
                // 切换到对应的tab
                pendingTabPosition = null
                // An ordinary tab choice cancels any pending earn request, so onResume will not
                // jump to earn later.
                waitingForEarnLogin = false

                // 直接切换页面
                binding.viewPagerMain.setCurrentItem(position, false)

                // 点击挣钱tab后隐藏该tab的角标
                if (position == 2) {
                    // The badge goes away only when the earn page is actually shown, not when a
                    // tourist is sent to login.
                    bottomBar.getTab(position)?.hideBadge()
                }
            }
        }

        // 中间播放按钮点击事件转发
        bottomBar.setOnCenterButtonClickListener {
            startListenActivity()
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 预加载广告
        AdManager.getInstance().preloadFeedAd()
        AdManager.getInstance().preloadSplashAd()

        // 延迟5秒检查更新
        binding.root.postDelayed({
            // The check is needed because the 5000ms post can run after the activity is finishing
            // or destroyed.
            if (!isDestroyed && !isFinishing) {
                UpdateChecker.getInstance()
                    .checkUpdate(this, ChannelUtils.getChannel(AppGlobals.getAppContext()))
            }
        }, 5000L)

        // 加载最新收听记录
        viewModel.loadLatestListenHistory()
    }

    /**
     * 设置 ViewPager 底部 padding，防止内容被自定义底边栏遮挡
     */
    private fun setupViewPagerPadding() {
        // Posted so the bar has been measured first; reading height straight away in
        // onActivityCreated could give 0. Example: a 200px bar with dpToPx returning 60 for 20
        // leaves 140px of bottom padding, and the last 60px of page content sits under the bar.
        binding.customBottomBar.post {
            val bottomBarHeight = binding.customBottomBar.height
            // 给 ViewPager 设置底部 padding（底边栏高度减去20dp）
            binding.viewPagerMain.setPadding(
                binding.viewPagerMain.paddingLeft,
                binding.viewPagerMain.paddingTop,
                binding.viewPagerMain.paddingRight,
                bottomBarHeight - DimenUtils.dpToPx(baseContext, 20F)
            )
            // padding 区域仍绘制内容
            binding.viewPagerMain.clipToPadding = false
        }
    }

    /**
     * 启动听书页面
     */
    private fun startListenActivity() {
        // Priority: a running player service reopens the listen screen as it is; otherwise the
        // saved history resumes its album and track; otherwise the daily recommended album starts;
        // with none of these the click does nothing.
        if (AudioPlayerService.isRunning) {
            ListenActivity.start(this)
            overridePendingTransition(R.anim.anim_readbook_bottom_in, R.anim.anim_none)
            return
        }

        // 服务未运行，优先继续最近播放的专辑
        listenHistory?.let {
            ListenActivity.startWithIds(this, it.albumId, it.trackId)
            overridePendingTransition(R.anim.anim_readbook_bottom_in, R.anim.anim_none)
            return
        }

        // 来源2：每日推荐（备用）
        currentAlbum?.let {
            ListenActivity.startWithIds(this, it.id)
            overridePendingTransition(R.anim.anim_readbook_bottom_in, R.anim.anim_none)
        }
    }

    /**
     * 更新播放按钮状态
     */
    private fun updatePlayButtonState() {
        // Reads the service flag at call time, so the button is refreshed on every onResume and
        // every audioState event.
        centerPlayButton?.setPlaying(AudioPlayerService.isPlaying)
    }

    /**
     * 微信登录成功回调 - 延迟显示激励弹窗
     * @param amount 激励金额
     */
    private fun onRewardProgress(amount: Float) {
        // Zero or negative amounts show no dialog.
        if (amount > 0) {
            // 延迟 500ms 显示弹窗
            binding.root.postDelayed({
                showLoginReward(this, amount)
            }, 500)
        }
    }

    /**
     * 显示登录激励弹窗
     * 回调结果为 true 时跳转到挣钱页
     */
    private fun showLoginReward(activity: MainActivity, rewardAmount: Float) {
        // Checked because this runs from a delayed post that may fire after the activity has
        // ended.
        if (activity.isFinishing || activity.isDestroyed) return
        val fm = activity.supportFragmentManager
        LoginRewardDialog.show(fm, rewardAmount) { shouldJumpToEarn ->
            if (shouldJumpToEarn) {
                activity.binding.root.post {
                    // Uses switchToTab without a login check, since this dialog only follows a
                    // WeChat login success event.
                    activity.switchToTab(2, false)
                }
            }
        }
    }

    /**
     * 切换到指定tab
     * 只切换 ViewPager 页面，不操作 tab 选中状态
     * @param position tab位置
     * @param smoothScroll 是否平滑滚动
     */
    fun switchToTab(position: Int, smoothScroll: Boolean = true) {
        // 只切换页面，tab 的选中状态由 ViewPager 的 onPageSelected 回调自动同步
        binding.viewPagerMain.setCurrentItem(position, smoothScroll)
    }

    /**
     * 切换到指定tab（带登录检查）
     * @param position tab位置
     * @param smoothScroll 是否平滑滚动
     */
    fun switchToTabWithLoginCheck(position: Int, smoothScroll: Boolean = true) {
        // position=2 是挣钱tab，需要检查登录状态
        if (position == 2 && AccountManager.getInstance().isTourist) {
            // 保存待切换的tab位置
            pendingTabPosition = position
            // 设置等待标志，回到页面时（onResume）据此切换
            waitingForEarnLogin = true
            // 打开登录页，带结果回调
            val intent = Intent(this, LoginActivity::class.java)
            // Request code 123 is matched in onActivityResult; on return Android calls
            // onActivityResult before onResume, which then reads waitingForEarnLogin.
            startActivityForResult(intent, 123)
        } else {
            // 已登录或不需要登录，直接切换
            pendingTabPosition = null
            // Clearing here also cancels any earlier pending earn request.
            waitingForEarnLogin = false
            // 只切换页面，tab 的选中状态由 ViewPager 的 onPageSelected 回调自动同步
            binding.viewPagerMain.setCurrentItem(position, smoothScroll)

            // 点击挣钱tab后隐藏该tab的角标
            if (position == 2) {
                binding.customBottomBar.getTab(position)?.hideBadge()
            }
        }
    }

    /**
     * 处理登录成功后的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 123 with RESULT_OK and switch_to_earn set true jumps here; onResume can
        // separately switch to page 2 once the account is no longer a tourist, so both paths may
        // target the same page.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // 检查是否需要跳转到挣钱页
            if (data?.getBooleanExtra("switch_to_earn", false) == true) {
                // 延迟500ms跳转
                binding.viewPagerMain.postDelayed({
                    switchToTab(2, false)
                }, 500)
            }
        }
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Fetched through ViewModelUtils on each access rather than held in a field.
     */
    override val viewModel: MainViewModel
        get() = ViewModelUtils.get(this, MainViewModel::class.java)

    /**
     * Runs after creation completes, so the update request and activation report are also sent
     * again after a RECREATE-driven recreate.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 检查更新
        viewModel.appUpdate()
        // 上报设备激活
        viewModel.reportDeviceActivate()
    }

    override fun observeLiveBus() {
        // 监听重建事件
        observeEvent<String>("RECREATE") {
            // Recreation reruns onActivityCreated, rebuilding the bar tabs and the pager adapter.
            recreate()
        }
        // 监听播放器音频状态，用于更新播放按钮状态和封面
        observeEvent<String>("audioState") {
            updatePlayButtonState()
            // Once the service stops, the centre button resumes the latest saved listen.
            if (it == "stop") viewModel.loadLatestListenHistory()
            // 获取当前播放的音轨，更新按钮封面
            val track = AudioPlaylistManager.getInstance().track.value
            // A missing or empty cover leaves the current button image unchanged.
            val coverUrl = track?.coverUrlSmall ?: ""
            if (coverUrl.isNotEmpty()) {
                centerPlayButton?.setCoverImage(coverUrl)
            }
        }
        // 监听微信登录成功，触发激励回调
        observeEvent<Float>("wxLoginSuccess") { rewardAmount ->
            // 登录成功激励回调
            onRewardProgress(rewardAmount)
        }

        // 监听最新收听记录
        viewModel.latestListenHistory.observe(this) { history ->
            history?.let {
                listenHistory = it
                // 更新按钮封面
                centerPlayButton?.setCoverImage(it.albumCover)
            }
        }

        // 监听每日推荐加载完成，用于更新按钮封面
        observeEvent<QuabeRenAlbum>("dailyRecommendLoaded") { album ->
            currentAlbum = album
            // 只有没有收听记录时才显示每日推荐封面
            if (listenHistory == null) {
                // If history arrives later, its observer sets the cover without this check and
                // replaces the recommendation image.
                centerPlayButton?.setCoverImage(album.coverUrl)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Forwarded to the no-op delegate; nothing in this class reacts to scroll state.
        pageChangeDelegate.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, @Px positionOffsetPixels: Int) {
        pageChangeDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // Called on every selection, whether from the bar, an Intent, a login result or the back
        // key, before the position is recorded.
        ViewPagerUtils.lockSwipe(binding.viewPagerMain)
        pagePosition = position
        // 同步底部导航栏选中状态
        when (position) {
            // Indices outside 0..3 leave the bar as it is; the adapter only has these four pages.
            0, 1, 2, 3 -> {
                binding.customBottomBar.selectTab(position)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored Intent makes later getIntent calls see the new extras.
        this.intent = intent
        // 处理新的Intent参数
        handleTargetTab(intent)
    }

    private val pageChangeDelegate = ViewPager.SimpleOnPageChangeListener()

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches the
     * resumed state; the others stop at started.
     */
    inner class MainPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The parent returns either a fragment it restored or one from getItem, and that
            // instance is recorded for reuse.
            val item = super.instantiateItem(container, position) as Fragment
            // Remember the fragment under its tab position
            val mappedPosition = mapPosition(position)
            fragmentMap[mappedPosition] = item
            return item
        }

        override fun getItem(position: Int): Fragment {
            // Create fragments on demand based on requested position
            // ViewPager requests 0-3 for all 4 tabs
            // Order: Album, Category, Earn, Mine
            val mappedPosition = mapPosition(position)
            // Any position above 3 falls back to the Mine fragment.
            return when (mappedPosition) {
                0 -> fragmentMap[0] ?: AlbumFragment()
                1 -> fragmentMap[1] ?: CategoryFragment()
                2 -> fragmentMap[2] ?: EarnFragment()
                3 -> fragmentMap[3] ?: MineFragment()
                else -> fragmentMap[3] ?: MineFragment()
            }
        }

        override fun getCount() = 4

        // On notifyDataSetChanged this makes the pager treat each page as removed and rebuild it
        // through instantiateItem.
        override fun getItemPosition(`object`: Any): Int {
            // Return POSITION_NONE to force ViewPager to call instantiateItem
            return POSITION_NONE
        }

        // Map ViewPager position to the fragment map position (one to one)
        fun mapPosition(position: Int): Int {
            return position
        }
    }

    override fun upNavigationBarColor() {
        super.upNavigationBarColor()
        // OR-ing keeps the flags the parent class already set.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    /**
     * 点击两次返回退出APP
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only back key releases are handled here; other keys and null events get the default
        // handling.
        if (event == null || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event)
        }
        // Only releases whose key-down is being tracked and not canceled are acted on; the rest
        // use default handling.
        return if (event.isTracking && !event.isCanceled) {
            // Away from the first tab, back returns to tab 0 before the exit sequence can start.
            if (pagePosition != 0) {
                binding.viewPagerMain.currentItem = 0
                true
            } else {
                // Example: a press at 10000ms after one at 9000ms is within 2000ms and exits; a
                // press at 12500ms shows the toast again and resets exitTime.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    val toast =
                        Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT)
                    toast.show()
                    exitTime = System.currentTimeMillis()
                } else {
                    //如果开启朗读服务没有关闭，则退出不在后台
                    if (BaseReadAloudService.isServiceRunning()) {
                        // With the service running the activity finishes; otherwise the whole task
                        // only moves to the background.
                        finish()
                    } else {
                        moveTaskToBack(true)
                    }
                }
                true
            }
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * The reward manager is created lazily on first use here, resumed in each onResume, paused in
     * onPause and released in onDestroy, so it follows the foreground lifetime.
     */
    override fun onResume() {
        super.onResume()
        // 检查是否正在等待挣钱页登录
        if (waitingForEarnLogin) {
            // The flags are cleared on any return while waiting, including after a cancelled
            // login, so an earn request is tried only once.
            val pending = pendingTabPosition
            // 如果等待的是挣钱页(position=2)，且登录已成功，则切换页面
            if (pending != null && pending == 2) {
                if (!AccountManager.getInstance().isTourist) {
                    // 已登录，切换到挣钱页
                    binding.viewPagerMain.setCurrentItem(2, false) // 不使用平滑滚动
                }
            }
            pendingTabPosition = null
            waitingForEarnLogin = false
        }
        // 更新播放按钮状态
        updatePlayButtonState()
        // 恢复奖励弹窗监听
        popupRewardManager.resume()
    }

    override fun onPause() {
        super.onPause()
        // 暂停奖励弹窗监听（切后台时）
        popupRewardManager.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放奖励弹窗管理器
        popupRewardManager.release()
    }

    // 埋点相关属性
    override fun getPageId(): String = "u_main_page_show"
}
