/*
 * A checkbox header over a content area that is shown only while the box is checked. Children
 * added to this layout, XML ones included, go into that content area, and an optional listener
 * decides the state after each click.
 */
package pt.lanretra.call_log_clear.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.databinding.LayoutCheckedLayoutBinding

class CheckedLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyleAttr: Int= 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: OnClickCheckListener? = null
    private var enableListener = true
    var binding: LayoutCheckedLayoutBinding? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_checked_layout, this, true)
        if (attrs != null) {
            val a= context.obtainStyledAttributes(attrs, R.styleable.CheckedLayout, 0, 0)
            // A resource id of 0 means no title, and setTitle ignores it.
            setTitle(a.getResourceId(R.styleable.CheckedLayout_title, 0))
            a.recycle()
        }

        binding?.apply {
            checkbox.setOnClickListener {
                // The box has already toggled when this runs. The listener's return value wins, so
                // returning false after a check unchecks the box and hides the content again.
                var check= (it as CheckBox).isChecked
                if (enableListener && listener != null)
                    check= listener?.onClick(it, contentLayout, check)!!
                setChecked(check)
            }
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun setTitle(title: Any) {
        when (title) {
            is String -> binding?.checkbox?.text= title
            is Int -> if (title != 0) binding?.checkbox?.text= context.getText(title)
        }
    }

    /**
     * This does not call the superclass, so the view's own selected state never changes; it only
     * checks or unchecks the box.
     */
    override fun setSelected(checked: Boolean) {
        setChecked(checked)
    }

    fun setChecked(checked: Boolean) {
        enableListener= false
        binding?.checkbox!!.isChecked= checked
        enableListener= true
        binding?.contentLayout!!.visibility = if (checked) View.VISIBLE else View.GONE
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Only the inflated layout root, matched by id, is attached directly; everything else goes
        // to contentLayout with its index and params.
        if (child.id == R.id.layoutCheckedLayout)
            super.addView(child, index, params)
        else
            binding?.contentLayout?.addView(child, index, params)
    }

    public interface OnClickCheckListener {
        fun onClick(checkBox: CheckBox, contentLayout: LinearLayout, checked: Boolean): Boolean
    }
}
