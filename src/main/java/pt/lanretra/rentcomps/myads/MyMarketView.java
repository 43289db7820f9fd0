/*
 * A LinearLayout that shows up to four promoted apps as icons under a title, in a block, column or
 * row layout chosen by the marketType attribute. initView reads the styled attributes, inflates
 * the chosen layout through setupView, then registers with LogicalAds and requests a list of apps.
 * loadAppList gives each of the first four apps to its own icon slot. The whole view stays GONE
 * until an icon loads, each loaded icon marks its app as shown, and tapping an icon passes that
 * app, with ll_action, to LogicalAds.onClick.
 */
package pt.lanretra.rentcomps.myads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import pt.lanretra.rentcomps.R;
import pt.lanretra.rentcomps.myads.model.LogicalAds;
import pt.lanretra.rentcomps.myads.model.dto.AppToAds;

public class MyMarketView extends LinearLayout implements LogicalAds.MyAddView, LogicalAds.OnObtainAppListToShow {

    // constants
    private final int BLOCK = 0;
    /**
     * These are the marketType values that the switch in initView compares, where 0, 1 and 2
     * select the block, column and row layouts.
     */
    private final int COLUMN = 1;
    private final int ROW = 2;

    // views
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;

    private TextView title;

    private View ll_action;
    /**
     * Field initialisers run before the rest of each constructor's body, so initView can use this
     * object.
     */
    private LogicalAds logicalAppToShow = new LogicalAds();




    public MyMarketView(Context context) {
        super(context);
        initView(null, 0, 0);
    }

    public MyMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0, 0);
    }


    public MyMarketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle, 0);
    }


    /**
     * A view made in code, without attrs, takes the MyAdsMarket style's values, like one declared
     * in XML that sets none.
     */
    private void initView(final AttributeSet attrs, final int defStyle, final int def){
        //not visible at the beginning
        setVisibility(GONE);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyAdsMarket, defStyle, R.style.MyAdsMarket);


        // The title falls back to my_ads_try_more_apps and the type to COLUMN, as does a type
        // matching no other case.
        String titleStr =  a.hasValue(R.styleable.MyAdsMarket_title) ? a.getString(R.styleable.MyAdsMarket_title) : getContext().getString(R.string.my_ads_try_more_apps);
        int color = a.getColor(R.styleable.MyAdsMarket_colorText, Color.WHITE);


        int marketType = a.getInt(R.styleable.MyAdsMarket_marketType, COLUMN);
        switch (marketType){
            case BLOCK:
                setupView(R.layout.layout_my_ads_block, titleStr, color);
                break;
            case COLUMN:
            default:
                setupView(R.layout.layout_my_ads_column, titleStr, color);
                break;
            case ROW:
                // The row layout shows the title on one line, so a title such as "Try\nmore"
                // becomes "Try more".
                titleStr = titleStr.replace("\n", " ").trim();
                setupView(R.layout.layout_my_ads_row, titleStr, color);
                break;
        }


        a.recycle();

        logicalAppToShow.setOnObtainAppList(this);
        // Registration and the request come after setupView, so the icon fields are assigned
        // before loadAppList can use them.
        logicalAppToShow.obtainAppToShow(getContext(), false);
    }

    private void setupView(int res, String titleText, int textColor){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout ll = (LinearLayout) inflater.inflate(res, this, true);

        if (getBackground() == null) setBackgroundResource(R.drawable.bg_my_ads_beautiful);

        title = ll.findViewById(R.id.title);
        title.setTextColor(textColor);
        title.setText(titleText);

        icon1 = ll.findViewById(R.id.icon1);
        icon2 = ll.findViewById(R.id.icon2);
        icon3 = ll.findViewById(R.id.icon3);
        icon4 = ll.findViewById(R.id.icon4);

        ll_action = ll.findViewById(R.id.ll_all);
    }

    @Override
    public void loadAppList(List<AppToAds> apps) {

        // Both bounds apply. With two apps, only icon1 and icon2 are loaded and icon3 and icon4
        // keep their layout state, and any apps beyond the fourth are ignored.
        for (int i = 0; i < apps.size() && i < 4; i++) {
            switch (i){
                case 0:
                    initImage(icon1, apps.get(i));
                    break;
                case 1:
                    initImage(icon2, apps.get(i));
                    break;
                case 2:
                    initImage(icon3, apps.get(i));
                    break;
                case 3:
                    initImage(icon4, apps.get(i));
                    break;
                default:
                    break;
            }
        }

    }

    private void initImage(final ImageView imageView, final AppToAds app){

        Picasso.with(getContext()).load(logicalAppToShow.getUrlImage(app)).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // Any one successful load makes the whole view visible, so it appears as soon as
                // the first of up to four icons arrives, whichever that is.
                setVisibility(VISIBLE);
                logicalAppToShow.setShowed(app);
                // A slot is shown only when its own load succeeds, so a failed load leaves that
                // slot as the layout defines it.
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        });

        // The click listener is attached whether or not the image loads.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the banner, this view stays visible after a click.
                logicalAppToShow.onClick(ll_action, app);
            }
        });
    }


    @Override
    public void setOnStatusChageListener(LogicalAds.OnStatusChage listener) {
        logicalAppToShow.setOnStatusChage(listener);
    }
}
