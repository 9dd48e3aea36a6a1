/*
 * Maps layout resource ids to the generated binding classes for seven layouts, and translates
 * binding field ids and view tags back to names and layout ids. A lookup first turns the resource
 * id into a small local id. The root view's tag is then checked against the expected
 * "layout/<name>_0" string, and only a matching tag yields a binding object. The array form of
 * getDataBinder serves only the two layouts whose bindings take several root views. Layouts it
 * does not know get null or 0, and collectDependencies names two further mappers.
 */
package com.nortafen.kevo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.databinding.DefaultHelpSectionBindingImpl;
import com.nortafen.kevo.databinding.DefaultSettingsBindingImpl;
import com.nortafen.kevo.databinding.FragmentLockDashboardBindingImpl;
import com.nortafen.kevo.databinding.HelpDefaultListItemsBindingImpl;
import com.nortafen.kevo.databinding.KevoHelpSectionBindingImpl;
import com.nortafen.kevo.databinding.KevoSettingsBindingImpl;
import com.nortafen.kevo.databinding.LockUnlockButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_DEFAULTHELPSECTION = 1;

  private static final int LAYOUT_DEFAULTSETTINGS = 2;

  private static final int LAYOUT_FRAGMENTLOCKDASHBOARD = 3;

  private static final int LAYOUT_HELPDEFAULTLISTITEMS = 4;

  private static final int LAYOUT_KEVOHELPSECTION = 5;

  private static final int LAYOUT_KEVOSETTINGS = 6;

  private static final int LAYOUT_LOCKUNLOCKBUTTON = 7;

  /**
   * Sized for the seven layouts; keys are resource ids from R.layout, values are the local ids
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.default_help_section, LAYOUT_DEFAULTHELPSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.default_settings, LAYOUT_DEFAULTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock_dashboard, LAYOUT_FRAGMENTLOCKDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_default_list_items, LAYOUT_HELPDEFAULTLISTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kevo_help_section, LAYOUT_KEVOHELPSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kevo_settings, LAYOUT_KEVOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_unlock_button, LAYOUT_LOCKUNLOCKBUTTON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.kevo_settings maps to 6, and the tag "layout/kevo_settings_0" then
    // selects KevoSettingsBindingImpl; any resource id outside the table reads back 0 and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null, and a tag that does
      // not match the layout throws IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DEFAULTHELPSECTION: {
          if("layout/default_help_section_0".equals(tag)) {
            return new DefaultHelpSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for default_help_section is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTSETTINGS: {
          if("layout/default_settings_0".equals(tag)) {
            return new DefaultSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for default_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCKDASHBOARD: {
          if("layout/fragment_lock_dashboard_0".equals(tag)) {
            return new FragmentLockDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock_dashboard is invalid. Received: " + tag);
        }
        // This binding's constructor takes an array of root views, so the single view is wrapped
        // in a one-element array; the lock button case below does the same.
        case  LAYOUT_HELPDEFAULTLISTITEMS: {
          if("layout/help_default_list_items_0".equals(tag)) {
            return new HelpDefaultListItemsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for help_default_list_items is invalid. Received: " + tag);
        }
        case  LAYOUT_KEVOHELPSECTION: {
          if("layout/kevo_help_section_0".equals(tag)) {
            return new KevoHelpSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kevo_help_section is invalid. Received: " + tag);
        }
        case  LAYOUT_KEVOSETTINGS: {
          if("layout/kevo_settings_0".equals(tag)) {
            return new KevoSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kevo_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCKUNLOCKBUTTON: {
          if("layout/lock_unlock_button_0".equals(tag)) {
            return new LockUnlockButtonBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for lock_unlock_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, and only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the two multi-root layouts are handled here; the other five known layouts fall
      // through to the null result.
      switch(localizedLayoutId) {
        case  LAYOUT_HELPDEFAULTLISTITEMS: {
          if("layout/help_default_list_items_0".equals(tag)) {
            return new HelpDefaultListItemsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for help_default_list_items is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCKUNLOCKBUTTON: {
          if("layout/lock_unlock_button_0".equals(tag)) {
            return new LockUnlockButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for lock_unlock_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of the tag check: a tag such as "layout/default_settings_0" gives
    // R.layout.default_settings, while a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in InnerBrLookup, since SparseArray.get yields null for a missing
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nortafen.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class, so the table is filled only when convertBrIdToString first uses it; 0
   * stands for "_all", and 1 to 19 are the bindable property names in sorted order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "batteryViewVisible");
      sKeys.put(2, "currentButtonText");
      sKeys.put(3, "currentLockIconId");
      sKeys.put(4, "dashboardClickActions");
      sKeys.put(5, "helpActions");
      sKeys.put(6, "localModeColor");
      sKeys.put(7, "localModeEnabled");
      sKeys.put(8, "lockButtonEnabled");
      sKeys.put(9, "lockIconAnimated");
      sKeys.put(10, "lockLogoId");
      sKeys.put(11, "missingPermissionText");
      sKeys.put(12, "missingPermissions");
      sKeys.put(13, "remoteModeEnabled");
      sKeys.put(14, "rpuModeColor");
      sKeys.put(15, "showProgress");
      sKeys.put(16, "timeStamp");
      sKeys.put(17, "timeStampVisible");
      sKeys.put(18, "userName");
      sKeys.put(19, "viewModel");
    }
  }

  /**
   * Uses the same lazy holder pattern, loaded on the first getLayoutId call with a non-null tag;
   * it holds the same seven layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag instead of resource
   * id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/default_help_section_0", com.nortafen.kevo.R.layout.default_help_section);
      sKeys.put("layout/default_settings_0", com.nortafen.kevo.R.layout.default_settings);
      sKeys.put("layout/fragment_lock_dashboard_0", com.nortafen.kevo.R.layout.fragment_lock_dashboard);
      sKeys.put("layout/help_default_list_items_0", com.nortafen.kevo.R.layout.help_default_list_items);
      sKeys.put("layout/kevo_help_section_0", com.nortafen.kevo.R.layout.kevo_help_section);
      sKeys.put("layout/kevo_settings_0", com.nortafen.kevo.R.layout.kevo_settings);
      sKeys.put("layout/lock_unlock_button_0", com.nortafen.kevo.R.layout.lock_unlock_button);
    }
  }
}
