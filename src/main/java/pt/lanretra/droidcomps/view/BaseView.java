package pt.lanretra.droidcomps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * View with the screen density at hand and a text helper for subclasses that draw themselves.
 */
public class BaseView extends View {

    protected float density;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public enum TextVertAlign {
        /** y is the bottom of the text. */
        Bottom
    }

    /**
     * Draws text at (x, y) with paint. textSize is in dp; align places the text horizontally
     * around x and vertAlign vertically around y. The paint keeps the size and alignment set here.
     */
    protected void drawText(Canvas canvas, float x, float y, String text, int textSize, Paint paint, Paint.Align align, TextVertAlign vertAlign) {
        paint.setTextSize(textSize * density);
        paint.setTextAlign(align);
        float baseline = y;
        switch (vertAlign) {
            case Bottom:
                baseline = y - paint.descent();
                break;
        }
        canvas.drawText(text, x, baseline, paint);
    }
}
