/*
 * Int ids that binding code passes to change notifications and variable setters to say which
 * property or variable changed; ids run from 1 up to 19 with no gaps, one fixed value per name.
 */
package com.nortafen.kevo;

/**
 * Ids of the bindable properties and layout variables of the app's binding classes, in name order;
 * 0 stands for all properties.
 */
public class BR {
  /**
   * Being static final ints, these values are inlined into every class that reads them, so all
   * users must be compiled against the same table.
   */
  public static final int _all = 0;

  public static final int batteryViewVisible = 1;

  public static final int currentButtonText = 2;

  public static final int currentLockIconId = 3;

  public static final int dashboardClickActions = 4;

  public static final int helpActions = 5;

  public static final int localModeColor = 6;

  public static final int localModeEnabled = 7;

  public static final int lockButtonEnabled = 8;

  public static final int lockIconAnimated = 9;

  public static final int lockLogoId = 10;

  public static final int missingPermissionText = 11;

  public static final int missingPermissions = 12;

  public static final int remoteModeEnabled = 13;

  public static final int rpuModeColor = 14;

  public static final int showProgress = 15;

  public static final int timeStamp = 16;

  public static final int timeStampVisible = 17;

  public static final int userName = 18;

  public static final int viewModel = 19;
}
