/*
 * Holds the seven reader properties as an immutable value. The constructor rejects null for every
 * reference field, so the accessors, toString, equals and hashCode can use the fields without null
 * checks. equals and hashCode walk the fields in the same order, so equal objects get equal
 * hashes.
 */
package com.nortafen.sdk.commercial.values;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

abstract class $$AutoValue_AutoValueReader extends AutoValueReader {

  private final UUID id;

  private final String name;

  private final Organization organization;

  private final String version;

  private final String availableUpgradeVersion;

  private final boolean upgradeAvailable;

  private final String productDescriptor;

  $$AutoValue_AutoValueReader(
      UUID id,
      String name,
      Organization organization,
      String version,
      String availableUpgradeVersion,
      boolean upgradeAvailable,
      String productDescriptor) {
    // Each reference argument is checked before it is assigned, and the first null throws a
    // NullPointerException naming that field. No object is built from a JSON or Parcel source with
    // a missing string, id or organization.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (organization == null) {
      throw new NullPointerException("Null organization");
    }
    this.organization = organization;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    if (availableUpgradeVersion == null) {
      throw new NullPointerException("Null availableUpgradeVersion");
    }
    this.availableUpgradeVersion = availableUpgradeVersion;
    // A primitive boolean cannot be null, so it is the one field with no check.
    this.upgradeAvailable = upgradeAvailable;
    if (productDescriptor == null) {
      throw new NullPointerException("Null productDescriptor");
    }
    this.productDescriptor = productDescriptor;
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Organization getOrganization() {
    return organization;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public String getAvailableUpgradeVersion() {
    return availableUpgradeVersion;
  }

  @Override
  public boolean isUpgradeAvailable() {
    return upgradeAvailable;
  }

  @Override
  public String getProductDescriptor() {
    return productDescriptor;
  }

  @Override
  public String toString() {
    return "AutoValueReader{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "organization=" + organization + ", "
        + "version=" + version + ", "
        + "availableUpgradeVersion=" + availableUpgradeVersion + ", "
        + "upgradeAvailable=" + upgradeAvailable + ", "
        + "productDescriptor=" + productDescriptor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is instanceof AutoValueReader, not the exact class, and it reads the other side
    // through getters. Any AutoValueReader subclass with equal values therefore compares equal.
    if (o instanceof AutoValueReader) {
      AutoValueReader that = (AutoValueReader) o;
      return (this.id.equals(that.getId()))
           && (this.name.equals(that.getName()))
           && (this.organization.equals(that.getOrganization()))
           && (this.version.equals(that.getVersion()))
           && (this.availableUpgradeVersion.equals(that.getAvailableUpgradeVersion()))
           && (this.upgradeAvailable == that.isUpgradeAvailable())
           && (this.productDescriptor.equals(that.getProductDescriptor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash. After
    // the first field the value is 1000003 ^ id.hashCode(). Reordering these steps changes every
    // hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= organization.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    h$ ^= availableUpgradeVersion.hashCode();
    h$ *= 1000003;
    // true adds 1231 and false adds 1237, the same values Boolean.hashCode uses.
    h$ ^= upgradeAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= productDescriptor.hashCode();
    return h$;
  }

}
