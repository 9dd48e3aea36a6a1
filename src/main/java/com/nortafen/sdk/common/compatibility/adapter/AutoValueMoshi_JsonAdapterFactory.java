/*
 * Picks a Moshi JsonAdapter for a requested type. It takes the type's raw class, tests it in a
 * fixed order against five value types, and returns that type's own typeAdapter(moshi). Only
 * unannotated requests are handled.
 */
package com.nortafen.sdk.common.compatibility.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.values.GsonAutoValueAdmin;
import com.nortafen.sdk.commercial.network.values.GsonAutoValueUser;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.commercial.values.AutoValueReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_JsonAdapterFactory extends JsonAdapterFactory {
  /**
   * Adapter factory for AutoValue classes. Add this class as a factory to moshi
   * using Moshi.Builder.add(Object) to allow moshi to handle the AutoValue classes.
   */
  @Override
  public JsonAdapter<?> create(Type rawType,
                               Set<? extends Annotation> annotations, Moshi moshi) {

    // Any qualifier annotation on the request means this factory does not match, and another
    // factory handles it.
    if (!annotations.isEmpty()) {
      return null;
    }

    // Types.getRawType strips generic arguments, so List<String> becomes List, and the checks
    // below compare plain classes.
    Class<?> type = Types.getRawType(rawType);
    // The checks run in order, so a class assignable to several of these types gets the adapter
    // from the first branch that matches.
    if (AutoValueReader.class.isAssignableFrom(type)) {
      return AutoValueReader.typeAdapter(moshi);
    }
    if(DeviceCredential.class.isAssignableFrom(type)){
      return DeviceCredential.typeAdapter(moshi);
    }
    if(GsonAutoValueAdmin.class.isAssignableFrom(type)){
      return GsonAutoValueAdmin.typeAdapter(moshi);
    }

    if(GsonAutoValueUser.class.isAssignableFrom(type)){
      return GsonAutoValueUser.typeAdapter(moshi);
    }

    if (Organization.class.isAssignableFrom(type)) {
      return Organization.typeAdapter(moshi);
    }
    // A null return tells Moshi to try its next factory or its built-in adapters.
    return null;
  }
}
