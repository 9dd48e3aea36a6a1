/*
 * Stores the challenge hash passed at construction and returns it from getChallengeHash; this type
 * is the payload of LockVerifyPermissionCallback.
 */
package com.nortafen.sdk.support.protocol.callback.model;

import java.util.UUID;

public class LockVerifyPermissionResult{

    protected String mChallengeHash;

    public LockVerifyPermissionResult(UUID permissionId, String challengeHash){
        mChallengeHash = challengeHash;
    }

    public String getChallengeHash(){
        return mChallengeHash;
    }
}
