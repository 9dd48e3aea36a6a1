package com.nortafen.sdk.residential.persistence;

import com.nortafen.sdk.residential.ObservableInterface;
import com.nortafen.sdk.residential.persistence.impl.LockStatus;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.Set;

/**
 * Model for a specific lock.
 */
public interface LockInterface extends Comparable<LockInterface>, ObservableInterface<LockInterface> {
    /**
     * Kept for existing callers; prefer the lock's id, name and version.
     */
    @Deprecated
    String getBrandName();
    @Deprecated
    String getProductName();
    String getId();
    String getName();
    LockVersionInterface getVersion();
    /**
     * Integer code for the hardware; the meaning of each value is set outside this interface.
     */
    int getHardwareType();
    boolean hasRPU();
    LockStatus getStatus();
    int getBatteryLevel();
    BatteryChargeStatus getBatteryChargeStatus();
    Set<Permission> getPermissions();
    /**
     * Counts of keys that can still be issued and of keys still waiting, as reported for this
     * lock.
     */
    int getAvailableKeyCount();
    int getPendingKeyCount();

//============================================ Local Unlock Helpers ================================

    /**
     * Interface to check if the lock supports Bluetooth/local commands.
     *
     * @return boolean saying if we support commands or not
     */
    boolean supportsLocalCommands();

    /**
     * Set the current lock's battery level
     *
     * @param batteryLevel integer of battery level percentage
     *
     */
    void setBatteryLevel(int batteryLevel);

    /**
     * Set the current lock's battery status.
     * @param batteryChargeStatus The status to set.
     */
    void setBatteryChargeStatus(BatteryChargeStatus batteryChargeStatus);

    /**
     * Set the current lock's main power status.
     * @param mainPowerStatus The status to set.
     */
    void setMainPowerStatus(MainPowerStatus mainPowerStatus);

    /**
     * Used to set the lock's version manually.
     * @param version the String version
     */
    void setVersion(String version);

    /**
     * Sets status for a lock object for bluetooth use.
     *
     * @param status LockStatus for the current lock
     */
    void setStatus(LockStatus status);

    /**
     * Merge changes observed in a lock from business logic, network calls, etc.
     * into this model.
     *
     * @param lock LockInterface model with changed fields.
     */
    void merge(LockInterface lock);

    /**
     * Returns whether or not the lock is currently configured to
     * have the specified feature enabled.
     *
     * @param featureType The feature to check the status of.
     * @return boolean whether or not the provided features is enabled for this lock.
     */
    boolean hasFeatureEnabled(int featureType);

    /**
     * Get a Permission for this lock for a user
     * @param userId The user id we want a Permission for
     * @return The Permission object
     */
    Permission getPermissionForUser(String userId);
}
