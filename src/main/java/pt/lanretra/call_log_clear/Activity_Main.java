/*
 * Hosts the main screen, where a side drawer and a bottom bar both send their selections to
 * selectFragment, which swaps the fragment shown in fragment_content. At startup the screen saved
 * in AppPreferencias is selected on the bottom bar. That selection runs through the same listener,
 * so the saved screen opens the normal way. Until the terms are accepted, every selection raises a
 * confirmation dialog and is redirected to the privacy policy screen. Back presses and activity
 * results go to the fragments first, and Cache is cleared on every pause.
 */
package pt.lanretra.call_log_clear;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import pt.lanretra.call_log_clear.fragments.FragmentCallBackupList;
import pt.lanretra.call_log_clear.fragments.FragmentCallList;
import pt.lanretra.call_log_clear.fragments.Fragment_AutomaticSettings;
import pt.lanretra.call_log_clear.fragments.Fragment_PrivacyPolicy;
import pt.lanretra.call_log_clear.fragments.core.FragmentWorkFlow;
import pt.lanretra.call_log_clear.fragments.core.IOnBackPressed;
import pt.lanretra.call_log_clear.logic_engine.Cache;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.DialogAlertUtils;
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl;
import pt.lanretra.rentcomps.NewRaterApp;

public class Activity_Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Reference to this activity, used where an anonymous class needs the activity.
     */
    Activity_Main THIS;
    NavigationView navigationView;
    BottomNavigationView bottomNavigation;

    AlertDialog alertDialogTermos;

    /**
     * Id of the screen most recently chosen in selectFragment; 0 until the first selection.
     */
    int correntFragment = 0;
    /**
     * Assigned only when the history screen is chosen; the other screens leave it holding the last
     * history fragment.
     */
    FragmentCallList fragmentCallList = null;

    /**
     * Becomes true only after the ad listener below reports that the native ad has loaded.
     */
    private boolean isAdNativoLoaded = false;
    private NativeExpressAdView adNativo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        THIS = this;


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        navigationView = findViewById(R.id.nav_view);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        navigationView.setNavigationItemSelectedListener(this);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // The rate dialog appears only once the terms are accepted; on first launch the terms
        // dialog raised by selectFragment appears instead.
        if (AppPreferencias.getInstance().aceitouTermos()) {
            NewRaterApp.getInstance(THIS).showRateDialog();
        }

        // Load the native ad a little after startup
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 2000 ms after onCreate, so adNativo stays null until then.
                adNativo = AdMobUtils.getInstance().createNative("NATIVE_AD_UNIT_ID", null);

                adNativo.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        isAdNativoLoaded = true;
                    }
                });
            }
        }, 2000);

        // Must come after the listeners are set, otherwise restoring the saved screen would not
        // reach selectFragment.
        bottomNavigation.setSelectedItemId(AppPreferencias.getInstance().lastEcra());

        AdMobUtils.getInstance().createAndAdd("BANNER_AD_UNIT_ID",findViewById(R.id.ll_adView));

        // With automatic log removal turned on, phone permissions are requested with request code
        // 0 when any of them is missing.
        if (AppPreferencias.getInstance().autoRemoveLogs() && !PermissionsControl.getInstance(this).hasPermission(PermissionsControl.phonePermissions)) {
            PermissionsControl.getInstance(this).requestPermissions(0, PermissionsControl.phonePermissions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause empties Cache.
        Cache.clearCache();
    }

    public View getRootView() {
        return findViewById(R.id.rootView);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The fragment now in fragment_content gets the first chance; a true return from its
        // IOnBackPressed handler consumes the press, otherwise the default back behaviour runs.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (currentFragment instanceof IOnBackPressed) {
            if (((IOnBackPressed) currentFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Shared by the drawer and the bottom bar; returning true marks the tapped item as
        // selected.
        selectFragment(item.getItemId());
        return true;
    }

    public void setNavigationVisibility(boolean visibility) {
        // isShown is also false when an ancestor is hidden, so visibility is changed only when the
        // current state and the request differ.
        if (bottomNavigation.isShown() && !visibility) {
            bottomNavigation.setVisibility(View.GONE);
        } else if (!bottomNavigation.isShown() && visibility) {
            bottomNavigation.setVisibility(View.VISIBLE);
        }
    }

    void selectFragment(int item) {
        // Until the terms are accepted, ask for them and force the privacy policy screen
        if (!AppPreferencias.getInstance().aceitouTermos() && (alertDialogTermos == null || !alertDialogTermos.isShowing())) {
            alertDialogTermos = DialogAlertUtils.showConfirmation(this,
                    R.string.termos_de_uso,
                    R.string.termos_de_uso_aceito,
                    R.string.termos_de_uso_recuso,
                    new DialogAlertUtils.ConfirmationListner() {
                        @Override
                        public void onConfirmationListner() {
                            AppPreferencias.getInstance().aceitouTermos(true);
                        }
                    });
            // Whatever item was requested, the privacy policy is shown while the terms are
            // pending.
            item = R.id.navigation_privacy_policy;
            correntFragment = R.id.navigation_privacy_policy;
        }

        // The four main screens count toward the interstitial ad and save themselves as lastEcra.
        // The privacy policy is never saved, so a restart returns to the last main screen.
        switch (item) {
            case R.id.navigation_frequentes:
                FragmentWorkFlow.replaceFragment(THIS, FragmentCallList.newInstance(FragmentCallList.CALL_FRESQUENTLY), R.id.fragment_content, false);
                AdMobUtils.getInstance().showAnuncioGrandeCount("INTERSTITIAL_AD_UNIT_ID");
                correntFragment = item;
                AppPreferencias.getInstance().lastEcra(correntFragment);
                break;
            case R.id.navigation_historico:
                fragmentCallList = FragmentCallList.newInstance(FragmentCallList.CALL_LOG);
                FragmentWorkFlow.replaceFragment(THIS, fragmentCallList, R.id.fragment_content, false);
                AdMobUtils.getInstance().showAnuncioGrandeCount("INTERSTITIAL_AD_UNIT_ID");
                correntFragment = item;
                AppPreferencias.getInstance().lastEcra(correntFragment);
                break;
            case R.id.navigation_backup:
                FragmentWorkFlow.replaceFragment(THIS, FragmentCallBackupList.newInstance(), R.id.fragment_content, false);
                AdMobUtils.getInstance().showAnuncioGrandeCount("INTERSTITIAL_AD_UNIT_ID");
                correntFragment = item;
                AppPreferencias.getInstance().lastEcra(correntFragment);
                break;
            case R.id.navigation_settings:
                FragmentWorkFlow.replaceFragment(THIS, Fragment_AutomaticSettings.newInstance(), R.id.fragment_content, false);
                AdMobUtils.getInstance().showAnuncioGrandeCount("INTERSTITIAL_AD_UNIT_ID");
                correntFragment = item;
                AppPreferencias.getInstance().lastEcra(correntFragment);
                break;
            case R.id.navigation_privacy_policy:
                boolean showOnlyTextInfo = !AppPreferencias.getInstance().aceitouTermos();
                // Before acceptance the fragment shows only the text, and the last argument is
                // false; after acceptance it is true.
                FragmentWorkFlow.replaceFragment(THIS, Fragment_PrivacyPolicy.newInstance(showOnlyTextInfo), R.id.fragment_content, !showOnlyTextInfo);
                correntFragment = item;
                break;
        }
        // Keeps the drawer highlight in step; an id that matches no case leaves correntFragment at
        // its previous value.
        navigationView.setCheckedItem(correntFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the manager gets the result, not only the visible one.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
