/*
 * Shows backup files in a RecyclerView below one leading header row. Row 0 is always the header,
 * and each later row maps to the list entry one index lower, so getItemCount, getItemViewType and
 * onBindViewHolder must keep that same offset. refresh replaces the list, sorts it newest first
 * with the nested comparator and redraws. headerData is read at bind time, so a change to it shows
 * after the next redraw.
 */
package pt.lanretra.call_log_clear.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.entities.BackupFile
import pt.lanretra.call_log_clear.utils.formatDateTime

public class ListBackupFileAdapter(files: List<BackupFile>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val TYPE_ITEM = 1
    private var TYPE_HEADER = 0




    var headerData: HeaderData? = null
    var onClickItem:OnClickItem? = null

    /**
     * Starts as the constructor list, unsorted; only refresh sorts it.
     */
    private var list: List<BackupFile>? = files

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_ITEM -> ItemViewHolder( inflater, parent)

            TYPE_HEADER -> HeaderViewHolder( inflater, parent)

            else -> null
        }!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // position 0 is the header, so items are shifted by one
        if (holder is ItemViewHolder) {
            // For example, position 3 binds list[2]. With a null list only the header row exists,
            // so this branch is not reached.
            list?.get(position - 1)?.let { holder.bind(it) }
        }


        if (holder is HeaderViewHolder) {
            holder.bind(this.headerData , )
        }
    }

    /**
     * Sorts the given list in place, newest first, keeps that same list and then redraws every
     * row. A null list shows the header alone.
     */
    fun refresh(list:List<BackupFile>?){
        this.list=list

       list?.let { Collections.sort(it, SelectableBaseItemConparater()) }

        notifyDataSetChanged()

    }

    /**
     * One extra row for the header: three files give 4 rows, and a null list gives 1.
     */
    override fun getItemCount() = if (list == null) {
         1} else list!!.count()+1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        return TYPE_ITEM
    }

    /**
     * Inner so that its click listeners can read the adapter's onClickItem.
     */
    inner class ItemViewHolder( inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_backup_file, parent, false)) {


        private var tvName: TextView? = itemView.findViewById(R.id.tv_main_text)
        private var tvDate: TextView? = itemView.findViewById(R.id.tv_second_text)
        private var tv_3o_text: TextView? = itemView.findViewById(R.id.tv_3o_text)
        private var ivView: View? = itemView.findViewById(R.id.ivView)
        private var ivShare: View? = itemView.findViewById(R.id.ivShare)
        private var ivDelete: View? = itemView.findViewById(R.id.ivDelete)

        fun bind(item: BackupFile) {
            // For example, a file named backup.html shows as backup.
            tvName?.text =  item.file.name.removeSuffix(suffix = ".html")
            tvDate?.text= item.file.lastModified().formatDateTime()
            tv_3o_text?.text= item.file.path

            // Each listener reads onClickItem when tapped, so a callback set after binding still
            // receives the item.
            ivView?.setOnClickListener { onClickItem?.onClickView(item) }
            ivShare?.setOnClickListener { onClickItem?.onClickShare(item)}
            ivDelete?.setOnClickListener { onClickItem?.onClickDelete(item) }

        }

    }

    private class HeaderViewHolder( inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_backup_file_header, parent, false)) {
        var tv_main_text: TextView
        var tv_second_text: TextView

        init {
            tv_main_text = itemView.findViewById<TextView>(R.id.tv_main_text)
            tv_second_text = itemView.findViewById<TextView>(R.id.tv_second_text)
        }


        fun bind(headerData: HeaderData?) {
            // without header data the header row is collapsed
            if (headerData==null){
                itemView.visibility = View.GONE
                // GONE plus zero-size layout params make the row take no space. The visible branch
                // restores full width and wrapped height because a recycled holder may arrive
                // collapsed.
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                return
            }
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            tv_main_text.text =headerData.title
            tv_second_text.text= headerData.subTitle
            // A null subtitle hides its line, while a null title just leaves the title text empty.
            tv_second_text.visibility=  if(headerData.subTitle == null) View.GONE else View.VISIBLE

        }


    }


    interface OnClickItem {

        fun onClickView(backup:BackupFile)

        fun onClickShare(backup:BackupFile)

        fun onClickDelete(backup:BackupFile)

    }

    // sorts newest files first
    public class SelectableBaseItemConparater : Comparator<BackupFile> {

        /**
         * Example: left modified at 200 and right at 100 gives -1, so left sorts first; equal
         * times give 0.
         */
        override fun compare(left: BackupFile, right: BackupFile): Int {
            return when {
                right.file.lastModified() < left.file.lastModified() -> -1
                right.file.lastModified() == left.file.lastModified() -> 0
                else -> 1
            }
        }
    }
}
