/*
 * A LinearLayout that shows one promoted app as a banner: an icon, a title, an optional
 * description and extra text, with the whole row clickable. The view registers itself with
 * LogicalAds and requests an app, and loadApp fills in the views for the app it is given. The
 * banner stays GONE until Picasso loads the icon, and only then marks the app as shown. A click
 * hands the app to LogicalAds.onClick and hides the banner, and status listeners are forwarded to
 * LogicalAds.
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

import pt.lanretra.rentcomps.R;
import pt.lanretra.rentcomps.myads.model.LogicalAds;
import pt.lanretra.rentcomps.myads.model.dto.AppToAds;

public class MyBannerView extends LinearLayout implements LogicalAds.MyAddView, LogicalAds.OnObtainAppToShow {

    private ImageView icon;
    private TextView title;
    private TextView description;
    private TextView extraText;

    private View ll_action;
    private LogicalAds logicalAppToShow;


    public MyBannerView(Context context) {
        super(context);
        // Each constructor creates its LogicalAds before initView, which uses it straight away.
        logicalAppToShow = new LogicalAds();
        initView(null, 0, 0);
    }


    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logicalAppToShow = new LogicalAds();
        initView(attrs, 0, 0);
    }


    public MyBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        logicalAppToShow = new LogicalAds();
        initView(attrs, defStyle, 0);
    }


    private void initView(final AttributeSet attrs, final int defStyle, final int def){

        // setupView runs first because it assigns the text views that loadApp and the colour step
        // below both need.
        setupView();

        logicalAppToShow.setOnObtainApp(this);
        // The request is made even when attrs is null, because only the text colour depends on the
        // attributes.
        logicalAppToShow.obtainAppToShow(getContext(), true);

        if (attrs == null) return;


        // Values come from the XML attrs, then the defStyle attribute, then the MyAdsBanner style.
        // The text colour falls back to white.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyAdsBanner, defStyle, R.style.MyAdsBanner);


        int color = a.getColor(R.styleable.MyAdsBanner_colorText, Color.WHITE);

        title.setTextColor(color);
        description.setTextColor(color);
        extraText.setTextColor(color);

        a.recycle();
    }

    private void setupView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_my_ads_banner, this, true);

        // A background set in XML or by a style is kept, and the default drawable is applied only
        // when there is none.
        if (getBackground() == null) setBackgroundResource(R.drawable.bg_my_ads_beautiful);

        icon = ll.findViewById(R.id.icon);
        title = ll.findViewById(R.id.title);
        description = ll.findViewById(R.id.description);
        extraText = ll.findViewById(R.id.extraText);
        ll_action = ll.findViewById(R.id.ll_all);


        //not visible at the beginning
        setVisibility(View.GONE);
    }


    @Override
    public void loadApp(final AppToAds app) {

        // Visibility and setShowed wait for a successful icon load, so a failed load leaves the
        // banner hidden and the app not marked as shown.
        Picasso.with(getContext()).load(logicalAppToShow.getUrlImage(app)).into(icon, new Callback() {
            @Override
            public void onSuccess() {
                setVisibility(View.VISIBLE);
                logicalAppToShow.setShowed(app);
            }

            @Override
            public void onError() {

            }
        });

        title.setText(app.getTitle());

        // Null or empty text hides its view instead of leaving a blank line.
        if(app.getDescription() == null || app.getDescription().isEmpty()) description.setVisibility(GONE);
        else description.setText(app.getDescription());

        if(app.getExtraText() == null || app.getExtraText().isEmpty()) extraText.setVisibility(GONE);
        else extraText.setText(app.getExtraText());

        ll_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logicalAppToShow.onClick(ll_action, app);
                setVisibility(GONE);
            }
        });

    }

    @Override
    public void setOnStatusChageListener(LogicalAds.OnStatusChage listener) {
        logicalAppToShow.setOnStatusChage(listener);
    }

}
