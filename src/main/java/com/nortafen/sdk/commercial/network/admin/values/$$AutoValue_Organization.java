/*
 * Immutable base for Organization that holds a required id and an optional name and builds equals,
 * hashCode and toString from both fields.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import com.squareup.moshi.Json;

abstract class $$AutoValue_Organization extends Organization {

  private final String id;
  private final String name;

  $$AutoValue_Organization(String id, String name) {
    // id is rejected when null while name may be null; equals and hashCode rely on id never being
    // null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.name = name;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "name")
  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Organization{"
        + "id=" + id
        + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Organization) {
      Organization that = (Organization) o;
      // Compares through getters against any Organization, so other subclasses with matching id
      // and name count as equal; a null name matches only a null name.
      return (this.id.equals(that.getId()))
           && ((this.name == null) ? (that.getName() == null) : this.name.equals(that.getName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed by multiplying by 1000003 then XOR-ing its hash, with 0 standing for a
    // null name.
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    return h;
  }

}
