/*
 * Tests the import job. importFrom puts a station named Remote under the NiagaraNetwork service
 * and fills its data channel with two entities. It then chains an extension and the import beneath
 * that station. One test overrides the licence check with the mutable limit field, so the stored
 * entity count and the fault cause follow the cap from run to run. The other keeps the real check,
 * which Sys.checkFeature refuses.
 */
package com.tridium.niagaraSystemIndex;

import static com.tridium.systemIndex.BSystemIndexer.systemDb;
import static org.junit.Assert.*;

import com.tridium.nd.BNiagaraStation;

import java.util.List;
import java.util.Set;

import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.tag.Entity;

import org.junit.Test;

public class BNiagaraSystemIndexImportTest
{
  /**
   * The anonymous extension reads this on each run, so changing it between execute calls changes
   * the cap on the same job.
   */
  private int limit = Integer.MAX_VALUE;

  private static List<Entity> entities(final BString station)
  {
    return List.of(new Entity("h:1", Set.of("point"), station), new Entity("h:2", Set.of("point", "equip"), station));
  }

  private static BNiagaraSystemIndexImport importFrom(final BNiagaraSystemIndexDeviceExt ext)
  {
    final BNiagaraStation station = Sys.services.get("NiagaraNetwork").add("Remote", new BNiagaraStation());
    // The entities are seeded with a null station, and the first assertion expects the import to
    // stamp them with BString Remote.
    station.getClientConnection().data.entities.addAll(entities(null));
    return station.add("ext", ext).add("import", new BNiagaraSystemIndexImport());
  }

  @Test
  public void importsWithinTheLicensedLimit() throws Exception
  {
    final BNiagaraSystemIndexImport job = importFrom(new BNiagaraSystemIndexDeviceExt()
    {
      @Override
      public int checkLicenseForIndexing()
      {
        return limit;
      }
    });
    assertEquals("Import the system index of Remote", job.getIndexDescription(null));
    job.execute().get();
    assertEquals(entities(BString.make("Remote")), systemDb.get("Remote"));
    assertEquals("", job.getFaultCause());
    // A cap of 1 against 2 entities keeps one entity, and the fault cause carries the station, the
    // count found and the cap as Remote, 2, 1.
    limit = 1;
    job.execute().get();
    assertEquals(1, systemDb.get("Remote").size());
    assertEquals("systemIndex.exceededEntityLimit[Remote, 2, 1]", job.getFaultCause());
    // A cap equal to the entity count clears the fault, so a count that meets the limit passes.
    limit = 2;
    job.execute().get();
    assertEquals(2, systemDb.get("Remote").size());
    assertEquals("", job.getFaultCause());
  }

  @Test
  public void refusesWithoutALicence()
  {
    final BNiagaraSystemIndexImport job = importFrom(new BNiagaraSystemIndexDeviceExt());
    // Without a licence, execute returns null instead of a future, and the fault cause is already
    // set when it returns.
    assertNull(job.execute());
    assertNotEquals("", job.getFaultCause());
  }
}
