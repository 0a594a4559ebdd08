/*
 * Inflates the balance layout into itself. bind connects the two buttons to the caller's callbacks
 * and keeps the amounts in step with a LiveData under the owner's lifecycle. setPlaceholder writes
 * caller text in place of the numbers.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.ralvetix.etning.databinding.ItemBalanceBinding
import extract.Balance

/**
 * Coin and cash balance card with its exchange and withdraw buttons. Cash is the cash balance plus
 * the cash already exchanged from coins.
 */
class BalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemBalanceBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(
        balanceData: LiveData<Balance>,
        lifecycleOwner: LifecycleOwner,
        onExchangeClick: () -> Unit,
        onWithdrawClick: () -> Unit
    ) {
        binding.btnExchangeCash.setOnClickListener { onExchangeClick() }
        binding.btnWithdraw.setOnClickListener { onWithdrawClick() }
        // Shows an existing value at once. observe delivers later values only while the owner is
        // started.
        balanceData.value?.let { setBalance(it) }
        balanceData.observe(lifecycleOwner) { setBalance(it) }
    }

    fun setBalance(balance: Balance) {
        binding.tvCoinAmount.text = balance.coinBalance.toString()
        // Formats with two decimals in the default locale. For example, 1.5 plus 0.25 shows 1.75.
        binding.tvCashAmount.text = String.format("%.2f", balance.cashBalance + balance.coinCashBalance)
    }

    fun setPlaceholder(coinText: String, cashText: String) {
        binding.tvCoinAmount.text = coinText
        binding.tvCashAmount.text = cashText
    }
}
