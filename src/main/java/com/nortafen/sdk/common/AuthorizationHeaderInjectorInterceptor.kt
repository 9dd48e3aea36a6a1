/*
 * OkHttp interceptor that signs each outgoing request and adds device-describing headers. For
 * every call it makes a fresh client nonce and takes a server nonce, first from the queue filled
 * by earlier responses and otherwise from a blocking call through nonceClient. It then passes the
 * request body and both nonces to headerProvider for the Authorization value. A successful
 * response's nonce header is queued so a later request can reuse it. When headerProvider yields no
 * header, the request is not sent and NotAuthorizedException is thrown.
 */
package com.nortafen.sdk.common

import android.util.Base64

import com.nortafen.sdk.common.DeviceIdentifiers.Companion.userAgent
import com.nortafen.sdk.residential.error.NotAuthorizedException
import com.nortafen.sdk.residential.network.authorization.AuthHeaderProvider
import com.nortafen.sdk.residential.network.authorization.NonceClient
import com.nortafen.sdk.support.logging.Unilog

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

import java.io.IOException
import java.security.SecureRandom
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

internal class AuthorizationHeaderInjectorInterceptor(
        private val headerProvider: AuthHeaderProvider,
        private val nonceClient: NonceClient,
        private val deviceIdentifiers: DeviceIdentifiers
) : Interceptor {

    /**
     * Nonces from successful responses, each handed out to at most one later request by poll; a
     * concurrent queue because intercept can run on several threads at once.
     */
    private val serverNonces: Queue<String> = ConcurrentLinkedQueue<String>()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Both nonces and the auth header are computed before the new request is built, because
        // the header depends on the body and on the same nonce values sent in the X-unikey
        // headers.
        val request = chain.request()
        val clientNonce = getClientNonce()
        val serverNonce: String = getServerNonce() ?: ""
        val authHeader = createAuthHeader(request, serverNonce, clientNonce)

        if (authHeader != null) {
            val newRequest = request.newBuilder()
                    .apply {
                        addHeader("Accept", "application/json")
                        addHeader("User-Agent", deviceIdentifiers.userAgent)
                        addHeader("Authorization", authHeader)
                        addHeader("X-unikey-context", "Mobile")

                        addHeader("X-unikey-device-type", "2")
                        addHeader("X-unikey-device-os", deviceIdentifiers.platformName)

                        addHeader("x-device-version", deviceIdentifiers.deviceVersion)
                        addHeader("x-unikey-device-version", deviceIdentifiers.deviceVersion)
                        addHeader("X-unikey-device-os-version", deviceIdentifiers.platformVersion)
                        addHeader("X-unikey-device-make", deviceIdentifiers.deviceMake)
                        addHeader("X-unikey-device-model", deviceIdentifiers.deviceModel)
                        addHeader("X-unikey-sdk-version", deviceIdentifiers.sdkVersion)

                        addHeader("X-unikey-cnonce", clientNonce)
                        addHeader("X-unikey-nonce", serverNonce)
                        // The device id header is added only when the provider currently returns a
                        // non-null id.
                        deviceIdentifiers.getDeviceId()?.let { addHeader("X-unikey-device-id", it) }
                    }
                    .build()

            val response = chain.proceed(newRequest)
            // Only a successful response's nonce is queued, so failed responses leave the queue
            // unchanged.
            if (response.isSuccessful) {
                response.header("X-unikey-nonce")?.let {
                    serverNonces.offer(it)
                }
            }
            return response
        } else {
            // A null header from headerProvider is logged and thrown, and the chain is never
            // called.
            val exception = NotAuthorizedException("This device is not authorized to talk to UniKey's servers. Make sure you have a valid session with the server")
            Unilog.e(exception)
            throw exception
        }
    }

    // Prefers a nonce handed back by an earlier response, otherwise asks the server for a new one
    @Suppress("UNCHECKED_CAST")
    private fun getServerNonce(): String? =
            serverNonces.poll() ?: getNewServerNonce()

    /**
     * Blocks the calling thread until a nonce arrives or retries run out, and returns null in the
     * latter case.
     */
    private fun getNewServerNonce(): String? {
        val call = nonceClient.createNonce()

        return try {
            // Each attempt, including retries, executes a clone because a call object can only be
            // executed once; a missing nonce header throws inside the emitter, so that attempt
            // fails and RetryWithDelay decides whether to try again.
            Single.create(SingleOnSubscribe<String> { emitter ->
                val response = call.clone().execute()
                val nonce = response.headers().get("X-unikey-nonce")!!
                emitter.onSuccess(nonce)
            })
                    .toObservable()
                    .retryWhen(RetryWithDelay(3, 2000))
                    .blockingFirst()
        } catch (npe: RuntimeException) {
            Unilog.e("Error retrieving nonce from server!")
            null
        }
    }

    /**
     * 64 random bytes encoded as Base64 without line breaks always give an 88-character string (22
     * groups of 4).
     */
    private fun getClientNonce(): String {
        val bytes = ByteArray(64).also {
            SecureRandom().nextBytes(it)
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private fun createAuthHeader(
            request: Request,
            serverNonce: String,
            clientNonce: String
    ): String? {
        // The body is written from a copy of the request into an okio Buffer, and a request with
        // no body yields an empty byte array.
        val requestCopy = request.newBuilder().build()
        val body = Buffer()
        requestCopy.body?.writeTo(body)
        val bodyBytes = body.readByteArray()

        return headerProvider.calculateHeader(bodyBytes, serverNonce, clientNonce)
    }
}
