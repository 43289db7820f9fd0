package pt.lanretra.rentcomps;

import android.content.Context;

import pt.lanretra.rentcomps.dialogs.DialogJustificaAdPremio;
import pt.lanretra.rentcomps.dialogs.MyInterface_JustificaAdPremio;

/**
 * Essa classe server para Caso o User queira aceder am alguma funcionalidade premiun deve ver certas
 * estratejiss de monotização do app.
 * 
 * 
 * @usage Deve chamar a funsao showJustificaoDialog
 * 
 * @example JustificaAdPremio.showJustificaoDialog(this, "Justificação", "Should Reset", "Go aNd see VideoAd", premio,
 *          new MyInterface_JustificaAdPremio() {
 * @Override public void onPremioGanho() {
 *           //TODO put the things that shold change
 *           Toast.makeText(ActivitySplash.this, "Veja esse video que é 1 bom", Toast.LENGTH_SHORT).show();
 *           }
 * @Override public void onVideoCompleate() { Toast.makeText(ActivitySplash.this, "TODO: mandar para a market_ produto where is compare rent", Toast.LENGTH_SHORT).show();
 *             }
 *             });
 */
public class JustificaAdPremio {

	/**
	 * Building the dialog is the whole action; nothing is returned to the caller.
	 */
	public static void showJustificaoDialog(Context c, String title, String msg, String butnMsg, int valorAdquire,
			MyInterface_JustificaAdPremio int_justificaAdPremio) {
		new DialogJustificaAdPremio(c, title, msg, butnMsg, valorAdquire, int_justificaAdPremio);
	}
	/**
	 * Same as above, but title, message and button text are string resource ids resolved through
	 * the context, so each must be a valid id.
	 */
	public static void showJustificaoDialog(Context c, int title, int msg, int butnMsg, int valorAdquire,
			MyInterface_JustificaAdPremio int_justificaAdPremio) {
		new DialogJustificaAdPremio(c, c.getString(title), c.getString(msg), c.getString(butnMsg), valorAdquire, int_justificaAdPremio);
	}

	public static void alertMsgVideoIsLoading(Context cotext) {
	}
}
