/*
 * Adds a Moshi adapter for Organization: fromJson reads the id and name keys of one JSON object
 * into locals and builds an AutoValue_Organization, while toJson always writes id and writes name
 * only when it is not null.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

abstract class $AutoValue_Organization extends $$AutoValue_Organization {
  $AutoValue_Organization(String id, String name) {
    super(id, name);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Organization> {
    private static final String[] NAMES = {
        "id",
        "name"
    };

    /**
     * Built once so selectName can map a key to its index in NAMES, 0 for id and 1 for name, or -1
     * for any other key.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> nameAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      idAdapter = adapter(moshi, String.class);
      // The name adapter is wrapped with nullSafe so a JSON null for name reads as a null String.
      nameAdapter = adapter(moshi, String.class).nullSafe();
    }

    @SuppressWarnings("unchecked")
    @Override public Organization fromJson(JsonReader reader) throws IOException {
      String id = null;
      String name = null;

      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = idAdapter.fromJson(reader);
            break;
          case 1:
            name = nameAdapter.fromJson(reader);
            break;
          // Unknown keys are skipped together with their values, so extra fields in the payload do
          // not stop parsing.
          default:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();

      // A missing id leaves the local null and the constructor throws NullPointerException with
      // message Null id; a missing name just gives null, and a repeated key keeps its last value.
      return new com.nortafen.sdk.commercial.network.admin.values.AutoValue_Organization(id, name);
    }

    @Override public void toJson(JsonWriter writer, Organization target) throws IOException {
      writer.beginObject();

      writer.name("id");
      idAdapter.toJson(writer, target.getId());

      String nameValue = target.getName();
      // A null name is left out of the output rather than written as a JSON null.
      if (nameValue != null) {
        writer.name("name");
        nameAdapter.toJson(writer, nameValue);
      }

      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }
  }
}
