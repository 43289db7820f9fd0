/*
 * RecyclerView adapter that shows SelectableBaseItem objects as rows with an icon, one or two text
 * lines, and a checkbox shown only in selectable mode. Constructing it sets up the RecyclerView it
 * is given (fixed size, linear layout, dividers) and attaches itself, so callers need no
 * setAdapter call. The adapter keeps the list reference it is given rather than copying it:
 * refresh and setSortedBy sort that list in place, and row clicks toggle the items' selected flags
 * directly. getSelectedItens and getSelectedItensCount read those flags but report nothing unless
 * selectable mode is on.
 */
package pt.lanretra.call_log_clear.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pt.lanretra.call_log_clear.R;

/*--------------------
objetivo comum para listas de itens com icon e duas linhas de texto com possibilidade de seleccionar individualmente ou em conjunto

com on longclick listener
 ---------------------*/
public class AdapterSelectableGeneric extends RecyclerView.Adapter<AdapterSelectableGeneric.ViewHolder> {

    /**
     * init overwrites this initializer, so the list is null after the two constructors that pass
     * none. onBindViewHolder and the click handlers do not check for null; they rely on
     * RecyclerView asking only for positions below getItemCount.
     */
    private ArrayList<? extends SelectableBaseItem> objList = new ArrayList<>();
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    /**
     * SelectableBaseItemConparater reads this field at compare time. While it is null, refresh
     * keeps the list in the order given.
     */
    private SortByInterface sorter;
    private boolean isSelectable = false;
    private Context context;


    public AdapterSelectableGeneric(Context context, RecyclerView recyclerView) {
        init(context, recyclerView, null, false);
    }

    public AdapterSelectableGeneric(Context context, RecyclerView recyclerView, ArrayList<? extends SelectableBaseItem> objList) {
        init(context, recyclerView, objList, false);
    }

    public AdapterSelectableGeneric(Context context, RecyclerView recyclerView, boolean isSelectable) {
        init(context, recyclerView, null, isSelectable);
    }

    /**
     * Keeps the list reference as given and wires the RecyclerView. The divider follows the layout
     * manager's orientation, which is vertical for LinearLayoutManager(context).
     */
    private void init(Context context, RecyclerView recyclerView, ArrayList<? extends SelectableBaseItem> objList, boolean isSelectable) {
        this.context = context;
        this.objList = objList;
        this.isSelectable = isSelectable;

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
        recyclerView.setAdapter(this);
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    /**
     * Redraws every row so the checkboxes show or hide. Items keep their selected flags, so
     * turning selection back on shows them again.
     */
    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates item_base_selectable, whatever the viewType.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_selectable, parent, false);

