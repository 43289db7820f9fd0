/*
 * Builds the automation settings screen, where each switch writes straight to the shared
 * AppPreferencias and starts or stops the work behind it. Periodic clearing stores a last-run time
 * and schedules an alarm, and the next-run label is computed from those two stored values.
 * Auto-removal and the end-of-call dialog each check permissions in a fixed order before saving.
 * The context and prefs fields are set in onCreateView and read by every listener, so no listener
 * can run before the view is created. The same screen also hosts the options menu, the auto-start
 * prompt for some manufacturers and the no-ads purchase.
 */
package pt.lanretra.call_log_clear.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.view.menu.MenuBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.entities.RuleType;
import pt.lanretra.call_log_clear.fragments.core.BaseFragment;
import pt.lanretra.call_log_clear.fragments.core.FragmentWorkFlow;
import pt.lanretra.call_log_clear.logic_engine.Logic;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.BillingUtils;
import pt.lanretra.call_log_clear.utils.SpecificDevicesUtils;
import pt.lanretra.call_log_clear.utils.notifications.UtilAlarm;
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl;
import pt.lanretra.call_log_clear.views.CheckedLayout;
import pt.lanretra.rentcomps.utils.UtilsMarcket;
import pt.lanretra.rentcomps.utils.billing.BaseBillingUtils;

public class Fragment_AutomaticSettings extends BaseFragment {

    /**
     * Set at the start of onCreateView and read later by the click listeners, getDataNextClear and
     * the menu handlers.
     */
    Context context;
    AppPreferencias prefs;

    public Fragment_AutomaticSettings() {
        // Required empty public constructor
    }

    public static Fragment_AutomaticSettings newInstance() {
        return new Fragment_AutomaticSettings();
    }

    @Override
    public Object getTitle() {
        return R.string.title_automatismos;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating so that items from an earlier inflation are not
        // added twice.
        menu.clear();

        /**Adiciona icone nos submenus*/
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            //noinspection RestrictedApi
            m.setOptionalIconsVisible(true);
        }

        inflater.inflate(R.menu.activity_main2_drawer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.navigation_privacy_policy: {
                // Opened with false, so the policy screen shows a back arrow instead of acting as
                // a first-run screen.
                FragmentWorkFlow.replaceFragment(getParentFragmentManager(), Fragment_PrivacyPolicy.newInstance(false), R.id.fragment_content, true);
                ((Activity_Main) context).setNavigationVisibility(false);
                break;
            }

            case R.id.more_apps: {
                UtilsMarcket.openMyStore(context);
                break;
            }

            case R.id.nav_share: {
                UtilsMarcket.shareThisApp(context, getString(R.string.share_text));
                break;
            }

            case R.id.send_sugestao: {
                UtilsMarcket.raterApp(context);
                break;
            }
        }

        // Every branch breaks out of the switch instead of returning, so super is called for each
        // item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        // Needed on this API for onCreateOptionsMenu and onOptionsItemSelected to be called for
        // this fragment.
        setHasOptionsMenu(true);

        final View view =  inflater.inflate(R.layout.fragment_automatic, container, false);
        prefs = AppPreferencias.getInstance();

        /**1º layout
         * Remover periodicamente os registos do telemóvel
         * ------------------------------------------------
         * */
        CheckedLayout cb_1 = view.findViewById(R.id.cb_temp_clear);

