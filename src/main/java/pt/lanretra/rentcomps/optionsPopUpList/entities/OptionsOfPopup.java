package pt.lanretra.rentcomps.optionsPopUpList.entities;

/**
 * One row of OptionsPopupWindow: an icon and a label. The label's string resource id is also the
 * id of the row's view.
 */
public class OptionsOfPopup {

    private int drawableRes;
    private int stringRes;

    public OptionsOfPopup(int drawableRes, int stringRes) {
        this.drawableRes = drawableRes;
        this.stringRes = stringRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getStringRes() {
        return stringRes;
    }
}
