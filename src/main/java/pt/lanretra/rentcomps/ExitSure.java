package pt.lanretra.rentcomps;

import android.content.Context;
import android.widget.LinearLayout;

import pt.lanretra.rentcomps.dialogs.DialogExistWithSure;

/**
 * Essa classe serve para Caso a DevApp queira perguntar ao User se quer mesmo sair da etividade
 * 
 * 
 * @usage Deve chamar a funsao showExitSureDialog
 * 
 * @example showExitSureDialog(this, isActive, new ExitSureInterface() {
 * 
 *          @Override public void onClickToClose(boolean isToClose) {
 *          super.onBackPressed();
 *          }
 *          @Override
 *          public void toPutAdView(LinearLayout layout) { adview.putAdView(layout); }
 *          });
 */
public class ExitSure {
	/**
	 * Only static use; no instances.
	 */
	private ExitSure() {
	}

	/**
	 * When ative is false, no dialog is shown and the close callback runs at once. isToClose is
	 * always true in both paths.
	 */
	public static void showExitSureDialog(Context context, boolean ative, final ExitSureInterface listener) {
		if (ative) {
			new DialogExistWithSure(context, new DialogExistWithSure.MyInterface_ExistWithSure() {

				@Override
				public void onClickClose() {
					listener.onClickToClose(true);
				}

				@Override
				public void onClickKeep() {
				}

				@Override
				public void toPutAdView(LinearLayout layoutParent) {
					listener.toPutAdView(layoutParent);
				}

			});
		} else {
			listener.onClickToClose(true);
		}
	}

	public interface ExitSureInterface {
		void onClickToClose(boolean isToClose);
		void toPutAdView(LinearLayout layout);
	}

}
