/** Stand-in: the system database maps a station's name to its entities. */
package com.tridium.systemIndex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;

public class BSystemIndexer
{
  public static final Map<String, List<Entity>> systemDb = new HashMap<>();
  public static void checkServicesOperational(SystemIndexLog log) {}
  public static void systemIndexToSystemDb(String station, Stream<Entity> entities, SystemIndexLog log, Context cx) { systemDb.put(station, entities.toList()); }
}