        return new ViewHolder(v);
    }

    //region metodos para permitir o OnClick e Lonf Click nos itens
    public interface OnClickListener<T> {
        void onItemClicked(View view, int position, T item);
    }

    public interface OnLongClickListener<T> {
        void onItemLongClicked(View view, int position, T item);
    }

    /**
     * Replaces any earlier listener; passing null turns off click callbacks while selection
     * toggling still works.
     */
    public void setOnItemClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
    //endregion


    //region Orderby

    public void setSortedBy(SortByInterface sortedBy) {
        // The comparator reads sorter at compare time. Passing null skips the sort but still
        // redraws.
        sorter = sortedBy;

        if (sorter != null && objList != null)
            Collections.sort(objList, new SelectableBaseItemConparater());

        notifyDataSetChanged();
    }

    public interface SortByInterface {
        String sortBy(SelectableBaseItem selectableBaseItem);
    }

    //definição da classe que implementa o metodo de comparar com o propriedade ou propriedades da classe a ordenar
    public class SelectableBaseItemConparater implements Comparator<SelectableBaseItem> {
        @Override
        public int compare(SelectableBaseItem o1, SelectableBaseItem o2) {
            // sortBy must return a non-null string for o1, otherwise compareTo throws
            // NullPointerException.
            if (sorter != null) {
                String str1 = sorter.sortBy(o1);
                String str2 = sorter.sortBy(o2);
                return str1.compareTo(str2);
            }
            // Ordering when no sorter is set. refresh and setSortedBy never reach this branch,
            // because they sort only when sorter is non-null.
            return o1.getExistentText().compareTo(o2.getExistentText());
        }
    }
    //endregion

    /**
     * Refresh list
     *
     * @param objList the generic obj list
     */
    public void refresh(ArrayList<? extends SelectableBaseItem> objList) {
        // The caller's own list is kept and sorted in place. If sortBy returns names, a caller's
        // [Bob, Ann] becomes [Ann, Bob] for the caller as well.
        this.objList = objList;

        if (sorter != null && objList != null)
            Collections.sort(objList, new SelectableBaseItemConparater());

        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setDados(objList.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (objList != null)
            return objList.size();

        return 0;
    }

    public int getSizeList() {
        return getItemCount();
    }


    /**
     * Returns a new list. It is empty when selectable mode is off, even if items still have
     * selected flags, for example after setSelectable(false).
     */
    public ArrayList<? extends SelectableBaseItem> getSelectedItens() {

        ArrayList localList = new ArrayList();
        if (isSelectable && objList != null) {
            for (int i = 0; i < objList.size(); i++) {
                if (objList.get(i).isSelected())
                    localList.add(objList.get(i));

            }
        }
        return localList;
    }

    /**
     * Counts the same items getSelectedItens would return. Three selected items in selectable mode
     * give 3, and the count is 0 whenever selectable mode is off.
     */
    public int getSelectedItensCount() {
        int countItemSelected = 0;
        if (isSelectable && objList != null) {
            for (int i = 0; i < objList.size(); i++) {
                if (objList.get(i).isSelected())
                    countItemSelected++;

            }
        }
        return countItemSelected;
    }

    /**
     * Unlike the two readers above, this sets the flags whether or not selectable mode is on, then
     * redraws all rows.
     */
    public void setAllSelected(boolean selected) {
        if (objList != null) {
            for (int i = 0; i < objList.size(); i++) {
                objList.get(i).setSelected(selected);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row. Its four views are looked up once at creation and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView tv_main_text;
        private TextView tv_second_text;
        private ImageView iv_Icon;
        private CheckBox cb_check;


        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_Icon = itemView.findViewById(R.id.iv_icon);
            tv_main_text = itemView.findViewById(R.id.tv_main_text);
            tv_second_text = itemView.findViewById(R.id.tv_second_text);
            cb_check = itemView.findViewById(R.id.cb_check);

            // The checkbox and the row container send taps to the same two handlers, so tapping
            // either one toggles the item in selectable mode.
            cb_check.setOnClickListener(this);
            cb_check.setOnLongClickListener(this);
            itemView.findViewById(R.id.rl_line).setOnClickListener(this);
            itemView.findViewById((R.id.rl_line)).setOnLongClickListener(this);
        }

        private void setDados(SelectableBaseItem selectableBaseItem, int position) {
            // Only a Bitmap or an Integer resource id is drawn. For a null icon or any other type,
            // no image is set on this bind.
            if (selectableBaseItem.hasIcon()) {
                Object objIcon = selectableBaseItem.getIcon(context);

                if (objIcon != null) {
                    if (objIcon instanceof Bitmap)
                        this.iv_Icon.setImageBitmap((Bitmap) objIcon);
                    else if (objIcon instanceof Integer)
                        this.iv_Icon.setImageResource((Integer) objIcon);
                }
            } else
                this.iv_Icon.setImageResource(R.drawable.ic_contact);

            // Three text cases. With only second text, it goes on the main line and the second
            // line is hidden. With second text and main text, both lines are shown. With no second
            // text, the main text stands alone and the second line is hidden.
            if (selectableBaseItem.getMainText() == null && selectableBaseItem.getSecondText() != null) {
                this.tv_main_text.setText(selectableBaseItem.getSecondText());
                this.tv_second_text.setVisibility(View.GONE);
            }
            else if (selectableBaseItem.getSecondText() != null) {
                this.tv_main_text.setText(selectableBaseItem.getMainText());
                this.tv_main_text.setVisibility(View.VISIBLE);
                this.tv_second_text.setText(selectableBaseItem.getSecondText());
                this.tv_second_text.setVisibility(View.VISIBLE);
            }
            else {
                this.tv_main_text.setText(selectableBaseItem.getMainText());
                this.tv_second_text.setVisibility(View.GONE);
            }

            this.cb_check.setChecked(selectableBaseItem.isSelected());
            // The checkbox state is set on every bind because a recycled row would otherwise keep
            // the previous item's checked state.
            this.cb_check.setVisibility(isSelectable ? View.VISIBLE : View.GONE);
        }

        //region implementação interface View.OnClickListener
        @Override
        public void onClick(View v) {
            // The toggle runs before the listener, so onItemClicked already sees the new selected
            // value. notifyItemChanged then rebinds this row to show it.
            int position = getAdapterPosition();

            if (isSelectable)
                objList.get(getAdapterPosition()).selectedToggle();

            if (clickListener != null)
                clickListener.onItemClicked(v, position, objList.get(position));

            notifyItemChanged(getAdapterPosition());
        }
        //endregion

        //region implementação interface View.OnLongClickListener
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();

            // The listener runs whether or not selectable mode is on. Returning false leaves the
            // long press unconsumed, so a normal click may follow.
            if (longClickListener != null)
                longClickListener.onItemLongClicked(v, position, objList.get(position));
            return false;
        }
        //endregion
    }
}
