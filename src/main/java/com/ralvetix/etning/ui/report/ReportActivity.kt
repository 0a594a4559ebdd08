/*
 * Lets the user report an album by choosing a category from a three-column grid and adding an
 * optional reason. The album id comes from the launch intent. A tapped category is stored in
 * ReportViewModel, and the matching row is marked as selected. Submit checks that a category was
 * chosen, then hands the album id, category and trimmed reason to the ViewModel. When
 * reportSuccess becomes true, the activity shows a toast and closes.
 */
package com.ralvetix.etning.ui.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvetix.etning.base.VMBaseActivity
import com.ralvetix.etning.databinding.ActivityReportBinding
import com.sybetro.vbdf.guo.R
import app.rank.ReportCategories
import viewmodel.ViewModelUtils

class ReportActivity : VMBaseActivity<ActivityReportBinding, ReportViewModel>() {

    private lateinit var typeAdapter: ReportTypeAdapter

    /**
     * An intent without the extra gives an empty id, and that empty id is still submitted.
     */
    private val albumId: String by lazy { intent.getStringExtra(EXTRA_ALBUM_ID) ?: "" }

    companion object {
        private const val EXTRA_ALBUM_ID = "extra_album_id"
        private const val EXTRA_ALBUM_NAME = "extra_album_name"
        fun start(context: Context, albumId: String, albumName: String) {
            val intent = Intent(context, ReportActivity::class.java).apply {
                putExtra(EXTRA_ALBUM_ID, albumId)
                putExtra(EXTRA_ALBUM_NAME, albumName)
            }
            context.startActivity(intent)
        }
    }

    override val viewModel: ReportViewModel by lazy {
        ViewModelUtils.createViewModel(this, ReportViewModel::class.java)
    }

    override fun getViewBinding() = ActivityReportBinding.inflate(layoutInflater)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initViews()
        observeViewModel()
    }

    override fun getPageId() = "ReportAc"

    private fun initViews() {
        // Setup RecyclerView for report types
        typeAdapter = ReportTypeAdapter(ReportCategories.categories.toMutableList())
        binding.rvReportTypes.apply {
            layoutManager = GridLayoutManager(this@ReportActivity, 3)
            adapter = typeAdapter
        }

        typeAdapter.setOnItemClickListener { _, _, position ->
            val selectedType = typeAdapter.getItem(position)
            // Categories are matched by name, both in the ViewModel and in the highlight.
            viewModel.selectType(selectedType.name)
            updateTypeSelection(selectedType.name)
        }

        binding.btnSubmit.setOnClickListener {
            submitReport()
        }
    }

    private fun observeViewModel() {
        // Only true closes the screen. A false value is ignored.
        viewModel.reportSuccess.observe(this) {  success ->
            if (success) {
                Toast.makeText(this, getString(R.string.report_success), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun submitReport() {
        val selectedType = viewModel.selectedType.value

        // Nothing is sent until a category has been picked.
        if (selectedType == null) {
            Toast.makeText(this, getString(R.string.report_type_required), Toast.LENGTH_SHORT).show()
            return
        }

        // An empty reason is allowed and is sent as an empty string.
        val description = binding.etReportReason.text.toString().trim()

        viewModel.submitReport(albumId, selectedType, description)
    }

    private fun updateTypeSelection(selectedTypeName: String) {
        // Only rows that are on screen have a view holder. Rows that are scrolled off get null and
        // keep whatever selected state their recycled view has.
        typeAdapter.data.forEachIndexed { index, reportType ->
            val isSelected = reportType.name == selectedTypeName
            val holder = binding.rvReportTypes.findViewHolderForAdapterPosition(index)
            val currentlySelected = holder?.itemView?.isSelected == true

            // A row is changed only when its state differs from the wanted one. Any other row with
            // the same name would also be marked.
            if (isSelected != currentlySelected) {
                binding.rvReportTypes.findViewHolderForAdapterPosition(index)?.itemView?.isSelected = isSelected
            }
        }
    }
}
