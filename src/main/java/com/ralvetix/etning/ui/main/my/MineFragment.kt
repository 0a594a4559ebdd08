/*
 * Builds the profile screen: an account header, a balance header and a two-tab pager of history
 * and favorites. onFragmentCreated sets everything up in a fixed order and registers an account
 * listener, which onDestroyView removes. Each resume refreshes the account views and reloads the
 * balance through the view model. The exchange and withdraw actions, and the filled-in account
 * views, apply only to logged-in users who are not tourists.
 */
package com.ralvetix.etning.ui.main.my

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountManager
import app.sdk.DimenUtils
import app.sdk.StatusBarUtils
import com.ralvetix.etning.base.BaseFragment
import com.ralvetix.etning.databinding.FragmentMineBinding
import com.ralvetix.etning.ui.login.LoginActivity
import com.ralvetix.etning.ui.setting.SettingActivity
import com.ralvetix.etning.ui.withdraw.WithdrawActivity
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R
import bus.EventBus
import launcher.ActivityLauncher
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider

class MineFragment : BaseFragment<FragmentMineBinding>() {
    /**
     * Created lazily on first use, which is initBalanceHeader during onFragmentCreated.
     */
    private val viewModel by lazy { EarnViewModelProvider.provide() }
    /**
     * The event is posted with an empty payload, and only for logged-in non-tourist users. For
     * anyone else the tap does nothing.
     */
    private fun handleExchangeCash() {
        if (AccountManager.getInstance().isLoggedIn && !AccountManager.getInstance().isTourist) {
            EventBus.channel<String>("showExchangeDialog").post("")
        }
    }
    private fun handleWithdraw() {
        if (AccountManager.getInstance().isLoggedIn && !AccountManager.getInstance().isTourist) {
            ActivityLauncher.start(requireActivity(), WithdrawActivity::class.java, arrayOf())
        }
    }

    private fun initBalanceHeader() {
        // Setting resource 0 clears the container's own background so the header blends into this
        // screen.
        binding.balanceHeader.findViewById<View>(R.id.item_balance_container).apply {
            setBackgroundResource(0)
        }
        binding.balanceHeader.findViewById<View>(R.id.btn_withdraw).setBackgroundResource(R.drawable.bg_corner_green)

        // The header gets the balance LiveData and the view lifecycle, so its observation ends
        // with the view.
        binding.balanceHeader.bind(
            balanceData = viewModel.balanceData,
            lifecycleOwner = viewLifecycleOwner,
            onExchangeClick = { handleExchangeCash() },
            onWithdrawClick = { handleWithdraw() }
        )

        // 观察余额数据变化并更新UI
        viewModel.balanceData.observe(viewLifecycleOwner) { balanceData ->
            binding.balanceHeader.setBalance(balanceData)
        }
    }

    /**
     * Padding, header, pager and click setup all need the binding. The listener is added last so a
     * change callback finds every view already initialized.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initTopPadding() // Add top padding programmatically
        initBalanceHeader()
        initViewPager()
        initClickListeners()
        AccountManager.getInstance().addListener(accountListener)
    }

    /**
     * Created with the fragment, so the same instance can be removed in onDestroyView.
     */
    private val accountListener = object : AccountManager.LoginListener {
        override fun onChanged() {
            updateAccountUI()
        }
    }

    private fun initClickListeners() {
        binding.ivSetting.setOnClickListener {
            ActivityLauncher.start(requireActivity(), SettingActivity::class.java, arrayOf())
        }
        binding.tvLoginButton.setOnClickListener {
            ActivityLauncher.start(requireActivity(), LoginActivity::class.java, arrayOf())
        }
    }

    private fun initTopPadding() {
        // Calculate top padding: status bar height + 16dp
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        // For example, a 72px status bar at density 3 gives 72 + 48 = 120px of top padding.
        val padding = statusBarHeight + DimenUtils.dp2px(context, 16f) // 16dp
        
        // Set the top padding programmatically
        binding.llContainer.setPadding(
            binding.llContainer.paddingLeft,
            padding,
            binding.llContainer.paddingRight,
            binding.llContainer.paddingBottom
        )
    }

    private fun initViewPager() {
        val tabs = listOf("收听历史", "喜欢")
        
        // 创建ViewPager2适配器
        val adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            // Fixed at 2 to match the tabs list. Position 0 is history and 1 is favorites, so the
            // else branch is reached only if this count grows.
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> ListenHistoryFragment.newInstance()
                    1 -> FavoriteFragment.newInstance()
                    else -> ListenHistoryFragment.newInstance()
                }
            }
        }
        
        // 设置适配器
        binding.viewPager.adapter = adapter
        
        // 设置Tab
        binding.tabLayout.setTabs(tabs)
        // Tab clicks move the pager, and the page callback below moves the tab selection back,
        // keeping the two in step for both taps and swipes.
        binding.tabLayout.setOnTabSelectedListener { position ->
            binding.viewPager.setCurrentItem(position)
        }
        
        // 监听ViewPager页面变化并同步Tab状态
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume shows login state changed on other screens, such as after
        // returning from LoginActivity.
        updateAccountUI()
        
        // Load balance data when fragment resumes
        viewModel.loadBalanceData()
    }
    
    private fun updateAccountUI() {
        // Same gate as the exchange and withdraw handlers.
        if (AccountManager.getInstance().isLoggedIn && !AccountManager.getInstance().isTourist) {
            binding.tvLoginButton.visibility = View.GONE
            binding.ivHead.visibility = View.VISIBLE
            binding.tvName.visibility = View.VISIBLE
            binding.tvDes.visibility = View.VISIBLE
            
            val userName = AccountManager.getInstance().userName
            binding.tvName.text = userName
            // A userId of 1024 displays as "ID: 1024".
            binding.tvDes.text = "ID: ${AccountManager.getInstance().userId}"
            
            // The load is tied to this fragment's lifecycle, and the white circle shows both while
            // loading and if loading fails.
            Glide.with(this).load(AccountManager.getInstance().avatar)
                .error(R.drawable.shape_circle_white)
                .placeholder(R.drawable.shape_circle_white)
                .into(binding.ivHead)
                
        } else {
            binding.tvLoginButton.visibility = View.VISIBLE
            // INVISIBLE keeps the avatar's space in the layout, while GONE removes the name and
            // description space.
            binding.ivHead.visibility = View.INVISIBLE
            binding.tvName.visibility = View.GONE
            binding.tvDes.visibility = View.GONE
            // Logged-out or tourist users see "-" in both balance fields.
            binding.balanceHeader.setPlaceholder("-", "-")
        }
    }

    override fun getViewBinding(): FragmentMineBinding {
        return FragmentMineBinding.inflate(layoutInflater)
    }

    override fun getPageId(): String {
        return "MeFg"
    }
    override fun onDestroyView() {
        // Removed before super so no account change calls updateAccountUI once the view is gone.
        AccountManager.getInstance().removeListener(accountListener)
        super.onDestroyView()
    }
}
