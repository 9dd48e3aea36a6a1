/*
 * Adds a Moshi JsonAdapter for AutoValueReader. fromJson steps through an object's names, matches
 * each against the seven names in OPTIONS, and decodes the matched value with that field's
 * adapter. It skips unknown names, then builds AutoValue_AutoValueReader, whose constructor throws
 * when a reference field is absent or null. toJson writes all seven fields in a fixed order.
 */
package com.nortafen.sdk.commercial.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.UUID;

abstract class $AutoValue_AutoValueReader extends $$AutoValue_AutoValueReader {

  $AutoValue_AutoValueReader(
      final UUID id,
      final String name,
      final Organization organization,
      final String version,
      final String availableUpgradeVersion,
      final boolean upgradeAvailable,
      final String productDescriptor) {
    super(id, name, organization, version, availableUpgradeVersion, upgradeAvailable, productDescriptor);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<AutoValueReader> {

    /**
     * The position of each name is the index selectName returns, and the switch cases 0 to 6 rely
     * on it. Reordering this array without the cases mixes up the fields.
     */
    private static final String[] NAMES = new String[] {"id", "name", "organization", "version", "availableUpgradeVersion", "upgradeAvailable", "productDescriptor"};

    /**
     * The options are built once and shared by every adapter instance for fast name matching.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    /**
     * Each field's adapter is looked up once here, rather than on every read or write.
     */
    private final JsonAdapter<UUID> idAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<Organization> organizationAdapter;
    private final JsonAdapter<String> versionAdapter;
    private final JsonAdapter<String> availableUpgradeVersionAdapter;
    private final JsonAdapter<Boolean> upgradeAvailableAdapter;
    private final JsonAdapter<String> productDescriptorAdapter;

    public MoshiJsonAdapter(final Moshi moshi) {
      this.idAdapter = adapter(moshi, UUID.class);
      this.nameAdapter = adapter(moshi, String.class);
      this.organizationAdapter = adapter(moshi, Organization.class);
      this.versionAdapter = adapter(moshi, String.class);
      this.availableUpgradeVersionAdapter = adapter(moshi, String.class);
      this.upgradeAvailableAdapter = adapter(moshi, boolean.class);
      this.productDescriptorAdapter = adapter(moshi, String.class);
    }

    @Override
    public AutoValueReader fromJson(final JsonReader reader) throws IOException {
      UUID id = null;
      String name = null;
      Organization organization = null;
      String version = null;
      String availableUpgradeVersion = null;
      // upgradeAvailable defaults to false when the key is absent. The other fields stay null, so
      // their absence fails in the constructor.
      boolean upgradeAvailable = false;
      String productDescriptor = null;
      reader.beginObject();
      // A repeated key is decoded again and overwrites the earlier value, so the last occurrence
      // wins.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = this.idAdapter.fromJson(reader);
            break;
          case 1:
            name = this.nameAdapter.fromJson(reader);
            break;
          case 2:
            organization = this.organizationAdapter.fromJson(reader);
            break;
          case 3:
            version = this.versionAdapter.fromJson(reader);
            break;
          case 4:
            availableUpgradeVersion = this.availableUpgradeVersionAdapter.fromJson(reader);
            break;
          case 5:
            upgradeAvailable = upgradeAvailableAdapter.fromJson(reader);
            break;
          case 6:
            productDescriptor = this.productDescriptorAdapter.fromJson(reader);
            break;
          // -1 means the name matched none of the options. Both the name and its whole value are
          // skipped so the reader stays positioned on the next entry.
          case -1:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // Null checks happen here, through the constructor, not while reading.
      return new AutoValue_AutoValueReader(
          id,
          name,
          organization,
          version,
          availableUpgradeVersion,
          upgradeAvailable,
          productDescriptor);
    }

    @Override
    public void toJson(final JsonWriter writer, final AutoValueReader object)
        throws IOException {
      writer.beginObject();
      writer.name("id");
      this.idAdapter.toJson(writer, object.getId());
      writer.name("name");
      this.nameAdapter.toJson(writer, object.getName());
      writer.name("organization");
      this.organizationAdapter.toJson(writer, object.getOrganization());
      writer.name("version");
      this.versionAdapter.toJson(writer, object.getVersion());
      writer.name("availableUpgradeVersion");
      this.availableUpgradeVersionAdapter.toJson(writer, object.getAvailableUpgradeVersion());
      writer.name("upgradeAvailable");
      this.upgradeAvailableAdapter.toJson(writer, object.isUpgradeAvailable());
      writer.name("productDescriptor");
      this.productDescriptorAdapter.toJson(writer, object.getProductDescriptor());
      writer.endObject();
    }
    
    /**
     * Returns a raw JsonAdapter so one helper can fill fields of different element types. Those
     * assignments are unchecked.
     */
    private JsonAdapter adapter(final Moshi moshi, final Type type) {
      return moshi.adapter(type);
    }
  }
}
