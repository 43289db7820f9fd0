package pt.lanretra.rentcomps.dialogs;

/**
 * Listener of DialogOptionsRate, one method per button.
 */
public interface MyInterface_Rate {

    void onClick_bt_5stars();

    void onClick_bt_othes_apps();

    void onClick_bt_0stars();

    void onClick_bt_ja_rated();

    void onClick_bt_close();
}
