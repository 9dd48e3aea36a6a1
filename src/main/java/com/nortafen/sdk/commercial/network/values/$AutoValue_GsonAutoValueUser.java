/*
 * Value class holding a single non-null string id. Null is refused at construction, and equals,
 * hashCode and toString use only that id.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.Json;

/**
 * Immutable value type holding the required id.
 */
abstract class $AutoValue_GsonAutoValueUser extends GsonAutoValueUser {

  private final String id;

  $AutoValue_GsonAutoValueUser(String id) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    return "GsonAutoValueUser{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GsonAutoValueUser) {
      GsonAutoValueUser that = (GsonAutoValueUser) o;
      // Compares only ids, so any GsonAutoValueUser subclass with the same id is equal.
      return (this.id.equals(that.getId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // After this step h is 1000003, which is then XORed with the id's hash.
    h *= 1000003;
    h ^= id.hashCode();
    return h;
  }

}
