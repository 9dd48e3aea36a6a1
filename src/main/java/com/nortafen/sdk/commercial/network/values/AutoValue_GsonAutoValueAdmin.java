/*
 * Concrete value class for GsonAutoValueAdmin plus its Moshi adapter, which reads only the id key
 * of a JSON object into a new instance and writes that one key back out.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_GsonAutoValueAdmin extends $AutoValue_GsonAutoValueAdmin {
  AutoValue_GsonAutoValueAdmin(String id) {
    super(id);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<GsonAutoValueAdmin> {
    private static final String[] NAMES = {
        "id"
    };

    /**
     * Built once so selectName returns 0 for the id key and -1 for any other.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> idAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      idAdapter = adapter(moshi, String.class);
    }

    @SuppressWarnings("unchecked")
    @Override public GsonAutoValueAdmin fromJson(JsonReader reader) throws IOException {
      String id = null;

      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = idAdapter.fromJson(reader);
            break;
          // Keys other than id are skipped with their values, so extra fields do not stop parsing.
          default:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();

      // Passes id straight to the constructor; it is null when the key was absent, and if id
      // appears twice the last value wins.
      return new AutoValue_GsonAutoValueAdmin(id);
    }

    @Override public void toJson(JsonWriter writer, GsonAutoValueAdmin target) throws IOException {
      writer.beginObject();

      // The id key is written on every call; there is no optional field to leave out.
      writer.name("id");
      idAdapter.toJson(writer, target.getId());

      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }
  }
}
