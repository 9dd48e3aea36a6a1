/*
 * Binds a GrantLocationPermissionActivity to its layout by storing three required TextViews, found
 * by id, in the activity, then copies four strings from the layout context's resources into it.
 * Each lookup throws if its id is absent or the view is not a TextView. unbind nulls only the
 * three view fields, leaves the strings in place, and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.nortafen.kevo.locksetup;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

/**
 * View binding for {@link GrantLocationPermissionActivity}
 */
public class GrantLocationPermissionActivity_ViewBinding implements Unbinder {
    private GrantLocationPermissionActivity target;

    public GrantLocationPermissionActivity_ViewBinding(GrantLocationPermissionActivity target, View source) {
        this.target = target;

        target.locationPermissionHeader = Utils.findRequiredViewAsType(source, R.id.location_permission_header, "field 'locationPermissionHeader'", TextView.class);
        target.grantAppLocationPermissionTv = Utils.findRequiredViewAsType(source, R.id.grant_app_location_permission, "field 'grantAppLocationPermissionTv'", TextView.class);
        target.getGrantAppLocationPermissionTv2 = Utils.findRequiredViewAsType(source, R.id.grant_app_location_permission_2, "field 'getGrantAppLocationPermissionTv2'", TextView.class);

        // Strings are read through the source view's context, so they follow that context's
        // configuration, such as its locale.
        Resources res = source.getContext().getResources();
        target.locationHeader = res.getString(R.string.app_doesnt_have_access_to_your_location);
        target.grantAppLocationPermission = res.getString(R.string.grant_app_location_permission_direction);
        target.grantAppLocationPermission2 = res.getString(R.string.grant_app_location_permission_direction_2);
        target.appName = res.getString(R.string.app_name);
    }

    @Override
    public void unbind() {
        GrantLocationPermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationPermissionHeader = null;
        target.grantAppLocationPermissionTv = null;
        target.getGrantAppLocationPermissionTv2 = null;
    }
}
