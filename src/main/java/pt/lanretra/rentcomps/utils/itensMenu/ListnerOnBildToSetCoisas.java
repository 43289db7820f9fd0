/*
 * Build hook for restyling each created button; the defaults return it unchanged, and the returned
 * view gets added.
 */
package pt.lanretra.rentcomps.utils.itensMenu;

import android.widget.ImageButton;
import android.widget.ToggleButton;

public abstract class ListnerOnBildToSetCoisas {

    public ToggleButton OnBild(ToggleButton tb) {
        return tb;
    }

    public ImageButton OnBild(ImageButton ib) {
        return ib;
    }
}
