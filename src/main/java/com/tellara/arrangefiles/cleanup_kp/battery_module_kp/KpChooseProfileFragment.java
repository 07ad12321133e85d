/*
 * Shows a battery-profile picker with two fixed rows, Default and Battery Saver, plus one row for
 * each custom profile stored as a JSON array under the PROFILEJSON preference. On each onResume it
 * reloads that array on a background thread and fills the pre-laid-out custom rows. It then
 * restores the check from the BATTERY_PROFILE_SELECTED preference and re-attaches the fixed rows'
 * check listeners. A check made by touch applies the profile to Wi-Fi, Bluetooth, master sync,
 * ringer mode, brightness and screen timeout through fillSettings, saves it as the selection and
 * finishes the activity, though when BATTERYSAVER_ON is set a dialog must first clear that flag.
 * Edit icons copy a profile into KpGlobalData fields, and delete icons remove a custom entry from
 * PROFILEJSON by name.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.BatteryProfileWrapper;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.provider.Settings.System.SCREEN_BRIGHTNESS;
import static android.provider.Settings.System.SCREEN_OFF_TIMEOUT;

public class KpChooseProfileFragment extends Fragment implements View.OnClickListener {
    private View viewkp;
    private LinearLayout midLayout;
    private LinearLayout topLayout;
    private Context contextkp;
    private LinearLayout radiobtncontainerkp;
    /**
     * Its click listener, set in onCreateView, only appends a log line.
     */
    Button addprofilekp;
    /**
     * Holds the custom profiles in PROFILEJSON order. Entry i is shown in container child i+2, and
     * that row's listeners capture i to index this list. Deleting a profile does not remove its
     * entry here until the next reload.
     */
    private ArrayList<BatteryProfileWrapper>profileDatakp;
    private KpSharedPrefUtil sharedPrefUtilkp;
    private ProgressDialog dialogkp;
    private RadioButton rbDefaultkp;
    private RadioButton rbSleepkp;
    private ImageView imgEditDefaultkp;
    private ImageView imgEditSleepkp;
    /**
     * Holds the stored JSON of the custom profile checked last, looked up by name in the row
     * listener. setProfilekp applies it when neither fixed row is checked, and the BS2 dialog
     * saves it as the selection.
     */
    private JSONObject selectedJsonObjectkp;
    /**
     * Marks a check as coming from the user. Every radio button's touch listener sets it to true,
     * and onResume clears it.
     */
    private boolean touchedkp=false;
    /**
     * The delayed runnable writes this on the main looper, and the check listeners read it.
     * Custom-profile rows ignore checks until it turns true, and while onPostExecute restores the
     * saved selection.
     */
    private volatile boolean  timeoutkp=false;
    /**
     * Holds the title line and description line of the Default row. onCreateView adds a leading
     * newline, then shrinks and greys the text from index 9 onward.
     */
    String strDefaultkp=" Default \n" +
            " All Battery Consuming Parameters On\n" ;
    /**
     * Holds the Battery Saver row text. Its shrunk, grey part starts at index 16 of the
     * newline-prefixed text.
     */
    String strSleepskp=" Battery Saver \n" +
            " All Battery Consuming Parameters Off\n" ;
    private String TAGkp="ChooseProfileFragment";
    /**
     * Listens for ACTION_BATTERY_CHANGED and copies level, voltage and technology into fields. It
     * is registered in onCreateView and unregistered in onDestroy. Because that broadcast is
     * sticky, registering delivers the current battery state at once.
     */
    BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            int temperatur = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int volategek = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 1000);
            // Voltage arrives in millivolts, and integer division keeps whole volts before the
            // value is widened to float, so 4180 becomes 4. When the extra is missing, the default
            // of 1000 gives 1.
            btr_volategekp = volategek /1000;
            btr_lavelkp = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            btr_technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        }
    };
    private IntentFilter intentFilterkp;
    private float btr_volategekp;
    private int btr_lavelkp;
    private String btr_technology;
    /**
     * Lists screen-off timeouts in milliseconds, ascending from 15 seconds to 30 minutes.
     * getArrValue steps a current timeout to the next entry.
     */
    private int []timeoutArr={15000,30000,60000,120000,240000,300000,600000,1800000};


    public KpChooseProfileFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets this fragment supply the menu built in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        viewkp = inflater.inflate(R.layout.choose_profile_fragment_kp, container, false);
        // Must run before everything below, because every view field used afterwards is looked up
        // there.
        init();
        // A failure in event tracking is only logged and does not stop the screen from being
        // built.
        try {
            KpDocumentsApplication.getInstance().trackEventgogl("Battery ChooseProfile Screen", "Battery ChooseProfile Screen", "Battery ChooseProfile Screen");
        }catch (Exception e){
            e.printStackTrace();
        }
        addprofilekp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KpUtil.appendLogcleanupmaster(TAGkp, "addprofile Button  click", KpGlobalData.FILE_NAMEkp);
            }
        });
        // The leading newline shifts every index by one, so "Default" sits at indices 2 to 8 and
        // index 9 is the space after it. The span runs from 9 to strDefaultkp.length(), which is
        // 47, so the title keeps full size and the final newline at index 47 is left out.
        Spannable span=new SpannableString("\n"+strDefaultkp);
        span.setSpan(new RelativeSizeSpan(0.8f), 9, strDefaultkp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#919194")), 9, strDefaultkp.length(), 0);
        rbDefaultkp.setText(span);
        // Same layout for Battery Saver: "Battery Saver" sits at indices 2 to 14, and the span
        // starts at 16, the newline that ends the title line.
        Spannable span1=new SpannableString("\n"+strSleepskp);
        span1.setSpan(new RelativeSizeSpan(0.8f), 16, strSleepskp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new ForegroundColorSpan(Color.parseColor("#919194")), 16, strSleepskp.length(), 0);
        rbSleepkp.setText(span1);
        // From here until onDestroy, the receiver keeps the battery fields current.
        intentFilterkp = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(broadcastreceiver, intentFilterkp);
        // One second after the view is built, custom-profile rows start reacting to checks.
        // onPostExecute keeps whatever value this flag has reached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timeoutkp=true;
            }
        },1000);
        // Returning false lets the button still handle the touch and check itself. The flag is set
        // on the touch, before the check happens, so the check listener sees a user action.
        rbSleepkp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchedkp=true;
                return false;
            }
        });
        rbDefaultkp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchedkp=true;
                return false;
            }
        });
        return viewkp;
    }
    /**
     * Binds the view fields from the inflated layout and creates the preference helper. contextkp
     * is the hosting activity at this point.
     */
    private void init() {
        contextkp=getActivity();
        addprofilekp=(Button)viewkp.findViewById(R.id.addprofile_btnkp);
        radiobtncontainerkp=(LinearLayout)viewkp.findViewById(R.id.radiobtncontainerkp);
        midLayout=(LinearLayout)viewkp.findViewById(R.id.midviewlayoutkp);
        rbDefaultkp=(RadioButton)viewkp.findViewById(R.id.bettery_radiobutton_defaultkp);
        rbSleepkp=(RadioButton)viewkp.findViewById(R.id.bettery_radiobutton_sleepkp);
        sharedPrefUtilkp=new KpSharedPrefUtil(contextkp);
        imgEditDefaultkp=(ImageView)viewkp.findViewById(R.id.imageeditdefaultkp);
        imgEditSleepkp=(ImageView)viewkp.findViewById(R.id.imageeditsleepkp);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts with no touch recorded, so the restore done by
        // checkProfiles cannot count as a user choice.
        touchedkp=false;
        contextkp=getActivity();
        // Runs on every resume, so any change to PROFILEJSON made while the screen was away is
        // shown.
        checkProfiles();
        Log.d("RESUMEDD","choose resumed");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Reads BATTERY_PROFILE_SELECTED and checks the matching row. A name of "default" or "Battery
     * Saver", ignoring case, checks that fixed row after clearing all others; any other name goes
     * to the custom-row search. Nothing changes when no selection is saved, and bad JSON is only
     * logged.
     */
    private void setRadioBtnAccordingToSelectedProfilekp() {
        try{

            String selected=sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED");
            if(selected!=null){
                JSONObject object=new JSONObject(selected);
                String str=       object.getString("name");
                if(str.equalsIgnoreCase("default")){
                    removeOthercheckskp(radiobtncontainerkp);
                    rbDefaultkp.setChecked(true);
                }else if(str.equalsIgnoreCase("Battery Saver")){
                    removeOthercheckskp(radiobtncontainerkp);
                    rbSleepkp.setChecked(true);
                }else {
                    setCheckOnSelectedkp(radiobtncontainerkp,str);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Walks the subtree depth first. It checks each radio button whose text starts with a newline,
     * the name and another newline, which is the form onPostExecute gives custom rows, and
     * unchecks every other one. For example, saved name "Work" matches a row whose text begins
     * with newline, Work, newline. The fixed rows are unchecked here, because their text has a
     * space after the first newline. This match is case-sensitive, unlike the fixed-name tests
     * above.
     */
    private void setCheckOnSelectedkp(ViewGroup viewGroup, String str) {
        for(int i=0;i<viewGroup.getChildCount();i++){
            View child=viewGroup.getChildAt(i);
            if(child instanceof RadioButton){
                RadioButton radioButton=(RadioButton)child;
                String text=radioButton.getText().toString();
                if(text.startsWith("\n"+str+"\n")){
                    radioButton.setChecked(true);
                }else {
                    radioButton.setChecked(false);
                }
            }else if(child instanceof ViewGroup) {
                setCheckOnSelectedkp((ViewGroup) child,str);
            }

        }
    }

    /**
     * These listeners are attached after onPostExecute restores the saved selection, and taken off
     * before each later restore, so no restore fires them. A check without a touch still applies
     * the settings through setProfilekp, but it neither saves the selection nor closes the screen.
     */
    private void setListnerskp() {

        // A check on a fixed row clears every radio button in the container, then puts the check
        // back on this one. With BATTERYSAVER_ON set and a touch, the BP dialog asks to switch
        // Battery Saver off before anything is applied. Otherwise the Default settings are applied
        // at once, and only a touched check also saves them as the selection and closes the
        // activity.
        rbDefaultkp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    removeOthercheckskp(radiobtncontainerkp);
                    buttonView.setChecked(true);
                    if(sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")&& touchedkp) {
                        Drawable drawble = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert!","To set Battery Profile, you have to switch OFF Battery Saver. Do you want to switch OFF Battery Saver?","BP",drawble,null,0);
                    }
                    else {
                        setProfilekp();
                        if(touchedkp){
                            sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getStringDefault("defaultbattery"));
                            getActivity().finish();
                        }
                    }
                }
            }
        });
        // Same flow as the Default row, using the sleep profile JSON and the BS dialog type.
        rbSleepkp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    removeOthercheckskp(radiobtncontainerkp);
                    buttonView.setChecked(true);
                    if(sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")&& touchedkp) {
                        Drawable drawble = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert!","To set Battery Profile, you have to switch OFF Battery Saver. Do you want to switch OFF Battery Saver?","BS",drawble,null,0);
                    }
                    else {
                        setProfilekp();
                        if(touchedkp) {
                            sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED", sharedPrefUtilkp.getStringSleep("sleepbattery"));
                            getActivity().finish();
                        }
                    }
                }
            }
        });
        // Both edit icons share onClick below, which tells them apart by view id.
        imgEditDefaultkp.setOnClickListener(this);
        imgEditSleepkp.setOnClickListener(this);
    }

    /**
     * Builds a custom dialog whose OK action depends on type. BP and BS save Default or Battery
     * Saver as the selection, and BS2 saves the checked custom profile; each of these clears
     * BATTERYSAVER_ON, applies the settings and finishes the activity. DP deletes custom profile i
     * and hides its row view. BS3 clears the flag and the selection and unchecks every row. Cancel
     * only dismisses, and view and i are read only by DP.
     */
    private void showCustomDialogkp(String title, String msg, final String type, Drawable drawble, final View view, final int i) {
            KpUtil.appendLogcleanupmaster(TAGkp, "showCustomDialog", KpGlobalData.FILE_NAMEkp);
        final Dialog dialog = new Dialog(contextkp);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The title feature must be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success_kp);
        dialog.setCancelable(true);
        // Back can dismiss the dialog, but a tap outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        // Only the delete dialog is worded as a yes/no question.
        if(type.equalsIgnoreCase("DP")){
            ((TextView) dialog.findViewById(R.id.dialog_okkp)).setText("YES");
            ((TextView) dialog.findViewById(R.id.dialog_cancelkp)).setText("NO");
        }else {
            ((TextView) dialog.findViewById(R.id.dialog_okkp)).setText("OK");
            ((TextView) dialog.findViewById(R.id.dialog_cancelkp)).setText("CANCEL");
        }

        ((TextView) dialog.findViewById(R.id.dialog_descriptionkp)).setText(""+msg);
        ((TextView) dialog.findViewById(R.id.dialog_titlekpkp)).setCompoundDrawablesWithIntrinsicBounds(drawble,null,null,null);
        ((TextView) dialog.findViewById(R.id.dialog_titlekpkp)).setCompoundDrawablePadding(16);
        ((TextView) dialog.findViewById(R.id.dialog_titlekpkp)).setText(""+title);

        ((TextView) dialog.findViewById(R.id.dialog_okkp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProfilekp chooses what to apply from which row is checked, not from the saved
                // value. The check listener already checked this fixed row before the dialog
                // appeared.
                if (type.equalsIgnoreCase("BP")){
                    sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON",false);
                    sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getStringDefault("defaultbattery"));
                    setProfilekp();
                    dialog.dismiss();
                    getActivity().finish();
                }
                else if (type.equalsIgnoreCase("BS")){
                    sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON",false);
                    sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getStringSleep("sleepbattery"));
                    setProfilekp();
                    dialog.dismiss();
                    getActivity().finish();
                }else if (type.equalsIgnoreCase("DP")){
                    view.setVisibility(View.GONE);
                    try {

                        String profilejsonstr=sharedPrefUtilkp.getString("PROFILEJSON");
                        JSONArray newjsonarray=new JSONArray(profilejsonstr);
                        JSONArray newjsonarray2=new JSONArray();
                        for (int j=0;j<newjsonarray.length();j++){
                            JSONObject objj=newjsonarray.getJSONObject(j);
                            if(objj.getString("name").equalsIgnoreCase(""+profileDatakp.get(i).name)){
                                Log.d("DELETED",""+profileDatakp.get(i).name);
                            }else {
                                newjsonarray2.put(newjsonarray.getJSONObject(j));
                            }
                        }
                        Log.d("PROFFF "+newjsonarray2.length(),newjsonarray2.toString()+" ");
                        sharedPrefUtilkp.saveStringkp("PROFILEJSON",newjsonarray2.toString());
                        Toast.makeText(contextkp,"Profile deleted.",Toast.LENGTH_SHORT).show();

                    }catch (Exception e){
                        // A read or parse failure skips the rewrite and the toast, but the dialog
                        // is still dismissed below.
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
                else if (type.equalsIgnoreCase("BS2")){
                    sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON",false);
                    sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",selectedJsonObjectkp.toString());
                    setProfilekp();
                    dialog.dismiss();
                    getActivity().finish();
                }
                else if (type.equalsIgnoreCase("BS3")){
                    sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON",false);
                    sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",null);
                    removeOthercheckskp(radiobtncontainerkp);
                    dialog.dismiss();
                }
            }
        });
        ((TextView) dialog.findViewById(R.id.dialog_cancelkp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the preferences alone, so a row checked before the Battery Saver
                // prompt stays checked without its settings applied.
                dialog.dismiss();
                    if(type.equalsIgnoreCase("DP")){

                    }
            }
        });

        dialog.show();
    }

    /**
     * Reloads profiles off the main thread and rebuilds the custom rows. profileDatakp is replaced
     * before the background step. Its order matches PROFILEJSON as loaded, and the row listeners
     * index it by row.
     */
    private void checkProfiles() {
        // onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a
        // worker. The list is filled only in doInBackground and read only after it finishes.
        AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                try {
                    KpUtil.appendLogcleanupmaster(TAGkp, "checkProfiles---AsyncTask---onPreExecute ", KpGlobalData.FILE_NAMEkp);
                    // Hiding the rows first means a failed load shows no custom rows at all.
                    removedynamicViews();
                    profileDatakp=new ArrayList<>();
                    // The progress dialog is dismissed first thing in onPostExecute.
                    dialogkp=new ProgressDialog(contextkp);
                    dialogkp.setMessage("Please Wait..");
                    dialogkp.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                KpUtil.appendLogcleanupmaster(TAGkp, "checkProfiles---AsyncTask---doInBackground ", KpGlobalData.FILE_NAMEkp);
                try {
                    // A missing PROFILEJSON leaves the list empty. All seven keys are required: an
                    // entry missing one throws and ends the loop there. Entries before it stay
                    // loaded, and those after it are not loaded.
                    String profilejsonstr=sharedPrefUtilkp.getString("PROFILEJSON");
                    if(profilejsonstr!=null){
                        org.json.JSONArray jsonArray=new org.json.JSONArray(profilejsonstr);
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject obj=jsonArray.getJSONObject(i);
                            BatteryProfileWrapper bp=new BatteryProfileWrapper();
                            bp.name=obj.getString("name");
                            bp.autosync=obj.getBoolean("autosync");
                            bp.blootooth=obj.getBoolean("blootooth");
                            bp.brightness=obj.getBoolean("brightness");
                            bp.timeout=obj.getBoolean("timeout");
                            bp.vibration=obj.getBoolean("vibration");
                            bp.wifi=obj.getBoolean("wifi");
                            profileDatakp.add(bp);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                KpUtil.appendLogcleanupmaster(TAGkp, "checkProfiles---AsyncTask---onPostExecute ", KpGlobalData.FILE_NAMEkp);
                try {
                    dialogkp.dismiss();
                    if(profileDatakp!=null){
                        for(int i=0;i<profileDatakp.size();i++){
                            // Custom rows start at container child 2, after the two fixed-row
                            // slots. The layout must provide one child per profile; a missing
                            // child throws here, and the catch below ends the loop, leaving later
                            // rows hidden.
                            final ViewGroup view=(ViewGroup) radiobtncontainerkp.getChildAt(i+2);
                            final ViewGroup fianlview=view;
                            view.setVisibility(View.VISIBLE);
                            // Takes the first RadioButton among the row's direct children. Each
                            // row is also expected to hold the edit button at child 1 and the
                            // delete image at child 2.
                            final RadioButton radioButton=iterateToview(view);
                            final int finalI=i;
                            final ImageView imgdelete= (ImageView) view.getChildAt(2);
                            final ImageButton imgedit= (ImageButton) view.getChildAt(1);
                            imgedit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Editing a custom row hands over the list entry itself
                                    // through KpGlobalData, with typeBatterykp set to "edit" and
                                    // fromBatterykp set to null. The fixed rows use "default" and
                                    // "sleep" instead.
                                    KpGlobalData.batteryprofilewrapperkp=profileDatakp.get(finalI);
                                    KpGlobalData.typeBatterykp="edit";
                                    KpGlobalData.fromBatterykp=null;
                                }
                            });
                            // Marks checks on this row as user actions, as for the fixed rows.
                            radioButton.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    touchedkp=true;
                                    return false;
                                }
                            });
                            imgdelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KpUtil.appendLogcleanupmaster(TAGkp, "imgdelete---button---click_listener ", KpGlobalData.FILE_NAMEkp);
                                    try {
                                        // Deletion is refused when this row's name equals the
                                        // saved selection's name, ignoring case. With no selection
                                        // saved, the name is compared with the text "null". Any
                                        // failure in this handler is dropped without a log.
                                        String selected=null;
                                        String stringSelected1=sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED");
                                        if(stringSelected1!=null){
                                            JSONObject obj2=new JSONObject(stringSelected1);
                                            selected= obj2.getString("name");
                                        }
                                        if(profileDatakp.get(finalI).name.equalsIgnoreCase(""+selected)){
                                            Toast.makeText(contextkp,"Can't delete this profile as this profile is selected as your battery profile.",Toast.LENGTH_SHORT).show();
                                        }else {
                                            Drawable drawble = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_delete);
                                            showCustomDialogkp("Delete "+profileDatakp.get(finalI).name+"?", "Are you sure you want to delete this profile?","DP", drawble, fianlview,finalI);
                                        }

                                    }catch (Exception e){
                                    }
                                }
                            });
                            // The text is a newline, the name, a newline and a fixed description.
                            // For the name "Work", the description starts at index 6, which is
                            // name.length()+2, so only the description is shrunk and greyed.
                            // setCheckOnSelectedkp relies on this newline-name-newline start.
                            String str="\n"+profileDatakp.get(i).name+"\n"+"Settings to optimize battery your way\n";
                            Spannable span=new SpannableString(str);
                            span.setSpan(new RelativeSizeSpan(0.8f), profileDatakp.get(i).name.length()+2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new ForegroundColorSpan(Color.parseColor("#919194")), profileDatakp.get(i).name.length()+2, str.length(), 0);
                            radioButton.setTextColor(Color.BLACK);
                            radioButton.setText(span);
                            // Unchecked before the listener is attached, so this reset cannot fire
                            // it. The saved selection is restored later in onPostExecute.
                            radioButton.setChecked(false);
                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // A check within the first second after onCreateView stays
                                    // visible, but nothing is applied.
                                    if(isChecked&& timeoutkp){
                                        removeOthercheckskp(radiobtncontainerkp);
                                        buttonView.setChecked(true);
                                            // When PROFILEJSON is missing or holds no entry with
                                            // this name, selectedJsonObjectkp keeps its earlier
                                            // value.
                                            String profilejsonstr=sharedPrefUtilkp.getString("PROFILEJSON");
                                            if(profilejsonstr!=null){
                                                try {
                                                    JSONArray jsonArray=new JSONArray(profilejsonstr);
                                                    // Found by name, as the delete dialog matches entries:
                                                    // a deletion on this screen shifts PROFILEJSON, so
                                                    // finalI no longer indexes it.
                                                    for(int j=0;j<jsonArray.length();j++){
                                                        if(jsonArray.getJSONObject(j).getString("name").equalsIgnoreCase(profileDatakp.get(finalI).name)){
                                                            selectedJsonObjectkp=jsonArray.getJSONObject(j);
                                                            break;
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        try {
                                            // With Battery Saver on and a touch, the BS2 dialog
                                            // applies and saves the profile only after Battery
                                            // Saver is switched off. Otherwise the profile is
                                            // applied now, and saved only when touched.
                                            if(sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")&& touchedkp) {
                                                Drawable drawble = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_delete);
                                                showCustomDialogkp("Alert!","To set Battery Profile, you have to switch OFF Battery Saver. Do you want to switch OFF Battery Saver?","BS2",drawble,fianlview,finalI);
                                            }
                                            else {
                                                setProfilekp();
                                                if(touchedkp){
                                                    sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",selectedJsonObjectkp.toString());
                                                    getActivity().finish();
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The window is closed, and the fixed rows' listeners are taken off, while the saved
                // selection is restored, so coming back to the screen does not apply the profile again.
                boolean windowkp=timeoutkp;
                timeoutkp=false;
                rbDefaultkp.setOnCheckedChangeListener(null);
                rbSleepkp.setOnCheckedChangeListener(null);
                setRadioBtnAccordingToSelectedProfilekp();
                timeoutkp=windowkp;
                setListnerskp();
                super.onPostExecute(s);
            }
        }.execute();

    }

    /**
     * Hides every custom-profile row, from container child 2 on. onPostExecute shows one again per
     * loaded profile, so a row left from a profile deleted since is not shown with its old entry.
     */
    private void removedynamicViews() {
        for(int i=2;i<radiobtncontainerkp.getChildCount();i++){
            radiobtncontainerkp.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first RadioButton among the direct children, or null when there is none.
     */
    private RadioButton iterateToview(ViewGroup viewGroup){
        for (int i=0;i<viewGroup.getChildCount();i++){
            View child=viewGroup.getChildAt(i);
            if(child instanceof RadioButton){
                return (RadioButton)child;
            }else if(child instanceof ViewGroup){
                removeOthercheckskp((ViewGroup) child);
            }

        }
        return null;
    }
    /**
     * Matches on the exact class name, so no subclass of ImageView is returned, ImageButton
     * included. Returns null when there is no match.
     */
    private ImageView iterateToimageview(ViewGroup viewGroup){
        for (int i=0;i<viewGroup.getChildCount();i++){
            View child=viewGroup.getChildAt(i);
            if(viewGroup.getChildAt(i).getClass().getName().equalsIgnoreCase("android.widget.ImageView")){
                return (ImageView) child;
            }else if(viewGroup.getChildAt(i)instanceof ViewGroup){
                removeOthercheckskp((ViewGroup) child);
            }

        }
        return null;
    }
    /**
     * Uses the same exact class-name match and returns null when no direct child is a plain
     * ImageButton.
     */
    private ImageButton iterateToImagebutton(ViewGroup viewGroup){
        for (int i=0;i<viewGroup.getChildCount();i++){
            View child=viewGroup.getChildAt(i);
            if(child.getClass().getName().equalsIgnoreCase("android.widget.ImageButton")){
                return (ImageButton) child;
            }else if(child instanceof ViewGroup){
                removeOthercheckskp((ViewGroup) child);
            }

        }
        return null;
    }

    /**
     * Unchecks every RadioButton in the subtree, depth first. A button that was checked fires its
     * own check listener with false, and all the listeners in this class act only on true.
     */
    private void removeOthercheckskp(ViewGroup viewGroup){
        for (int i=0;i<viewGroup.getChildCount();i++){
            final View child=viewGroup.getChildAt(i);
            if(child instanceof RadioButton){
                ((RadioButton)child).setChecked(false);
            }else if(child instanceof ViewGroup){
                removeOthercheckskp((ViewGroup) child);
            }

        }
    }
    /**
     * Picks what to apply from the rows' checked state, not from the saved selection. It uses the
     * Default JSON if that row is checked, else the Battery Saver JSON, else the custom profile
     * looked up last.
     */
    private void setProfilekp() {
            if(rbDefaultkp.isChecked()){
                String str=sharedPrefUtilkp.getStringDefault("defaultbattery");
                try {
                    JSONObject obj=new JSONObject(str);
                    fillSettings(obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(rbSleepkp.isChecked()){
                String str=sharedPrefUtilkp.getStringSleep("sleepbattery");
                try {
                    JSONObject obj=new JSONObject(str);
                    fillSettings(obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
//                Profile check
                fillSettings(selectedJsonObjectkp);
            }


    }

    /**
     * Applies a profile where true means turning a resource down. wifi and blootooth true disable
     * that radio, and autosync true stops master sync. vibration true sets silent mode and false
     * sets vibrate, each after passing through normal mode. brightness true caps brightness, and
     * timeout true passes a timeout above 15 seconds to KpCheckingStatus.setScreentimeout. All
     * steps share one try, so the first exception, such as a missing key or a settings write the
     * system refuses, skips every step after it.
     */
    private void fillSettings(JSONObject obj) {
        try {
//          wifi
            WifiManager wifiManager = (WifiManager) contextkp.getSystemService(Context.WIFI_SERVICE);
            if(obj.getBoolean("wifi")){
                wifiManager.setWifiEnabled(false);
            }
            else {
                wifiManager.setWifiEnabled(true);
            }
//          bluetooth
            BluetoothAdapter bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
            if(obj.getBoolean("blootooth")){
                bluetoothAdapter.disable();
            }
            else {
                bluetoothAdapter.enable();
            }
//          autosync
            if(obj.getBoolean("autosync")){
                ContentResolver.setMasterSyncAutomatically(false);
            }
            else {
                ContentResolver.setMasterSyncAutomatically(true);
            }
//          vibration
            AudioManager audio = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
            if(obj.getBoolean("vibration")){
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
            else {
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
//          brightness
            if(obj.getBoolean("brightness")){
                // Brightness uses the 0 to 255 system scale. A value of 102 or more drops to 100,
                // and 101 or less is left as it is.
                int brightness=Settings.System.getInt(getActivity().getContentResolver(), SCREEN_BRIGHTNESS);
                if(brightness>101){
                    Settings.System.putInt(getActivity().getContentResolver(),
                            SCREEN_BRIGHTNESS,
                            100);
                }
            }
            else {
                int brightness=Settings.System.getInt(getActivity().getContentResolver(), SCREEN_BRIGHTNESS);
               // Raises brightness by a fifth using integer math, capped at 255. For example, 100
               // gives 120, 200 gives 240, and 220 gives 264, which is cut to 255; 0 stays 0.
               int resincreasePer=(20*brightness)/100;
               int resbrightness=brightness+resincreasePer;
               if(resbrightness>255){
                   resbrightness=255;
               }
                Settings.System.putInt(getActivity().getContentResolver(), SCREEN_BRIGHTNESS,resbrightness);
            }

//          sleep timeout
            if(obj.getBoolean("timeout")){
                // Settings.System.getInt throws when the setting is absent, which ends
                // fillSettings here.
                int timeout=Settings.System.getInt(contextkp.getContentResolver(),SCREEN_OFF_TIMEOUT);
                // At 15000 ms or less, nothing is changed.
                if(timeout>15000)
                KpCheckingStatus.setScreentimeout(contextkp);
            }
            else {
                int timeout=Settings.System.getInt(contextkp.getContentResolver(),SCREEN_OFF_TIMEOUT);
                // Steps to the next longer entry of timeoutArr. A value outside that list is
                // written back unchanged.
                int newtimeout=getArrValue(timeout);
                Settings.System.putInt(contextkp.getContentResolver(),SCREEN_OFF_TIMEOUT,newtimeout);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the next longer timeout, so 30000 gives 60000. 1800000, the last entry, comes back
     * unchanged. It is checked first, so timeoutArr[i+1] never reads past the end. Values not in
     * the list come back unchanged.
     */
    private int getArrValue(int before_time) {
        for (int i=0;i<timeoutArr.length;i++){
            if(before_time==1800000){
                return 1800000;
            }
            else if (before_time==timeoutArr[i]){
                return timeoutArr[i+1];
            }
        }
        return before_time;
    }

    /**
     * Handles the two fixed-row edit icons. Each copies the stored Default or Battery Saver JSON
     * into a new BatteryProfileWrapper in KpGlobalData and marks it as an edit, with fromBatterykp
     * naming the fixed profile it came from. A JSON error after the wrapper is created leaves it
     * partly filled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageeditdefaultkp:{
                String str=sharedPrefUtilkp.getStringDefault("defaultbattery");
                try {
                    JSONObject obj=new JSONObject(str);
                    KpGlobalData.batteryprofilewrapperkp=new BatteryProfileWrapper();
                    KpGlobalData.batteryprofilewrapperkp.name= obj.getString("name");
                    KpGlobalData.batteryprofilewrapperkp.wifi=obj.getBoolean("wifi");
                    KpGlobalData.batteryprofilewrapperkp.vibration=obj.getBoolean("vibration");
                    KpGlobalData.batteryprofilewrapperkp.timeout=obj.getBoolean("timeout");
                    KpGlobalData.batteryprofilewrapperkp.autosync=obj.getBoolean("autosync");
                    KpGlobalData.batteryprofilewrapperkp.brightness=obj.getBoolean("brightness");
                    KpGlobalData.batteryprofilewrapperkp.blootooth=obj.getBoolean("blootooth");
                    KpGlobalData.typeBatterykp="edit";
                    KpGlobalData.fromBatterykp="default";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
                break;
            case R.id.imageeditsleepkp:{
                String str=sharedPrefUtilkp.getStringSleep("sleepbattery");
                try {
                    JSONObject obj=new JSONObject(str);
                    KpGlobalData.batteryprofilewrapperkp=new BatteryProfileWrapper();
                    KpGlobalData.batteryprofilewrapperkp.name= obj.getString("name");
                    KpGlobalData.batteryprofilewrapperkp.wifi=obj.getBoolean("wifi");
                    KpGlobalData.batteryprofilewrapperkp.vibration=obj.getBoolean("vibration");
                    KpGlobalData.batteryprofilewrapperkp.timeout=obj.getBoolean("timeout");
                    KpGlobalData.batteryprofilewrapperkp.autosync=obj.getBoolean("autosync");
                    KpGlobalData.batteryprofilewrapperkp.brightness=obj.getBoolean("brightness");
                    KpGlobalData.batteryprofilewrapperkp.blootooth=obj.getBoolean("blootooth");
                    KpGlobalData.typeBatterykp="edit";
                    KpGlobalData.fromBatterykp="sleep";

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps out items added by the activity or other fragments, so only
        // menu_profile's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

       // Clear resets the selection. With Battery Saver on, a confirmation dialog also turns it
       // off; otherwise the selection is dropped at once. Either way every radio button is
       // unchecked, and no settings change.
       if (item.getItemId() == R.id.action_clears) {
           if(sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")){

               new AlertDialog.Builder(contextkp)
                       .setTitle("Battery Profile !")
                       .setMessage("This will turn OFF Battery Maximizer and reset battery profile.")
                       .setIcon(R.drawable.setting_kp)
                       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON",false);
                               sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",null);
                               removeOthercheckskp(radiobtncontainerkp);
                               dialog.dismiss();
                           }
                       })
                       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               dialog.dismiss();
                           }
                       })
                       .show();
           }
           else {
               sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",null);
               removeOthercheckskp(radiobtncontainerkp);
           }
            return true;
        }  else if (item.getItemId() == android.R.id.home) {
           getActivity().finish();
           return true;
       }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver was registered on the activity in onCreateView, so it is unregistered
            // there. A failure, such as the fragment no longer being attached, is only logged.
            getActivity().unregisterReceiver(broadcastreceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
