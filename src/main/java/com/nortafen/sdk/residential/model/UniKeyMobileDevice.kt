package com.nortafen.sdk.residential.model

/**
 * The phone as a party in lock communication: reached locally over Bluetooth, or remotely through
 * a gateway.
 */
interface UniKeyMobileDevice
