/*
 * Runs the MDMTest activity under Robolectric with managed restrictions and a stubbed restrictions
 * service, then checks the text each labelled view shows.
 */
package com.garvoria.mdmconfigtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.IRestrictionsManager;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MDMTestTest {

    @Test
    public void showsDefaultsManagedValuesAndProvider() {
        RestrictionsManager manager =
                RuntimeEnvironment.getApplication().getSystemService(RestrictionsManager.class);
        Bundle managed = new Bundle();
        managed.putString("DEVICE_ID", "admin-device");
        // REGISTRATION_CODE is present but empty, so the managed-code view is expected to show the
        // fallback text rather than a value.
        managed.putString("REGISTRATION_CODE", "");
        // Stored before the activity is built, because the assertions run straight after setup
        // with no later refresh.
        shadowOf(manager).setApplicationRestrictions(managed);
        // Swaps the manager's private service for a proxy whose hasRestrictionsProvider call
        // returns true, giving the provider-found message.
        ReflectionHelpers.setField(manager, "mService", ReflectionHelpers.createDelegatingProxy(
                IRestrictionsManager.class, new Object() {
                    public boolean hasRestrictionsProvider() {
                        return true;
                    }
                }));

        // setup() takes the activity through create, start and resume.
        MDMTest activity = Robolectric.buildActivity(MDMTest.class).setup().get();

        assertEquals("default-device", text(activity, R.id.device_id_default_val));
        assertEquals("default-code", text(activity, R.id.reg_code_default_val));
        assertEquals("admin-device", text(activity, R.id.device_id_mdm_val));
        assertEquals("No code set", text(activity, R.id.reg_code_mdm_val));
        assertEquals("Restrictions Provider Located", text(activity, R.id.restrictionsFound));
    }

    /**
     * Throws if the id finds no view or a view that is not a TextView.
     */
    private static String text(MDMTest activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
