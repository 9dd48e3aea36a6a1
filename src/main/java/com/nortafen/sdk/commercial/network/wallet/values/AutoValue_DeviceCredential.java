/*
 * Supplies the concrete DeviceCredential type and a Moshi adapter that turns it into a JSON object
 * and back. The adapter looks up one delegate adapter per field from the given Moshi once, when it
 * is constructed. fromJson matches each key against a fixed name table by index and skips unknown
 * keys. It then passes all ten collected values to the constructor, whose null checks reject a
 * payload that lacks a required key. toJson always writes the five required fields, and writes the
 * optional ones only when they are non-null.
 */
package com.nortafen.sdk.commercial.network.wallet.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_DeviceCredential extends $AutoValue_DeviceCredential {

  /**
   * Only forwards its arguments; the null validation happens in the superclass constructor.
   */
  AutoValue_DeviceCredential(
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
    super(
        id,
        credentialType,
        facilityCode,
        cardNumber,
        credentialData,
        credentialDataBitLength,
        label,
        organization,
        capabilities,
        status);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<DeviceCredential> {

    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<DeviceCredential.CredentialType> credentialTypeAdapter;
    private final JsonAdapter<String> facilityCodeAdapter;
    private final JsonAdapter<String> cardNumberAdapter;
    private final JsonAdapter<String> credentialDataAdapter;
    private final JsonAdapter<Integer> credentialDataBitLengthAdapter;
    private final JsonAdapter<String> labelAdapter;
    private final JsonAdapter<Organization> organizationAdapter;
    private final JsonAdapter<List<Capability>> capabilitiesAdapter;
    private final JsonAdapter<DeviceCredential.CredentialStatus> statusAdapter;

    /**
     * The position of each name here is the index that selectName returns, and the case labels in
     * fromJson depend on those positions. Reordering this array without also reordering the cases
     * would put values into the wrong fields.
     */
    private static final String[] NAMES =
        new String[] {
          "id",
          "credential_type",
          "facility_code",
          "card_number",
          "credential_data",
          "credential_data_bit_length",
          "label",
          "organization",
          "capabilities",
          "status"
        };

    /**
     * Built once from NAMES so that selectName can match each key against the prepared options.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    /**
     * The five optional fields get nullSafe wrappers, so a JSON null reads as a Java null and a
     * null value writes as JSON null.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = adapter(moshi, String.class);
      this.credentialTypeAdapter = adapter(moshi, DeviceCredential.CredentialType.class);
      this.facilityCodeAdapter = adapter(moshi, String.class).nullSafe();
      this.cardNumberAdapter = adapter(moshi, String.class).nullSafe();
      this.credentialDataAdapter = adapter(moshi, String.class).nullSafe();
      this.credentialDataBitLengthAdapter = adapter(moshi, Integer.class).nullSafe();
      this.labelAdapter = adapter(moshi, String.class).nullSafe();
      this.organizationAdapter = adapter(moshi, Organization.class);
      // Builds the parameterized type List<Capability>, so Moshi supplies a list adapter that
      // decodes each element as a Capability rather than treating the list as a raw List.
      this.capabilitiesAdapter = adapter(moshi, Types.newParameterizedType(List.class, Capability.class));
      this.statusAdapter = adapter(moshi, DeviceCredential.CredentialStatus.class);
    }

    /**
     * A key that is absent leaves its local at null. For a required field the constructor then
     * throws a NullPointerException; for example, an object with no "status" key fails with "Null
     * status". If a key appears twice, the later value overwrites the earlier one.
     */
    @Override
    public DeviceCredential fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      DeviceCredential.CredentialType credentialType = null;
      String facilityCode = null;
      String cardNumber = null;
      String credentialData = null;
      Integer credentialDataBitLength = null;
      String label = null;
      Organization organization = null;
      List<Capability> capabilities = null;
      DeviceCredential.CredentialStatus status = null;
      while (reader.hasNext()) {
        // selectName returns the key's index in NAMES, or -1 for a key that is not in the table,
        // and -1 falls through to default.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = idAdapter.fromJson(reader);
            continue;
          case 1:
            credentialType = credentialTypeAdapter.fromJson(reader);
            continue;
          case 2:
            facilityCode = facilityCodeAdapter.fromJson(reader);
            continue;
          case 3:
            cardNumber = cardNumberAdapter.fromJson(reader);
            continue;
          case 4:
            credentialData = credentialDataAdapter.fromJson(reader);
            continue;
          case 5:
            credentialDataBitLength = credentialDataBitLengthAdapter.fromJson(reader);
            continue;
          case 6:
            label = labelAdapter.fromJson(reader);
            continue;
          case 7:
            organization = organizationAdapter.fromJson(reader);
            continue;
          case 8:
            capabilities = capabilitiesAdapter.fromJson(reader);
            continue;
          case 9:
            status = statusAdapter.fromJson(reader);
            continue;
          default:
            // Discards the unknown key and then its whole value, including any nested object or
            // array, so the loop resumes at the next key.
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_DeviceCredential(
          id,
          credentialType,
          facilityCode,
          cardNumber,
          credentialData,
          credentialDataBitLength,
          label,
          organization,
          capabilities,
          status);
    }

    /**
     * The raw JsonAdapter return type lets each unchecked assignment to a typed adapter field
     * compile.
     */
    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    /**
     * Keys are written in the same order as NAMES. value must be non-null, because its getters are
     * called without a check.
     */
    @Override
    public void toJson(JsonWriter writer, DeviceCredential value) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, value.getId());
      writer.name("credential_type");
      credentialTypeAdapter.toJson(writer, value.getCredentialType());
      // A null optional field is left out of the output rather than written as null; either form
      // reads back as null in fromJson.
      String facilityCode = value.getFacilityCode();
      if (facilityCode != null) {
        writer.name("facility_code");
        facilityCodeAdapter.toJson(writer, facilityCode);
      }
      String cardNumber = value.getCardNumber();
      if (cardNumber != null) {
        writer.name("card_number");
        cardNumberAdapter.toJson(writer, cardNumber);
      }
      String credentialData = value.getCredentialData();
      if (credentialData != null) {
        writer.name("credential_data");
        credentialDataAdapter.toJson(writer, credentialData);
      }
      Integer credentialDataBitLength = value.getCredentialDataBitLength();
      if (credentialDataBitLength != null) {
        writer.name("credential_data_bit_length");
        credentialDataBitLengthAdapter.toJson(writer, credentialDataBitLength);
      }
      String label = value.getLabel();
      if (label != null) {
        writer.name("label");
        labelAdapter.toJson(writer, label);
      }
      writer.name("organization");
      organizationAdapter.toJson(writer, value.getOrganization());
      writer.name("capabilities");
      capabilitiesAdapter.toJson(writer, value.getCapabilities());
      writer.name("status");
      statusAdapter.toJson(writer, value.getStatus());
      writer.endObject();
    }

  }
}
