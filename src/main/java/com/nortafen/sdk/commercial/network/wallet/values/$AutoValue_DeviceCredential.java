/*
 * Holds the ten field values of a device credential and gives them value semantics. The
 * constructor rejects null for id, credentialType, organization, capabilities and status, while
 * facilityCode, cardNumber, credentialData, credentialDataBitLength and label may be null. The
 * getters return the stored references unchanged and carry the same JSON names as the abstract
 * accessors. equals and hashCode cover the same ten fields in the same order, so instances that
 * are equal also hash alike. Instances come from the concrete subclass AutoValue_DeviceCredential,
 * which passes its arguments straight through.
 */
package com.nortafen.sdk.commercial.network.wallet.values;

import com.squareup.moshi.Json;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.List;

abstract class $AutoValue_DeviceCredential extends DeviceCredential {

  private final String id;

  private final DeviceCredential.CredentialType credentialType;

  private final String facilityCode;

  private final String cardNumber;

  private final String credentialData;

  private final Integer credentialDataBitLength;

  private final String label;

  private final Organization organization;

  private final List<Capability> capabilities;

  private final DeviceCredential.CredentialStatus status;

  /**
   * The null checks run in parameter order, so when several required arguments are null the
   * exception names the first one; for example, with id and status both null it reads "Null id".
   * The capabilities list is stored by reference, so later changes the caller makes to that list
   * show through getCapabilities and change the results of equals and hashCode.
   */
  $AutoValue_DeviceCredential(
      String id,
      DeviceCredential.CredentialType credentialType,
      String facilityCode,
      String cardNumber,
      String credentialData,
      Integer credentialDataBitLength,
      String label,
      Organization organization,
      List<Capability> capabilities,
      DeviceCredential.CredentialStatus status) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (credentialType == null) {
      throw new NullPointerException("Null credentialType");
    }
    this.credentialType = credentialType;
    this.facilityCode = facilityCode;
    this.cardNumber = cardNumber;
    this.credentialData = credentialData;
    this.credentialDataBitLength = credentialDataBitLength;
    this.label = label;
    if (organization == null) {
      throw new NullPointerException("Null organization");
    }
    this.organization = organization;
    if (capabilities == null) {
      throw new NullPointerException("Null capabilities");
    }
    this.capabilities = capabilities;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  @Override
  @Json(name = "id")
  public String getId() {
    return id;
  }

  @Override
  @Json(name = "credential_type")
  public DeviceCredential.CredentialType getCredentialType() {
    return credentialType;
  }

  @Override
  @Json(name = "facility_code")
  public String getFacilityCode() {
    return facilityCode;
  }

  @Override
  @Json(name = "card_number")
  public String getCardNumber() {
    return cardNumber;
  }

  @Override
  @Json(name = "credential_data")
  public String getCredentialData() {
    return credentialData;
  }

  @Override
  @Json(name = "credential_data_bit_length")
  public Integer getCredentialDataBitLength() {
    return credentialDataBitLength;
  }

  @Override
  @Json(name = "label")
  public String getLabel() {
    return label;
  }

  @Override
  @Json(name = "organization")
  public Organization getOrganization() {
    return organization;
  }

  @Override
  @Json(name = "capabilities")
  public List<Capability> getCapabilities() {
    return capabilities;
  }

  @Override
  @Json(name = "status")
  public DeviceCredential.CredentialStatus getStatus() {
    return status;
  }

  /**
   * Prints every field as it is stored, including cardNumber and credentialData, and writes a null
   * optional field as "null".
   */
  @Override
  public String toString() {
    return "DeviceCredential{"
        + "id=" + id + ", "
        + "credentialType=" + credentialType + ", "
        + "facilityCode=" + facilityCode + ", "
        + "cardNumber=" + cardNumber + ", "
        + "credentialData=" + credentialData + ", "
        + "credentialDataBitLength=" + credentialDataBitLength + ", "
        + "label=" + label + ", "
        + "organization=" + organization + ", "
        + "capabilities=" + capabilities + ", "
        + "status=" + status
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is instanceof DeviceCredential rather than this class, so an instance of any other
    // DeviceCredential subclass with the same getter values compares equal; its values are read
    // through its getters.
    if (o instanceof DeviceCredential) {
      DeviceCredential that = (DeviceCredential) o;
      // The five required fields are compared with equals directly, because the constructor
      // guarantees they are non-null. The optional fields use the ternary form, so two nulls match
      // but null never matches a non-null value.
      return (this.id.equals(that.getId()))
           && (this.credentialType.equals(that.getCredentialType()))
           && ((this.facilityCode == null) ? (that.getFacilityCode() == null) : this.facilityCode.equals(that.getFacilityCode()))
           && ((this.cardNumber == null) ? (that.getCardNumber() == null) : this.cardNumber.equals(that.getCardNumber()))
           && ((this.credentialData == null) ? (that.getCredentialData() == null) : this.credentialData.equals(that.getCredentialData()))
           && ((this.credentialDataBitLength == null) ? (that.getCredentialDataBitLength() == null) : this.credentialDataBitLength.equals(that.getCredentialDataBitLength()))
           && ((this.label == null) ? (that.getLabel() == null) : this.label.equals(that.getLabel()))
           && (this.organization.equals(that.getOrganization()))
           && (this.capabilities.equals(that.getCapabilities()))
           && (this.status.equals(that.getStatus()));
    }
    return false;
  }

  /**
   * Starts from 1, and for each field multiplies by 1000003 and then XORs in that field's hash,
   * using 0 for a null optional field. The first step gives 1 * 1000003 = 1000003 before id's hash
   * is mixed in. Later multiplications overflow int and wrap silently, which is harmless here.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= credentialType.hashCode();
    h$ *= 1000003;
    h$ ^= (facilityCode == null) ? 0 : facilityCode.hashCode();
    h$ *= 1000003;
    h$ ^= (cardNumber == null) ? 0 : cardNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (credentialData == null) ? 0 : credentialData.hashCode();
    h$ *= 1000003;
    h$ ^= (credentialDataBitLength == null) ? 0 : credentialDataBitLength.hashCode();
    h$ *= 1000003;
    h$ ^= (label == null) ? 0 : label.hashCode();
    h$ *= 1000003;
    h$ ^= organization.hashCode();
    h$ *= 1000003;
    h$ ^= capabilities.hashCode();
    h$ *= 1000003;
    h$ ^= status.hashCode();
    return h$;
  }

}
