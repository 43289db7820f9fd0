/*
 * Shows a full-screen loading dialog that cannot be cancelled and has a fixed layout; progress
 * updates are ignored. dismiss() does not close at once: it posts the close through a Handler 200
 * ms later. When that post runs, it checks again that the dialog is still showing, so repeated or
 * late dismiss calls do nothing once it has closed.
 */
package pt.lanretra.call_log_clear.dialogs.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import pt.lanretra.call_log_clear.R;

/**
 * Classe implements ILoading:
 * reimplementada a classe Dialog como janela de carregamento.
 * <p/>
 * Colocar progressUpdate() não tem efeito visual;
 */
public class DialogLoading extends Dialog implements ILoading {


    public DialogLoading(Context context) {
        super(context, R.style.TransparentProgressDialog);
        setContentView(R.layout.dialog_simples);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);

    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * Força a fechar a janela aberta
     */
    @Override
    public void dismiss() {
        if (super.isShowing()) {

            // The Handler binds to the looper of the calling thread, so dismiss must be called
            // from a thread that has one; the dialog stays visible for another 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is checked a second time because the dialog may have closed during
                        // the delay.
                        if (DialogLoading.super.isShowing()) {
                            DialogLoading.super.dismiss();
                            DialogLoading.super.cancel();
                        }
                    } catch (Exception e) {}
                }
            }, 200);

        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void progressUpdate(Integer value) {}
}
