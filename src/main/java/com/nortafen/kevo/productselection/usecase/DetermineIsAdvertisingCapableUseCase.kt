/*
 * Contract for asynchronously reporting whether this device can advertise over Bluetooth.
 */
package com.nortafen.kevo.productselection.usecase

import io.reactivex.Single

interface DetermineIsAdvertisingCapableUseCase {
    fun isAdvertisingCapable(): Single<Boolean>
}
