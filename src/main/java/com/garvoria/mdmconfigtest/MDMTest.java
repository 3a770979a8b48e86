/*
 * Shows the managed-configuration values for a registration code and a device ID on one screen,
 * pairing the defaults declared in the app's restrictions with the values currently set by the
 * device management app. All work runs once in onCreate. Each label keeps its layout text unless a
 * non-empty value is found.
 */
package com.garvoria.mdmconfigtest;

import android.content.Context;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class MDMTest extends AppCompatActivity {

    /**
     * These keys must match the keys declared in the app's restrictions, or no default or managed
     * value is found for them.
     */
    private static String DEVICE_ID_KEY ="DEVICE_ID";
    private static String REG_CODE_KEY ="REGISTRATION_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the view lookups below, which would otherwise find no
        // text views.
        setContentView(R.layout.mdmtest);

        //Get rootview of current view
        View rv = findViewById(android.R.id.content).getRootView();

        //Use restrictionManager to find if there are restriction settings
        RestrictionsManager restrictionsManager = (RestrictionsManager) getApplication().getSystemService(Context.RESTRICTIONS_SERVICE);

        //find the packageName for this view
        String packageName = getApplicationContext().getPackageName();

        // Entries declared for this package, so each selected string is the declared default
        // rather than a value pushed by the management app.
        List<RestrictionEntry> appRestrictions =
                restrictionsManager.getManifestRestrictions(packageName);


        //Set text view from xml file to default values, found in appRestrictions
        for (final RestrictionEntry e : appRestrictions) {

            //find reg code entry
            if(e.getKey().equals(REG_CODE_KEY)) {
                String regCodeDefault = e.getSelectedString();
                if(regCodeDefault != null && !regCodeDefault.isEmpty()) {
                    ((TextView)rv.findViewById(R.id.reg_code_default_val)).setText(regCodeDefault);
                }
            }


            //find device id entry
            if(e.getKey().equals(DEVICE_ID_KEY)) {
                String deviceIdDefault = e.getSelectedString();
                if(deviceIdDefault != null && !deviceIdDefault.isEmpty()) {
                    ((TextView)rv.findViewById(R.id.device_id_default_val)).setText(deviceIdDefault);
                }
            }

        }

        //set Resrictions Provider Located if ther is a RestrictionsProvider
        if(restrictionsManager.hasRestrictionsProvider()) {
            ((TextView) rv.findViewById(R.id.restrictionsFound)).setText("Restrictions Provider Located");
        }


        // Managed values come from the current restrictions bundle; getString yields null for a
        // key the management app has not set, so the check below leaves the label unchanged.
        String regVal = restrictionsManager.getApplicationRestrictions().getString(REG_CODE_KEY);


        if(regVal != null && !regVal.isEmpty()) {
            ((TextView)rv.findViewById(R.id.reg_code_mdm_val)).setText(regVal);
        }


        String deviceIdVal = restrictionsManager.getApplicationRestrictions().getString(DEVICE_ID_KEY);

        if(deviceIdVal != null && !deviceIdVal.isEmpty()) {
            ((TextView)rv.findViewById(R.id.device_id_mdm_val)).setText(deviceIdVal);
        }


    }
}
