/*
 * Builds the app's overflow menu entries and opens them through OptionsPopupWindow, sending taps
 * to the UtilsMarcket share, e-mail and store actions. Each entry is keyed by its string resource
 * id, and the click handler matches view.getId() against those ids, so it relies on each row view
 * carrying its string's id. openPopup_2 adds a rate entry governed by RentPrefManager and resets a
 * CheckBox anchor when the popup is dismissed.
 */
package pt.lanretra.rentcomps;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import java.util.ArrayList;

import pt.lanretra.rentcomps.optionsPopUpList.OptionsPopupWindow;
import pt.lanretra.rentcomps.optionsPopUpList.entities.OptionsOfPopup;
import pt.lanretra.rentcomps.utils.RentPrefManager;
import pt.lanretra.rentcomps.utils.UtilsMarcket;

public class MyOptionsPopupWindow {

	public static void openPopup(View anchor){
		ArrayList<OptionsOfPopup> list = new ArrayList<>();
		list.add(new OptionsOfPopup(R.drawable._ic_menu_share, R.string.share));
		list.add(new OptionsOfPopup(R.drawable._ic_menu_send, R.string.enviar_sugestao));
		list.add(new OptionsOfPopup(R.drawable._ic_more_apps, R.string.more_apps));

		// No dismiss listener is passed here, so the anchor is left as it is when the popup
		// closes.
		OptionsPopupWindow.openPopup(anchor, list, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int id = view.getId();
				if (id == R.string.share) {
					UtilsMarcket.shareThisApp(view.getContext(), "");
				} else if (id == R.string.enviar_sugestao) {
					UtilsMarcket.sendEmail(view.getContext());
				} else if (id == R.string.more_apps) {
					UtilsMarcket.openMyStore(view.getContext());
				}
			}
		}, null);

	}


	public static void openPopup_2( View anchor) {

		// The prefs are built from the anchor's context and captured by the click handler, which
		// writes the rate flag.
		final RentPrefManager prefs = new RentPrefManager(anchor.getContext());
		
		ArrayList<OptionsOfPopup> list = new ArrayList<>();
		// The rate entry is left out once the user has rated or refused to rate; choosing it below
		// sets that flag.
		if (!prefs.dontShowAgain()){
			list.add(new OptionsOfPopup(R.drawable._ic_rate, R.string.global_menu_rate));
		}
		list.add(new OptionsOfPopup(R.drawable._ic_menu_share, R.string.share));
		list.add(new OptionsOfPopup(R.drawable._ic_menu_send, R.string.enviar_sugestao));
		list.add(new OptionsOfPopup(R.drawable._ic_more_apps, R.string.more_apps));
		
		OptionsPopupWindow.openPopup(anchor, list, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int id = view.getId();
				if (id == R.string.global_menu_rate) {
					UtilsMarcket.raterApp(view.getContext());
					prefs.dontShowAgain(true);
				} else if (id == R.string.share) {
					UtilsMarcket.shareThisApp(view.getContext(), "");
				} else if (id == R.string.enviar_sugestao) {
					UtilsMarcket.sendEmail(view.getContext());
				} else if (id == R.string.more_apps) {
					UtilsMarcket.openMyStore(view.getContext());
				}
			}
		}, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// A CheckBox anchor is unchecked whenever the popup closes, whether or not an
				// entry was chosen.
				if(anchor instanceof CheckBox){
					((CheckBox)anchor).setChecked(false);
				}
			}
		});
		
	}

}
