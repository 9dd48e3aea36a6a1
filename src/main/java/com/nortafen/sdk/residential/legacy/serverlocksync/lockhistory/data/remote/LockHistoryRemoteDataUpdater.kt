/*
 * Posts a lock history certificate result to the server through NetworkManager and turns the reply
 * into a LockHistoryResponse. The returned Maybe emits the parsed response only for status 200.
 * Any other status, or a null response, completes it empty. The request is sent only on
 * subscription, because it is made inside Maybe.create.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote

import android.content.Context
import com.google.gson.Gson
import com.nortafen.sdk.common.sync.DataUpdater
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.request.PostLockHistoryRequest
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.response.LockHistoryResponse
import com.nortafen.sdk.residential.network.legacy.NetworkManager
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult
import io.reactivex.Maybe
import org.json.JSONObject

class LockHistoryRemoteDataUpdater(private val appContext: Context) : DataUpdater<LockHistoryCertResult, LockHistoryResponse> {

    override fun update(result: LockHistoryCertResult): Maybe<LockHistoryResponse> {
        return Maybe.create { emitter ->
            NetworkManager.sendRequest(appContext, object : PostLockHistoryRequest(result) {
                override fun handleResponse(context: Context, response: KevoResponse<JSONObject>?) {
                    Unilog.v("Server responded with ${response?.statusCode} on a lock history post")
                    // A null response gives a null status, which is not 200, so it also takes the
                    // empty branch.
                    if (response?.statusCode == 200) {
                        val gson = Gson()
                        // The JSON payload is turned back into text and mapped by Gson onto
                        // LockHistoryResponse, which carries the sequence numbers that the local
                        // store later writes.
                        val lockHistoryResponse = gson.fromJson(response.payload.toString(), LockHistoryResponse::class.java)

                        emitter.onSuccess(lockHistoryResponse)
                    } else {
                        emitter.onComplete()
                    }
                }
            })
        }
    }
}
