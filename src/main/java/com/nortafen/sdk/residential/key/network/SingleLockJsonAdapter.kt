/*
 * Converts between JSON objects and SingleLock values with Moshi, reading each field into a local
 * and then building the object. fromJson matches keys against the fixed options table and hands
 * each value to an adapter for its type. It also records in mask0 which of the four defaulted
 * constructor parameters arrived. When all four arrived it calls the constructor directly;
 * otherwise it calls Kotlin's synthetic defaults constructor through reflection and caches that
 * constructor in constructorRef. toJson writes every property back in one fixed order.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All nested adapters come from the given Moshi once, at construction, and one instance then
 * serves every read and write.
 */
class SingleLockJsonAdapter(moshi: Moshi) : JsonAdapter<SingleLock>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson rely on
   * that position, so reordering or inserting names here shifts every branch; "permissions" is the
   * key for the networkPermissions property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "brand",
      "description", "status", "boltState", "boltStateTime", "upgradeStatus", "firmwareVersion",
      "upgradeVersion", "batteryLevel", "batteryChargeStatus", "mainPowerStatus", "deviceCertToken",
      "timeOffset", "hardwareType", "sequenceNumber", "lastHistorySequenceNumber", "stats",
      "features", "permissions")

  /**
   * One adapter per value type serves every property of that type, so stringAdapter also reads
   * name, brand, status and the others; the name argument only labels error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "boltState")

  /**
   * The nullable adapters let an explicit JSON null through as a null value, while for the
   * non-null properties a JSON null ends in a JsonDataException.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "batteryLevel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "mainPowerStatus")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      setOf(), "timeOffset")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, setOf(),
      "sequenceNumber")

  private val statsAdapter: JsonAdapter<Stats> = moshi.adapter(Stats::class.java, setOf(), "stats")

  private val listOfFeatureJsonAdapter: JsonAdapter<List<FeatureJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeatureJson::class.java), setOf(),
      "features")

  /**
   * Reads and writes the JSON array stored under the key "permissions"; the name passed here only
   * appears in error text.
   */
  private val listOfNetworkPermissionAdapter: JsonAdapter<List<NetworkPermission>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPermission::class.java),
      setOf(), "networkPermissions")

  @Volatile
  private var constructorRef: Constructor<SingleLock>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SingleLock").append(')') }

  /**
   * Unknown keys are skipped, and a repeated key overwrites the earlier value. An explicit null
   * for a non-null property throws through unexpectedNull, and a missing required key throws
   * through missingProperty; both throw a JsonDataException.
   */
  override fun fromJson(reader: JsonReader): SingleLock {
    var id: String? = null
    var name: String? = null
    var brand: String? = null
    var description: String? = null
    var status: String? = null
    var boltState: String? = null
    var boltStateTime: String? = null
    var upgradeStatus: String? = null
    var firmwareVersion: String? = null
    var upgradeVersion: String? = null
    var batteryLevel: Int? = null
    var batteryChargeStatus: Int? = null
    // Primitive with a placeholder 0 so it can be passed to either constructor; when the key is
    // absent, bit 12 stays set and the constructor's own default replaces this 0.
    var mainPowerStatus: Int = 0
    var deviceCertToken: String? = null
    var timeOffset: Double? = null
    var hardwareType: Int? = null
    var sequenceNumber: Long? = null
    var lastHistorySequenceNumber: Long? = null
    var stats: Stats? = null
    var features: List<FeatureJson>? = null
    var networkPermissions: List<NetworkPermission>? = null
    // Starts with all bits set. Reading a defaulted parameter clears the bit at its constructor
    // position: boltState bit 5, boltStateTime bit 6, upgradeVersion bit 9, mainPowerStatus bit
    // 12. A bit still set tells the synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Consumes the unrecognized name and its whole value, including any nested object or
          // array, so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // boltState may be null yet still counts as present: an explicit null clears bit 5, so the
        // object gets null rather than the constructor default.
        5 -> {
          boltState = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          boltStateTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> upgradeStatus = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("upgradeStatus", "upgradeStatus", reader)
        8 -> firmwareVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("firmwareVersion", "firmwareVersion", reader)
        // upgradeVersion is non-null but has a default, so it both rejects null and clears bit 9;
        // the bit is cleared only after a non-null value has been assigned.
        9 -> {
          upgradeVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("upgradeVersion", "upgradeVersion", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> batteryLevel = nullableIntAdapter.fromJson(reader)
        11 -> batteryChargeStatus = nullableIntAdapter.fromJson(reader)
        12 -> {
          mainPowerStatus = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mainPowerStatus", "mainPowerStatus", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> deviceCertToken = nullableStringAdapter.fromJson(reader)
        14 -> timeOffset = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeOffset", "timeOffset", reader)
        // hardwareType is read as a non-null Int even though its local is nullable; the local's
        // null only marks the key as absent for the missingProperty check.
        15 -> hardwareType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hardwareType",
            "hardwareType", reader)
        16 -> sequenceNumber = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sequenceNumber", "sequenceNumber", reader)
        17 -> lastHistorySequenceNumber = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lastHistorySequenceNumber", "lastHistorySequenceNumber", reader)
        18 -> stats = statsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats", "stats",
            reader)
        19 -> features = listOfFeatureJsonAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("features", "features", reader)
        20 -> networkPermissions = listOfNetworkPermissionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("networkPermissions", "permissions", reader)
      }
    }
    reader.endObject()
    // 0xffffed9f is all ones with bits 5, 6, 9 and 12 cleared, so this holds only when all four
    // defaulted keys were read. In that case upgradeVersion was set to a non-null value, which is
    // what allows the plain cast to String below.
    if (mask0 == 0xffffed9f.toInt()) {
      // Every parameter with a default value was present, so the constructor is called directly
      return SingleLock(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          boltState = boltState,
          boltStateTime = boltStateTime,
          upgradeStatus = upgradeStatus ?: throw Util.missingProperty("upgradeStatus",
              "upgradeStatus", reader),
          firmwareVersion = firmwareVersion ?: throw Util.missingProperty("firmwareVersion",
              "firmwareVersion", reader),
          upgradeVersion = upgradeVersion as String,
          batteryLevel = batteryLevel,
          batteryChargeStatus = batteryChargeStatus,
          mainPowerStatus = mainPowerStatus,
          deviceCertToken = deviceCertToken,
          timeOffset = timeOffset ?: throw Util.missingProperty("timeOffset", "timeOffset", reader),
          hardwareType = hardwareType ?: throw Util.missingProperty("hardwareType", "hardwareType",
              reader),
          sequenceNumber = sequenceNumber ?: throw Util.missingProperty("sequenceNumber",
              "sequenceNumber", reader),
          lastHistorySequenceNumber = lastHistorySequenceNumber ?: throw
              Util.missingProperty("lastHistorySequenceNumber", "lastHistorySequenceNumber", reader),
          stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
          features = features ?: throw Util.missingProperty("features", "features", reader),
          networkPermissions = networkPermissions ?: throw Util.missingProperty("networkPermissions",
              "permissions", reader)
      )
    } else {
      // Reflection required because of the mask
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // Example: with boltState and upgradeVersion present but boltStateTime and mainPowerStatus
      // absent, mask0 is -1 with bits 5 and 9 cleared, 0xfffffddf. That differs from 0xffffed9f,
      // so this path runs and the constructor supplies defaults for bits 6 and 12.
      if (localConstructor == null) {
        // The parameter types must match the synthetic constructor exactly: the 21 properties in
        // declaration order, then the Int mask and the DefaultConstructorMarker. Properties that
        // can be null use boxed Integer; the others use Integer.TYPE and primitive double and
        // long.
        localConstructor = SingleLock::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Integer::class.java, Integer::class.java, Integer.TYPE,
            String::class.java, Double::class.javaPrimitiveType, Integer.TYPE, Long::class.java,
            Long::class.java, Stats::class.java, List::class.java, List::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The arguments follow the same order. Placeholders, such as the 0 for mainPowerStatus or
      // the null for an absent boltStateTime, are ignored wherever mask0 still has that bit set.
      // The trailing null fills the marker slot, and a missing required key still throws before
      // the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          brand ?: throw Util.missingProperty("brand", "brand", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          boltState,
          boltStateTime,
          upgradeStatus ?: throw Util.missingProperty("upgradeStatus", "upgradeStatus", reader),
          firmwareVersion ?: throw Util.missingProperty("firmwareVersion", "firmwareVersion",
              reader),
          upgradeVersion,
          batteryLevel,
          batteryChargeStatus,
          mainPowerStatus,
          deviceCertToken,
          timeOffset ?: throw Util.missingProperty("timeOffset", "timeOffset", reader),
          hardwareType ?: throw Util.missingProperty("hardwareType", "hardwareType", reader),
          sequenceNumber ?: throw Util.missingProperty("sequenceNumber", "sequenceNumber", reader),
          lastHistorySequenceNumber ?: throw
              Util.missingProperty("lastHistorySequenceNumber", "lastHistorySequenceNumber", reader),
          stats ?: throw Util.missingProperty("stats", "stats", reader),
          features ?: throw Util.missingProperty("features", "features", reader),
          networkPermissions ?: throw Util.missingProperty("networkPermissions", "permissions",
              reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its fixed key. A null property such as boltState is written as a
   * null value, which the writer drops unless it serializes nulls; when that output is read back,
   * the key is absent and the constructor default applies instead.
   */
  override fun toJson(writer: JsonWriter, value_: SingleLock?) {
    // A null input is rejected rather than written as a JSON null; callers that need nulls wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("boltState")
    nullableStringAdapter.toJson(writer, value_.boltState)
    writer.name("boltStateTime")
    nullableStringAdapter.toJson(writer, value_.boltStateTime)
    writer.name("upgradeStatus")
    stringAdapter.toJson(writer, value_.upgradeStatus)
    writer.name("firmwareVersion")
    stringAdapter.toJson(writer, value_.firmwareVersion)
    writer.name("upgradeVersion")
    stringAdapter.toJson(writer, value_.upgradeVersion)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, value_.batteryLevel)
    writer.name("batteryChargeStatus")
    nullableIntAdapter.toJson(writer, value_.batteryChargeStatus)
    writer.name("mainPowerStatus")
    intAdapter.toJson(writer, value_.mainPowerStatus)
    writer.name("deviceCertToken")
    nullableStringAdapter.toJson(writer, value_.deviceCertToken)
    writer.name("timeOffset")
    doubleAdapter.toJson(writer, value_.timeOffset)
    writer.name("hardwareType")
    intAdapter.toJson(writer, value_.hardwareType)
    writer.name("sequenceNumber")
    longAdapter.toJson(writer, value_.sequenceNumber)
    writer.name("lastHistorySequenceNumber")
    longAdapter.toJson(writer, value_.lastHistorySequenceNumber)
    writer.name("stats")
    statsAdapter.toJson(writer, value_.stats)
    writer.name("features")
    listOfFeatureJsonAdapter.toJson(writer, value_.features)
    // networkPermissions is written under "permissions", the same key fromJson reads, so the list
    // survives a round trip.
    writer.name("permissions")
    listOfNetworkPermissionAdapter.toJson(writer, value_.networkPermissions)
    writer.endObject()
  }
}
