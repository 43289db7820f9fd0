/*
 * A numbered checklist row built with data binding: a number badge, a title, a summary and an
 * action button, filled from XML attributes in init or later through setInfo. setAction forwards
 * action clicks, and setChecked or setCheckedAndFinish replace the number with a checked icon;
 * neither one reverts anything when passed false.
 */
package pt.lanretra.call_log_clear.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.databinding.LayoutItemCheckListBinding
import android.widget.LinearLayout

class CheckListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var binding: LayoutItemCheckListBinding? = null

    init {
        // The layout is attached to this view, so the inflated layout becomes this row's child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_item_check_list,
            this,
            true
        )

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CheckListItem, 0, 0)
            // Missing attributes give number 1 and resource id -1, which setInfo shows as "-" for
            // the title and action and as an empty summary.
            setInfo(
                index = a.getInt(R.styleable.CheckListItem_number, 1),
                title = a.getResourceId(R.styleable.CheckListItem_title, -1),
                summary = a.getResourceId(R.styleable.CheckListItem_summary, -1),
                action = a.getResourceId(R.styleable.CheckListItem_action, -1)
            )
            a.recycle()
        }
    }

    fun setInfo(
        index: Int,
        title: Int,
        summary: Int,
        action: Int,
        onClickListener: View.OnClickListener? = null
    ): CheckListItem {
        // The title resource id doubles as the view id and the index is stored as the tag; a title
        // of -1 leaves the id equal to View.NO_ID.
        id = title
        tag = index
        binding?.number?.text = index.toString()
        binding?.title?.text = if (title == -1) "-" else context.getString(title)
        binding?.summary?.text = if (summary == -1) "" else context.getString(summary)
        binding?.action?.text = if (action == -1) "-" else context.getString(action)

        if (onClickListener != null)
            setAction(onClickListener)

        return this
    }

    fun setAction(onClickListener: View.OnClickListener) : CheckListItem {
        // The caller's listener receives this row as the clicked view, not the action button.
        binding?.action?.setOnClickListener {
            onClickListener.onClick(this)
        }
        return this
    }

    /**
     * Unlike setChecked, this also hides the action, and it hides the summary line when no summary
     * is given.
     */
    fun setCheckedAndFinish(checked: Boolean, summary: String? = null) {
        if (checked) {
            binding?.apply {
                number.setBackgroundResource(R.drawable.ic_checked)
                // Transparent text, so the number is hidden behind the checked icon.
                number.setTextColor(Color.TRANSPARENT)
                if (summary != null)
                    this.summary.text = summary
                else
                    this.summary.visibility = View.GONE
                action.visibility = View.GONE
            }
        }
    }

    fun setChecked(checked: Boolean, summary: String? = null) {
        if (checked) {
            binding?.apply {
                number.setBackgroundResource(R.drawable.ic_checked)
                number.setTextColor(Color.TRANSPARENT)
                if (summary != null)
                    this.summary.text = summary
            }
        }
    }

    fun setActionEnabled(enabled: Boolean) {
        binding?.action!!.isEnabled = enabled
    }
}
