/*
 * Builds GATT services from a list of UUIDs: the caller's factory creates each service, and every
 * service then gets the same four characteristics: command (read only), data stream (read and
 * write), status (write only) and certificate (read and write). The result keeps the order of the
 * input list, and an empty list gives an empty result.
 */
package com.nortafen.sdk.support.bluetooth.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattService

import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattCharacteristics.UNIKEY_CHAR_CERTIFICATE
import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattCharacteristics.UNIKEY_CHAR_COMMAND
import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattCharacteristics.UNIKEY_CHAR_DATA_STREAM
import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattCharacteristics.UNIKEY_CHAR_STATUS

import java.util.UUID

/**
 * Creates a service for each uuid using the given factory and adds the default
 * characteristics to each of them.
 */
fun makeServices(uuids: List<UUID>, serviceFactory: (UUID) -> BluetoothGattService) =
    uuids.map { uuid ->
        serviceFactory(uuid).apply {
            // A new array of characteristics is built on each pass, so no characteristic object is
            // shared between two services.
            makeCharacteristics().forEach {
                addCharacteristic(it)
            }
        }
    }

private fun makeCharacteristics() = makeDefaultCharacteristics()

/**
 * Each property flag is paired with the matching permission flag, and the two are joined with
 * bitwise or where both reading and writing are allowed.
 */
private fun makeDefaultCharacteristics() = arrayOf(
    BluetoothGattCharacteristic(
        UNIKEY_CHAR_COMMAND,
        PROPERTY_READ,
        PERMISSION_READ
    ),
    BluetoothGattCharacteristic(
        UNIKEY_CHAR_DATA_STREAM,
        PROPERTY_WRITE or PROPERTY_READ,
        PERMISSION_WRITE or PERMISSION_READ
    ),
    BluetoothGattCharacteristic(
        UNIKEY_CHAR_STATUS,
        PROPERTY_WRITE,
        PERMISSION_WRITE
    ),
    BluetoothGattCharacteristic(
        UNIKEY_CHAR_CERTIFICATE,
        PROPERTY_WRITE or PROPERTY_READ,
        PERMISSION_WRITE or PERMISSION_READ
    )

)
