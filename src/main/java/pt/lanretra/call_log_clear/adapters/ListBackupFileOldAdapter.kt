/*
 * Lists backup files in a RecyclerView with one row per file and no header, so adapter positions
 * equal list indexes. refresh replaces the list, sorts it newest first with the nested comparator
 * and redraws every row. Button taps in a row go to whatever OnClickItem is set at the moment of
 * the tap.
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

public class ListBackupFileOldAdapter(files: List<BackupFile>?) : RecyclerView.Adapter<ListBackupFileOldAdapter.ItemViewHolder>() {

    var onClickItem:OnClickItem? = null

    /**
     * Kept as given by the constructor, unsorted, until refresh replaces it.
     */
    private var list: List<BackupFile>? = files

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return ItemViewHolder( inflater, parent)

    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

            // Position maps straight to the list index. A null list gives zero rows, so this line
            // is never reached with null.
            list?.get(position)?.let { holder.bind(it) }

    }

    /**
     * Sorts the given list in place, newest first, keeps that same list and then redraws every
     * row. A null list shows zero rows.
     */
    fun refresh(list:List<BackupFile>?){
        this.list=list

        list?.let { Collections.sort(it, SelectableBaseItemConparater()) }

        notifyDataSetChanged()

    }

    /**
     * Three files give 3 rows; a null list gives 0.
     */
    override fun getItemCount() = if (list == null) {
         0} else list!!.count()


    /**
     * Inner so that its click listeners can read the adapter's onClickItem at tap time.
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
            // Only a trailing .html is removed; other names show in full.
            tvName?.text =  item.file.name.removeSuffix(suffix = ".html")
            tvDate?.text= item.file.lastModified().formatDateTime()
            tv_3o_text?.text= item.file.path

            ivView?.setOnClickListener { onClickItem?.onClickView(item) }
            ivShare?.setOnClickListener { onClickItem?.onClickShare(item)}
            ivDelete?.setOnClickListener { onClickItem?.onClickDelete(item) }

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
         * A later lastModified on left returns -1 and places left first; equal times give 0.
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
