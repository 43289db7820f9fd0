/*
 * Builds a horizontal row of buttons from a menu resource, and slides such a row into or out of a
 * container view. getImageButtonsList inflates the menu into a throwaway PopupMenu's Menu. It
 * makes a ToggleButton for each checkable item and an ImageButton for each other item, and sends
 * every click to one ListnerItensMenu callback with the item id. addButtons and delButtons share
 * one main-thread Handler: delButtons posts a delayed clear keyed on the container, and addButtons
 * cancels any such pending clear before it inserts the new row.
 */
package pt.lanretra.rentcomps.utils.itensMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ToggleButton;

import androidx.core.os.HandlerCompat;

import pt.lanretra.rentcomps.R;

public class ItensMenu {
    /**
     * Static, and non-null only while the six-argument overload runs: it is set before the build
     * and cleared after, so the hook affects only that one build.
     */
    private static ListnerOnBildToSetCoisas listnerOnBildToSetCoisas;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static LinearLayout getImageButtonsList(Context context, int resMenu, Integer imgSize, Integer marginSize, ListnerItensMenu listenerMenu, ListnerOnBildToSetCoisas listnerBild) {
        ItensMenu.listnerOnBildToSetCoisas = listnerBild;
        LinearLayout l = ItensMenu.getImageButtonsList(context, resMenu, imgSize, marginSize, listenerMenu);
        ItensMenu.listnerOnBildToSetCoisas = null;
        return l;
    }

    public static LinearLayout getImageButtonsList(Context context, int resMenu, Integer imgSize, Integer marginSize, ListnerItensMenu listenerMenu) {
        //Pegar os ItensMenu do menu
        Menu menu = (new PopupMenu(context, null)).getMenu();
        ((Activity) context).getMenuInflater().inflate(resMenu, menu);

        //Aidicionar itens com multi
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout contentMenu = new LinearLayout(context);
        contentMenu.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.size(); i++) {
            View button;
            if (menu.getItem(i).isCheckable()) {
                button = new ToggleButton(context);
                ToggleButton tb = (ToggleButton) button;
                // The item's icon becomes the background, and all texts are emptied so only the
                // drawable shows in both states.
                tb.setBackgroundDrawable(menu.getItem(i).getIcon());
                tb.setTextOff("");
                tb.setTextOn("");
                tb.setText("");
                if (listnerOnBildToSetCoisas != null) {
                    // The hook may return a different view, and that returned view is the one
                    // given the id, click listener and size below.
                    button = listnerOnBildToSetCoisas.OnBild(tb);
                }
            } else {
                button = new ImageButton(context);
                ((ImageButton) button).setImageDrawable(menu.getItem(i).getIcon());
                button.setBackgroundColor(Color.TRANSPARENT);
                if (listnerOnBildToSetCoisas != null) {
                    button = listnerOnBildToSetCoisas.OnBild((ImageButton) button);
                }
            }
            // Using the menu item's id lets the callback tell items apart by their menu resource
            // ids.
            button.setId(menu.getItem(i).getItemId());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toggle reports its state after the click has flipped it; plain buttons
                    // always report true.
                    if (v instanceof ToggleButton)
                        listenerMenu.onClickItemMenu(v.getId(), ((ToggleButton) v).isChecked());
                    else
                        listenerMenu.onClickItemMenu(v.getId(), true);
                }
            });

            // Defaults are in dp, and density converts them to pixels: at density 2.0, the
            // defaults of 50 and 10 give 100x100 px buttons with 20 px margins on each side.
            if (imgSize == null) imgSize = 50;
            if (marginSize == null) marginSize = 10;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (imgSize * density), (int) (imgSize * density));
            lp.setMargins((int) (marginSize * density), (int) (marginSize * density), (int) (marginSize * density), (int) (marginSize * density));

            contentMenu.addView(button, lp);
        }
        return contentMenu;
    }

    public static void addButtons(Context context, ViewGroup layoutMenu, ViewGroup buttonList) {
        // A removal still pending from delButtons would take the new buttons away
        handler.removeCallbacksAndMessages(layoutMenu);
        //Animação
        layoutMenu.removeAllViews();
        layoutMenu.addView(buttonList);
        layoutMenu.startAnimation(AnimationUtils.loadAnimation(context, R.anim.to_dir_entra));
    }

    public static void delButtons(Context context, final ViewGroup layoutPai) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.to_dir_sai);
        // The views are not removed yet, so the exit animation plays on them.
        layoutPai.startAnimation(animation);

        Runnable r = new Runnable() {
            public void run() {
                layoutPai.removeAllViews();
            }
        };
        // Removal waits for the exit animation, so the views stay visible while it plays. The
        // container is its token, so addButtons can call it off.
        HandlerCompat.postDelayed(handler, r, layoutPai, animation.getDuration());
    }

    /**
     * Reuses existing margin-capable params and requests a new layout; otherwise it replaces the
     * params with WRAP_CONTENT LinearLayout params that carry the margins.
     */
    static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        } else {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(left, top, right, bottom);
            view.setLayoutParams(p);
        }
    }

    public interface ListnerItensMenu {
        /**
         * status is the toggle's checked state, or always true for non-checkable items.
         */
        void onClickItemMenu(int id, boolean status);
    }
}
