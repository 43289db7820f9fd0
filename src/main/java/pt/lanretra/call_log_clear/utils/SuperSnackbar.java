package pt.lanretra.call_log_clear.utils;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import pt.lanretra.call_log_clear.R;

public class SuperSnackbar
{
	public static void show(View view, Object message)
	{
		show(view, message, null);
	}

	/**
	 * Accepts either the text itself or a string resource id; a null duration is derived from the
	 * text length.
	 */
	public static void show(View view, Object message, Integer duration)
	{
		//Aceita o texto directamente ou o id de uma string
		String text;
		if(message instanceof String)
		{
			text = (String) message;
		}
		else
		{
			// Anything that is not a String must be an Integer here, otherwise the cast throws
			// ClassCastException.
			text = view.getContext().getString((int)message);
		}

		//Calcular tamanho adequado
		if(duration == null)
		{
			// Integer division, so 3000 ms per full 45 characters: 100 characters gives 6000 ms,
			// under 45 gives 0, which equals Snackbar.LENGTH_LONG.
			duration = (text.length()/45*3000);//3000, 3 segundos a 45 carateres
			Log.v("SuperSnackbar", "Partes: "+text.length()/30);
		}

		final Snackbar snackbar = Snackbar.make(view, "", duration);

		//Inflate our own custom Snackbar layout
		View customSnackView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_snackbar, null);

		//Set snackbar background to transparent so only our custom layout shows
		snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
		// Without zero padding the custom layout would not fill the snackbar view.
		snackbar.getView().setPadding(0,0,0,0);
		((ViewGroup)snackbar.getView()).removeAllViews();
		//Add our custom layout to the snackbar's layout
		((ViewGroup)snackbar.getView()).addView(customSnackView);

		TextView texto = customSnackView.findViewById(R.id.text);
		texto.setText(text);

		//Botão para fechar a snackbar
		ImageView icon = customSnackView.findViewById(R.id.close);
		icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only dismisses while the snackbar is still on screen.
				if(snackbar.isShown())
				{
					snackbar.dismiss();
				}
			}
		});

		snackbar.show();
	}
}
