/*
 * Fetches promoted app entries, caches them in a local Room table, and hands either one random
 * entry or the whole list to a registered listener. obtainAppToShow must run first, because it
 * sets up the API client, context and DAO that setShowed and onClick use later. It reads the local
 * table and goes to the network only when the relevant count is zero, storing the response before
 * delivering it. setShowed and onClick save flags on an entry, and each step is reported to the
 * status listener as one of the three int constants.
 */
package pt.lanretra.rentcomps.myads.model;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Random;

import pt.lanretra.rentcomps.R;
import pt.lanretra.rentcomps.myads.model.api.MyAdsApi;
import pt.lanretra.rentcomps.myads.model.api.RetrofitClient;
import pt.lanretra.rentcomps.myads.model.bd.AppDatabase;
import pt.lanretra.rentcomps.myads.model.bd.AppToAdsDao;
import pt.lanretra.rentcomps.myads.model.dto.AppToAds;
import pt.lanretra.rentcomps.utils.UtilsMarcket;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogicalAds {
    public static final int STATUS_ADS_REQUEST = 1;
    public static final int STATUS_ADS_LOADED = 2;
    public static final int STATUS_ADS_CLICKED = 3;
    /**
     * Stays 0 until the first request; after that it holds the value last set by obtainAppToShow,
     * setShowed or onClick.
     */
    private int state = 0;
    /**
     * This field and appToAdsDao are assigned only in obtainAppToShow; onClick and setShowed
     * dereference them, so that call has to come first.
     */
    private MyAdsApi myAdsApi;
    private OnObtainAppToShow onObtainApp;
    private OnObtainAppListToShow onObtainAppList;
    private OnStatusChage onStatusChage;
    private Context context;
    private AppToAdsDao appToAdsDao;

    public void setOnObtainApp(OnObtainAppToShow onObtainApp) {
        this.onObtainApp = onObtainApp;
    }
    public void setOnObtainAppList(OnObtainAppListToShow onObtainAppList) {
        this.onObtainAppList = onObtainAppList;
    }
    public void setOnStatusChage(OnStatusChage onStatusChage) {
        this.onStatusChage = onStatusChage;
        // A listener attached after an entry was already shown gets the loaded state replayed at
        // once; the request and clicked states are not replayed.
        if(state == STATUS_ADS_LOADED){
            onStatusChage.onNewStatus(state);
        }
    }

    public void obtainAppToShow(Context context, boolean onlyAdsToShow) {
        // At least one delivery listener must be set, since deliverApps has nowhere else to send
        // results; when both are set, only the single-entry listener is used.
        if (onObtainApp == null && onObtainAppList == null) {
            throw new AssertionError("\n\n********** ATENTION ********** \n" +
                    "Please init the OnObtainAppToShow => setOnObtainApp(OnObtainAppToShow onObtainApp); \n" +
                    "****************************** \n");
        }
        myAdsApi = RetrofitClient.getInstance().create(MyAdsApi.class);
        this.context = context;
        appToAdsDao = AppDatabase.getInstance(context).appToAdsDao();

        state = STATUS_ADS_REQUEST;
        if (onStatusChage != null) {
            onStatusChage.onNewStatus(state);
        }
        // With onlyAdsToShow, the cache counts as empty when no unclicked rows remain, even if
        // clicked rows exist. A nonzero count also guarantees that the list in the else branch is
        // non-empty for the random pick.
        if ((onlyAdsToShow && appToAdsDao.getCountAppsAvaiable() == 0) || (!onlyAdsToShow && appToAdsDao.getCount() == 0)) {
            myAdsApi.getAllApps(context.getPackageName(), context.getString(R.string.language)).enqueue(new Callback<List<AppToAds>>() {
                @Override
                public void onResponse(Call<List<AppToAds>> call, Response<List<AppToAds>> response) {
                    // An empty or missing body, like a failure, delivers nothing, so no listener
                    // is called. The list insert ignores rows whose appId is already stored, which
                    // keeps their flags.
                    if (response != null && response.body() != null && response.body().size() > 0) {
                        appToAdsDao.insert(response.body());
                        deliverApps(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<AppToAds>> call, Throwable t) {
                    Log.d("MyAdsApi", "onFailure");
                }
            });
        } else {
            deliverApps(onlyAdsToShow ? appToAdsDao.getAppsAvaiable() : appToAdsDao.getApps());
        }
    }


    public String getUrlImage(AppToAds app) {
        // The image path segment replaces {0}, and the app id, with dots turned into hyphens,
        // replaces {1}; for example, the id a.b.c becomes a-b-c.
        return "https://i.ibb.co/{0}/{1}.png".replace("{0}", app.getImgUrl()).replace("{1}", app.getAppId().replace(".", "-"));
    }

    private void deliverApps(List<AppToAds> apps) {
        if (onObtainApp != null) {
            // Picks one entry uniformly; with 3 entries the index is 0, 1 or 2.
            onObtainApp.loadApp(apps.get(random(apps.size())));
        } else if (onObtainAppList != null) {
            onObtainAppList.loadAppList(apps);
        }
    }

    public void setShowed(AppToAds item){
        item.setShowed(true);
        // The update matches on appId, so item must carry the same id as its stored row.
        appToAdsDao.update(item);

        state = STATUS_ADS_LOADED;
        if (onStatusChage != null) {
            onStatusChage.onNewStatus(state);
        }
    }


    public void onClick(View v, AppToAds item) {
        item.setClicked(true);
        // The click is saved locally before the store page opens. The result of the server report
        // is ignored, so a failed report leaves the local clicked flag set, and the entry drops
        // out of the onlyAdsToShow selection anyway.
        appToAdsDao.update(item);

        //manage interweb
        UtilsMarcket.openAppPlace(v.getContext(), item.getAppId());
        myAdsApi.setClick(v.getContext().getPackageName(), item.getAppId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });

        state = STATUS_ADS_CLICKED;
        if (onStatusChage != null) {
            onStatusChage.onNewStatus(state);
        }
    }

    private int random(int size) {
        // any index from 0 to size - 1
        return new Random().nextInt(size);
    }

    public interface OnObtainAppToShow {
        public void loadApp(AppToAds myAd);
    }

    public interface OnObtainAppListToShow {
        public void loadAppList(List<AppToAds> myAds);
    }

    public interface OnStatusChage {
        public void onNewStatus(int state);
    }

    public interface MyAddView{
        public void setOnStatusChageListener(OnStatusChage onStatusChage);
    }
}
