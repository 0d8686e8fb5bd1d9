/*
 * Device extension that holds the flag for receiving an exported index and some static helpers.
 * The helpers read the licensed entity cap, look up two host services by name, and rebuild an
 * entity so it carries a given station name.
 */
package com.tridium.niagaraSystemIndex;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.tag.Entity;

public class BNiagaraSystemIndexDeviceExt extends BComponent
{
  public boolean getReceiveExportedIndexFromRemoteStation()
  {
    return receiveExportedIndexFromRemoteStation;
  }
  private boolean receiveExportedIndexFromRemoteStation;

  public int checkLicenseForIndexing() throws Exception
  {
    final String limit = Sys.checkFeature("systemIndex").getProperty("entity.limit");
    // With no entity.limit property the cap is unbounded. A non-numeric value throws
    // NumberFormatException, and an exception from checkFeature reaches the caller.
    return limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
  }

  static BComponent getCategoryService(final boolean checked)
  {
    return Sys.getService("CategoryService", checked);
  }

  static BComponent getNiagaraNetwork(final boolean checked)
  {
    return Sys.getService("NiagaraNetwork", checked);
  }

  static Entity convertRemoteEntity(final Entity entity, final BString stationName)
  {
    // The ord and tags are kept, and only the station is replaced.
    return new Entity(entity.ord(), entity.tags(), stationName);
  }

  public static final class SystemIndexContextHolder
  {
    public static final Context INDEX_CONTEXT = new Context();
  }
}
