/*
 * Chain-of-responsibility link that handles a lock result certificate and may forward it to its
 * set successor.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate

interface ResultHandler {
    fun handleResult(resultCertificate: LockInformationCertificate)

    fun setSuccessor(successor: ResultHandler)
}
