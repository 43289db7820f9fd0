/*
 * Shows a splash screen where a logo zooms in, two text views then slide in and a loading view
 * appears, while a handler polls a caller-supplied OnSplashFinished to decide when to close. The
 * poll and the lifecycle callbacks share the active flag and countMilis, so onPause stops further
 * timed checks and the next poll closes the screen without calling onTimeFinish. The two onCreate
 * overloads are not the framework's onCreate(Bundle), so they run only when called explicitly.
 * They set the layout, the listener and the timer, and the title and background setters only work
 * after that layout is set.
 */
package pt.lanretra.rentcomps;

import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import pt.lanretra.rentcomps.listners.OnSplashFinished;

public class ActivitySplash extends AppCompatActivity {
	
    // The milis of TimeOnScreen
    private int SPLASH_DISPLAY_LENGTH = 3000;
    private OnSplashFinished onSplashFinished=null;
    /**
     * Cleared by onPause and by the poll once it decides to close; a poll that finds it false
     * closes the screen without notifying the listener.
     */
    private boolean active = true;
    /**
     * Elapsed time counted by the poll in 100 ms steps; it is never reset, so it starts at 0 only
     * once per activity instance.
     */
    private int countMilis = 0;
    
    
    public void onCreate(Bundle savedInstanceState, int splashDisplayMilis,
			OnSplashFinished onSplashFinished) {
        // Must be set before the other overload starts the poll, which reads it on every tick.
        SPLASH_DISPLAY_LENGTH = splashDisplayMilis;
		this.onCreate(savedInstanceState, onSplashFinished);
	}
    
    public void onCreate(Bundle savedInstanceState,
			OnSplashFinished onSplashFinished) {
        super.onCreate(savedInstanceState);
        // Below Lollipop, AppCompat has to be told to inflate vector drawables from resources;
        // from Lollipop on, the status bar is made translucent so the layout draws under it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		}
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

	    // Must come before the poll and onStart, which look up views from this layout.
	    setContentView(R.layout.activity_splash);
        this.onSplashFinished = onSplashFinished;
        active = true;
        
        // polls every 100 ms: stays at least a third of the display length,
        // then finishes once loaded or when the display length is reached
        final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(active){
	                // With 3000 ms, ticks continue while countMilis is at most 1000 whatever the
	                // loading state, so the earliest close is at countMilis 1100, about 1100 ms
	                // in. checkIsLoaded is only consulted past that point, and if it never returns
	                // true the loop ends when countMilis reaches 3000.
	                if(countMilis<SPLASH_DISPLAY_LENGTH && (countMilis<=(SPLASH_DISPLAY_LENGTH/3) || !onSplashFinished.checkIsLoaded()) ){
		                countMilis = countMilis + 100;
		                handler.postDelayed(this, 100);
	                }else{
		                active = false;
		                onSplashFinished.onTimeFinish();
		                finishWithFade();
	                }
                }else{
                    // Reached when onPause cleared the flag: the loop stops and the screen closes
                    // without onTimeFinish, and onResume setting active again does not restart it.
                    finishWithFade();
                }
            }
	          
        }, 1);
    }
    
	private void finishWithFade(){
        // The transition override comes after finish() so that the fade animations apply to this
        // activity's exit.
        finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
	}

    @Override
	protected void onStart() {
		super.onStart();
		
		// onStart runs each time the activity becomes visible, so the texts are hidden again and
		// the whole entry sequence replays.
		setVisiblityText(View.INVISIBLE);
        final Animation amin_entra_by_esq = AnimationUtils.loadAnimation(this,
                R.anim.to_dir_entra);
        final Animation amin_entra_by_dir = AnimationUtils.loadAnimation(this,
                R.anim.to_esq_entra);
        // starting the zoom-in animation
        final Animation zoomInAlpha = AnimationUtils.loadAnimation(this,
                R.anim.zoomin_alpha);
        // The texts are shown and slid in only once the logo zoom ends, and the loading view
        // appears 550 ms after that if the layout has one.
        findViewById(R.id.iv_icon_jm).startAnimation(zoomInAlpha);
        
        zoomInAlpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

            }

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisiblityText(View.VISIBLE);
                findViewById(R.id.tv_jet).startAnimation(amin_entra_by_esq);
                findViewById(R.id.tv_mob).startAnimation(amin_entra_by_dir);
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(findViewById(R.id.loading)!=null){
							findViewById(R.id.loading).setVisibility(View.VISIBLE);
						}
						
					}
				}, 550);
			}
		});
	
		// These two icons animate at the same time as the logo zoom.
		ImageView ball1 = findViewById(R.id.icon1);
		ImageView ball2 = findViewById(R.id.icon2);
		
		final Animation ball1_anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.ball_left);
		final Animation ball2_anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.ball_right);
		
		ball1.startAnimation(ball1_anim);
		ball2.startAnimation(ball2_anim);
		
		// The typeface is loaded from the evo.ttf asset on every start and applied to both text
		// views.
		Typeface font = Typeface.createFromAsset(getAssets(), "evo.ttf");
		setFontText(font);
		
	}


    /**
     * ChangeImage to the bachgraundres that you whant
     * @param drawableId Drawable that will be in bakgraund
     */
    public void setBackgraund(int drawableId){
        // Replaces whatever background the rl_bg view had; the layout must already be set.
        findViewById(R.id.rl_bg).setBackgroundResource(drawableId);
    }

    /**
     * Add A image to the Title Position
     * @param drawableId
     */
    public void setTitleImage(int drawableId){
        // Each call appends a new view to ll_content_title rather than replacing earlier ones; the
        // margins of 80 are in pixels, not dp.
        ImageView iv = new ImageView(this);

        iv.setImageResource(drawableId);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(80,80,80,80);
        iv.setLayoutParams(params);
        ((LinearLayout)findViewById(R.id.ll_content_title)).addView(iv);
    }

    /**
     * Set A View or Imageview to the Title Position
     * @param imageView
     */
    public void setTitleImage(ImageView imageView){
        ((LinearLayout)findViewById(R.id.ll_content_title)).addView(imageView);
    }

    /**
     * Set A View or Imageview to the Title Position
     * @param view
     */
    public void setTitleImage(View view){
        ((LinearLayout)findViewById(R.id.ll_content_title)).addView(view);
    }


    @Override
    public void  onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
    	// Asks for a 32-bit RGBA window surface once the window exists.
    	window.setFormat(PixelFormat.RGBA_8888);
    }
    
    private void setVisiblityText(int visible){
        findViewById(R.id.tv_jet).setVisibility(visible);
        findViewById(R.id.tv_mob).setVisibility(visible);
    }
    
    private void setFontText(Typeface tf){
        ((TextView)findViewById(R.id.tv_jet)).setTypeface(tf);
        ((TextView)findViewById(R.id.tv_mob)).setTypeface(tf);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Only the flag changes here; the pending poll sees it on its next tick and closes the
		// screen.
		active = false;
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

}