        final TextView tv_descricao_timer_clear = cb_1.findViewById(R.id.tv_descricao_timer_clear);
        // Shows the stored state first; the listener is set after this, so restoring the state
        // does not write the preference.
        cb_1.setChecked(prefs.tempRemoveLogs());
        cb_1.setListener(new CheckedLayout.OnClickCheckListener() {
            @Override
            public boolean onClick(CheckBox checkBox, LinearLayout layoutContent, boolean isChecked) {

                /**Temp Remove Logs*/
                if (!isChecked) {
                    prefs.tempRemoveLogs(false);
                    /**Cancelar ajendamentos anteriores*/
                    UtilAlarm.cancelarAjendamento(context);
                    return false;
                } else {
                    /**Verificar permissions do android*/
                    if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.callPermissions)) {
                        PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.callPermissions);
                        return false;
                    }
                    if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.contactPermissions)) {
                        PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.contactPermissions);
                        return false;
                    }
                    if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.phonePermissions)) {
                        PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.phonePermissions);
                        return false;
                    }

                    //Save info
                    prefs.lastTimeRemoveLogs(System.currentTimeMillis());
                    prefs.tempRemoveLogs(true);
                    /**criar ajendamento do alarm*/
                    UtilAlarm.criarAjendamento(context);
                    tv_descricao_timer_clear.setText(getString(R.string.descricao_timer_clear) + " " + getDataNextClear());
                }
                return true;
            }
        });

        /**Historico*/
        logicCheckBox(view, R.id.cb_1_1, R.id.ll_content_1_1, prefs.tempRemoveLogs_hist(), new OnChageCheckBox() {
            @Override
            public boolean onChange(CompoundButton checkBox, boolean isChecked) {
                prefs.tempRemoveLogs_hist(isChecked);
                return true;
            }
        });

        /**Favoritos*/
        logicCheckBox(view, R.id.cb_1_2, R.id.ll_content_1_2, prefs.tempRemoveLogs_fav(), new OnChageCheckBox() {
            @Override
            public boolean onChange(CompoundButton checkBox, boolean isChecked) {
                prefs.tempRemoveLogs_fav(isChecked);
                return true;
            }
        });

        /**Frequencia*/
        final Spinner spinner = view.findViewById(R.id.spinner_freq);
        // Titles and values are parallel arrays: spinner position i shows title i and stands for
        // value i, in minutes as getDataNextClear uses it.
        final String[] freqBoxTx = context.getResources().getStringArray(R.array.pref_sync_frequency_titles);
        final int[] arrayFreqValues = context.getResources().getIntArray(R.array.pref_sync_frequency_values);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, freqBoxTx);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // If the stored frequency is not among the values, getPosByFreq falls back to position 0.
        spinner.setSelection(getPosByFreq(arrayFreqValues, prefs.frequenciaRemoveLogs()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                              @Override
                                              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                  // Skips the selection Android delivers after layout,
                                                  // which matches the stored value. As a result the
                                                  // schedule and last-run time are reset only when the
                                                  // user really picks another frequency.
                                                  if (prefs.frequenciaRemoveLogs() != arrayFreqValues[position]) {
                                                      prefs.frequenciaRemoveLogs(arrayFreqValues[position]);
                                                      // Changing the frequency restarts the interval from
                                                      // now before rescheduling.
                                                      prefs.lastTimeRemoveLogs(System.currentTimeMillis());
                                                      /**criar ajendamento do alarm*/
                                                      UtilAlarm.criarAjendamento(context);
                                                      tv_descricao_timer_clear.setText(getString(R.string.descricao_timer_clear) + " " + getDataNextClear());
                                                  }
                                              }

                                              @Override
                                              public void onNothingSelected(AdapterView<?> arg0) {
                                              }
                                          }
        );
        // Sets the initial label. The label is computed from the stored last-run time and
        // frequency even while periodic clearing is off.
        tv_descricao_timer_clear.setText(getString(R.string.descricao_timer_clear) + " " + getDataNextClear());
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**Auto-start permission of some makers*/
        SpecificDevicesUtils devicesUtils = new SpecificDevicesUtils();

        View otherDeviceLayout = view.findViewById(R.id.otherDeviceLayout);
        // The auto-start block is shown only when SpecificDevicesUtils reports that this device
        // needs a special boot permission.
        otherDeviceLayout.setVisibility(devicesUtils.needRequestAutoBootSpecialPermission() ? View.VISIBLE : View.GONE);

        ((TextView) view.findViewById(R.id.autoStartPermissaoTxt)).setText(
                getString(R.string.xiaomiPermissaoRunOnBoot, devicesUtils.getManufacturerName(), getString(R.string.app_name))
        );
        view.findViewById(R.id.autoStartPermissaoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicesUtils.requestAutoBootPermission(getActivity());
            }
        });

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**2º layout
         * Automatismo
         * ------------------------------------------------
         * */
        final CheckedLayout cb_2 = view.findViewById(R.id.cb_auto_clear);
        // As with the first layout, the state is restored before the listener is attached.
        cb_2.setChecked(prefs.autoRemoveLogs());
        cb_2.setListener(new CheckedLayout.OnClickCheckListener() {
            @Override
            public boolean onClick(CheckBox checkBox, LinearLayout layoutContent, boolean isChecked) {
                if (!isChecked) {
                    prefs.autoRemoveLogs(false);
                    // Turning off saves false and calls Logic to undo whatever
                    // onEnableAutoRemoveLogs set up.
                    Logic.onDisableAutoRemoveLogs(context);
                    return false;
                }

                /**Verificar permissions do android*/
                if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.callPermissions)) {
                    PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.callPermissions);
                    return false;
                }
                if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.contactPermissions)) {
                    PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.contactPermissions);
                    return false;
                }
                // The phone group is required only below Android N here. The periodic clearing
                // above asks for it on every version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.phonePermissions)) {
                        PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.phonePermissions);
                        return false;
                    }
                }

                // The preference is saved before Logic is told, so Logic sees the enabled state.
                prefs.autoRemoveLogs(true);
                Logic.onEnableAutoRemoveLogs(context);
                return true;
            }
        });

        /**Historico*/
        logicCheckBox(view, R.id.cb_2_1, R.id.ll_content_2_1, prefs.autoRemoveLogs_hist(), new OnChageCheckBox() {
            @Override
            public boolean onChange(CompoundButton checkBox, boolean isChecked) {
                prefs.autoRemoveLogs_hist(isChecked);
                return true;
            }
        });

        /**Favoritos*/
        logicCheckBox(view, R.id.cb_2_2, R.id.ll_content_2_2, prefs.autoRemoveLogs_fav(), new OnChageCheckBox() {
            @Override
            public boolean onChange(CompoundButton checkBox, boolean isChecked) {
                prefs.autoRemoveLogs_fav(isChecked);
                return true;
            }
        });

        /**Bouton type*/
        final ToggleButton tb = view.findViewById(R.id.cb_2_3);

        final TextView tv_descricao_black_whit_list = view.findViewById(R.id.tv_descricao_black_whit_list);
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the toggle has already flipped. Unchecked means white
                // list and checked means black list; the label and the stored type follow the new
                // state.
                int type = !tb.isChecked() ? RuleType.WHITE_LIST : RuleType.BLACK_LIST;

                /**Descricao*/
                String label = !tb.isChecked() ? getString(R.string.remover_whit_list) : getString(R.string.remover_blak_list);
                tv_descricao_black_whit_list.setText(label);
                prefs.autoRemoveLogs_type(type);
            }
        });
        tb.setChecked(prefs.autoRemoveLogs_type() == RuleType.BLACK_LIST);
        tv_descricao_black_whit_list.setText(getString(tb.isChecked() ? R.string.remover_blak_list : R.string.remover_whit_list));

        Button bt = view.findViewById(R.id.bt_selectList);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the toggle at click time, so the selector opens for the list type that is
                // shown, even if it has not been saved yet.
                int type = !tb.isChecked() ? RuleType.WHITE_LIST : RuleType.BLACK_LIST;
                FragmentWorkFlow.replaceFragment(getFragmentManager(), FragmentSelectorContactList.newInstance(type, false), R.id.fragment_content, false);

                AdMobUtils.getInstance().showAnuncioGrandeCount("YOUR_AD_UNIT_ID");
            }
        });

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**3º layout
         * Mostrar Opção de limpar no fim da chamada
         * ------------------------------------------------
         * */
        final CheckedLayout cb_3 = view.findViewById(R.id.cb_show_dialog_on_call_end);

        View xiaomiLayout = view.findViewById(R.id.xiaomiLayout);
        // The MIUI permission block is shown only when the end-of-call dialog is already on and
        // the device runs MIUI with API 28 or newer.
        xiaomiLayout.setVisibility(prefs.showDialogFimChamada() && devicesUtils.isMiuiWithApi28OrMore() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.xiaomiPermissaoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicesUtils.goToXiaomiPermissions(context);
            }
        });

        cb_3.setChecked(prefs.showDialogFimChamada());
        cb_3.setListener(new CheckedLayout.OnClickCheckListener() {
            @Override
            public boolean onClick(CheckBox checkBox, LinearLayout layoutContent, boolean isChecked) {
                if (!isChecked) {
                    prefs.showDialogFimChamada(false);
                    return false;
                }

                /**Verificar permissions do android*/
                if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.callPermissions)) {
                    PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.callPermissions);
                    return false;
                }
                if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.contactPermissions)) {
                    PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.contactPermissions);
                    return false;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (!PermissionsControl.getInstance(context).hasPermission(PermissionsControl.phonePermissions)) {
                        PermissionsControl.getInstance(context).requestPermissions(0, PermissionsControl.phonePermissions);
                        return false;
                    }
                }

                /**Overlay*/
                if (!hasOverlayPermission(context)) {
                    requestOverlayPermission(context, 200);
                    return false;
                }

                // The battery-optimisation request is made each time the option is enabled on N or
                // newer, but it does not block saving.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    PermissionsControl.getInstance(context).requestIgnoreBatteryOptimizations();
                }

                // Looked up through the root view because the dialog may turn on while the MIUI
                // block is hidden; here its visibility depends only on the device check.
                view.findViewById(R.id.xiaomiLayout).setVisibility(devicesUtils.isMiuiWithApi28OrMore() ? View.VISIBLE : View.GONE);

                prefs.showDialogFimChamada(true);
                return true;
            }
        });

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**Compra remover anuncio go pro*/
        final View noAdsLl = view.findViewById(R.id.noAdsLl);
        // The no-ads entry is hidden once the purchase is known, so it can only be tapped while
        // ads are active.
        noAdsLl.setVisibility(BillingUtils.getInstance().isPurchased("no_ads") ? View.GONE : View.VISIBLE);
        noAdsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingUtils.getInstance().showItemDetails(getActivity(), "no_ads", new BaseBillingUtils.OnPurchasedListener() {
                    @Override
                    public void onPurchased(boolean purchased, String productId) {
                        // The callback reports any product, so it acts only on a successful
                        // purchase of this one product id.
                        if (purchased && productId.equals("no_ads")) {
                            AdMobUtils.getInstance().setEnable(false);
                            // The callback may arrive after the fragment has detached. The host
                            // activity's ad container is cleared only while a context is still
                            // available, but the ads are disabled either way.
                            if (getContext() != null) {
                                ViewGroup llAdView = ((Activity_Main) view.getContext()).getRootView().findViewById(R.id.ll_adView);
                                llAdView.removeAllViews();
                            }

                            /**Remover banner*/
                            noAdsLl.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        return view;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean hasOverlayPermission(Context context) {
        // Before Android M, overlay permission is granted at install, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (!Settings.canDrawOverlays(context)) {
            return false;
        } else {
            return true;
        }
    }

    public void requestOverlayPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        if (!Settings.canDrawOverlays(context)) {
            // The package: URI opens the overlay settings page for this app directly instead of
            // the list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Wires one sub-option: tapping the checkbox or its surrounding layout both lead to onChange
     * with the new value, and the value onChange returns is ignored.
     */
    private void logicCheckBox(View view, final int cb_id, Integer ll_id, boolean isChecked, final OnChageCheckBox onChageCheckBox) {
        LinearLayout ll_content = view.findViewById(ll_id);

        final CheckBox cb = view.findViewById(cb_id);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before the click listener runs, so its current state
                // is already the new value.
                boolean isChecked = cb.isChecked();
                onChageCheckBox.onChange((CheckBox) v, isChecked);
            }
        });
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the layout does not touch the checkbox, so the state is flipped by hand
                // before the listener is told.
                boolean isChecked = !cb.isChecked();
                cb.setChecked(isChecked);
                onChageCheckBox.onChange(cb, isChecked);
            }
        });
        // Set last, and through setChecked, which fires no click listener, so restoring the stored
        // value does not call onChange.
        cb.setChecked(isChecked);
    }

    /**
     * Returns the index of the first matching value, or 0 when none match. With values {15, 60,
     * 1440}, frequency 60 gives 1 and 30 gives 0.
     */
    private int getPosByFreq(int[] freqListValue, int freqValue) {
        int res = 0;
        for (int i = 0; i < freqListValue.length; i++) {
            if (freqListValue[i] == freqValue) {
                res = i;
                break;
            }
        }

        return res;
    }

    private String getDataNextClear() {
        /**Data fromated*/
        SimpleDateFormat formated = new SimpleDateFormat("yyyy-MM-dd HH'h'mm");
        // Reads a new AppPreferencias built from the context rather than the prefs field, so it
        // sees whatever the listeners have just stored.
        AppPreferencias prefs = new AppPreferencias(context);
        Calendar last_time_clear = Calendar.getInstance();
        last_time_clear.setTimeInMillis(prefs.lastTimeRemoveLogs());
        // Seconds are zeroed so the displayed minute is stable. The pattern prints hours and
        // minutes with a literal h, as in 2024-05-01 14h00.
        last_time_clear.set(Calendar.SECOND, 0);

        final int freq = prefs.frequenciaRemoveLogs();
        last_time_clear.add(Calendar.MINUTE, freq);

        Calendar currentTime = Calendar.getInstance();
        /**Para aparecer sempre uma data futura*/
        while (last_time_clear.before(currentTime)) {
            last_time_clear.add(Calendar.MINUTE, freq);
        }

        return formated.format(last_time_clear.getTime()); //mostrar em formato de string
    }

    /**
     * The boolean result is ignored by logicCheckBox; each of its implementations returns true
     * after storing the value.
     */
    interface OnChageCheckBox {
        boolean onChange(CompoundButton checkBox, boolean value);
    }
}
