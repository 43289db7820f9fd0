package pt.lanretra.call_log_clear.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pt.lanretra.call_log_clear.R;

/**
 * Toasts with a custom layout, an icon and text; every call needs an Activity as context.
 */
public class Tosta
{
	//region Tosta


	@IntDef({Toast.LENGTH_LONG, Toast.LENGTH_SHORT})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Duration {}

	//region Published
	/**
	 * Versão DEBUG da tosta/toast em modo longo.
	 */
	public static void showTextDebug(Context context, CharSequence message)
	{
		// Debug messages always get the prefix and the long duration, with no animated icon.
		showText(context, "DEBUG:\n"+message, Toast.LENGTH_LONG, null);
	}

	public static void showTextSuccess(Context context, CharSequence message)
	{
		showText(context, message, Toast.LENGTH_SHORT, R.drawable.ic_conclusion_success);
	}

	public static void showTextError(Context context, CharSequence message)
	{
		showText(context, message, Toast.LENGTH_SHORT, R.drawable.ic_conclusion_error);
	}

	public static void showTextAlert(Context context, CharSequence message)
	{
		showText(context, message, Toast.LENGTH_SHORT, R.drawable.ic_conclusion_alert);
	}

	/**
	 * @param success Icon style
	 */
	public static void showTextConclusion(Context context, CharSequence message, boolean success)
	{
		showText(context, message, Toast.LENGTH_SHORT, success? R.drawable.ic_conclusion_success : R.drawable.ic_conclusion_error);
	}
	//endregion



	//region Sem icon

	public static void showTextShort(Context context, CharSequence message)
	{
		// Without an icon the launcher icon is shown, not animated.
		showText(context, message, Toast.LENGTH_SHORT, null);
	}

	public static void showTextLong(Context context, CharSequence message)
	{
		showText(context, message, Toast.LENGTH_LONG, null);
	}
	//endregion



	//region Inner
	/**
	 * Mostra uma tosta com o layout próprio; o context tem de ser uma {@link Activity}.
	 * @param duration {@link Toast#LENGTH_SHORT} ou {@link Toast#LENGTH_LONG}
	 * @param iconRes Ícone a mostrar com animação; se for null é usado o ícone da aplicação
	 */
	public static void showText(Context context, CharSequence text, @Duration int duration, Integer iconRes)
	{
		// Any Context that is not an Activity throws ClassCastException here.
		final Activity activityDefault = (Activity)context;
		// If the activity has no view with this id, the root is null and the inflated layout is
		// returned unattached.
		final View layout = activityDefault.getLayoutInflater()
						.inflate(R.layout.toast_layout, activityDefault.findViewById(R.id.toast_layout_root));
		final ImageView image = layout.findViewById(R.id.iv_image);

		// Only a supplied icon gets the fade-in animation.
		if(iconRes != null)
		{
			image.setImageResource(iconRes);
			final Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.aparece);
			image.startAnimation(myFadeInAnimation); //Set animation to your ImageView
		}
		else
		{
			image.setImageResource(R.mipmap.ic_launcher);
		}

		final TextView texto = layout.findViewById(R.id.tv_text);
		texto.setText(text);

		final Toast tosta = new Toast(context);

		//Em baixo, a ocupar toda a largura
		tosta.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);

		tosta.setDuration(duration);
		tosta.setView(layout);

		tosta.show();
	}
	//endregion
	//endregion
}
