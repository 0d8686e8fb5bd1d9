/*
 * Imports the operational index entities of a remote Niagara station into the local system
 * database over the station's fox data channel, capped at a licensed entity count. postExecute
 * checks services and license before handing off to the superclass, and executeIndex repeats the
 * check, engages the client connection, then resolves, converts, de-duplicates and indexes the
 * remote entities. When the cap cuts the import short, executeIndex stores a limit message as the
 * fault cause, and executeOk keeps that message through the superclass reset; lastLimitExceededMsg
 * is the state the two methods share.
 */
package com.tridium.niagaraSystemIndex;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.data.BDataChannel;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.util.BNiagaraRemoteQueryFilter;
import com.tridium.systemIndex.BSystemIndexer;
import com.tridium.systemIndex.SystemIndexLog;

import java.util.List;
import java.util.stream.Stream;

import javax.baja.nd.BINiagaraStation;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.util.IFuture;
import javax.baja.util.Lexicon;

@NiagaraType
public final class BNiagaraSystemIndexImport extends BNiagaraSystemIndexDescriptor
{
  @Override
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BNiagaraSystemIndexImport.class);
  
  @Override
  protected IFuture postExecute(final Action action, final BValue arg, final Context cx)
  {
    try
    {
      // The log argument is null here because no index log exists yet; a failure is reported
      // through executeFail and no future is returned, so the action never reaches the superclass.
      checkLicenseForIndexing(null);
    }catch(Exception e)
    {
      executeFail(e);
      return null;
    }
    return super.postExecute(action, arg, cx);
  }

  protected void executeIndex(final SystemIndexLog log, final Context cx) throws Exception
  {
    // Integer.MAX_VALUE selects the streaming path below, where no count is taken and no limit is
    // applied.
    final int maxEntityCount = checkLicenseForIndexing(log);
    BFoxClientConnection client = null;
    try
    {
      client = (BFoxClientConnection)((BNiagaraStation)getDevice()).getClientConnection();
      BNiagaraSystemIndexDeviceExt.getCategoryService(true);
      BNiagaraSystemIndexDeviceExt.getNiagaraNetwork(true);

      // The connection is engaged with this descriptor as owner, and the finally block disengages
      // it only if this owner still holds it.
      client.engageNoRetry(this);
      final String stationNameStr = ((BINiagaraStation)getDevice()).getStationName();
      final BString stationName = BString.make(stationNameStr);
      final BDataChannel channel = (BDataChannel)client.getChannels().get("data", BDataChannel.TYPE);
      
      Stream<Entity> remoteEntities;
      
      final BNiagaraRemoteQueryFilter[] queryFilters = new BNiagaraRemoteQueryFilter[] { BNiagaraRemoteQueryFilter.make(true, ((BNiagaraSystemIndexDeviceExt)getDeviceExt()).getReceiveExportedIndexFromRemoteStation()) };
      // The value -1 stays in the streaming path, so the check after indexing (-1 > MAX_VALUE) is
      // false and any earlier fault cause is cleared.
      int remoteCount = -1;
    
      if(maxEntityCount == Integer.MAX_VALUE)
      {
        // Entities are converted before distinct(), so duplicates that only match after conversion
        // are dropped too.
        remoteEntities = channel.resolveEntities(getOperationalIndexQueries(), 0, -1, queryFilters, queryFilters).map(e -> BNiagaraSystemIndexDeviceExt.convertRemoteEntity(e, stationName)).distinct();
      }
      else
      {
        // the full list is fetched so the remote entity count can be compared with the licensed limit
        final List<Entity> entitiesList = channel.resolveEntitiesToList(getOperationalIndexQueries(), 0, -1, queryFilters, queryFilters).stream().map(e -> BNiagaraSystemIndexDeviceExt.convertRemoteEntity(e, stationName)).distinct().toList();
        remoteEntities = entitiesList.stream();
        remoteCount = entitiesList.size();
        // For example, with 1200 remote entities and a limit of 1000, only the first 1000 are
        // indexed and the message reports both numbers.
        if(remoteCount > maxEntityCount)
          remoteEntities = remoteEntities.limit(maxEntityCount);
      }
    
      // Try-with-resources closes the stream once indexing finishes or throws.
      try (Stream<Entity> results = remoteEntities)
      {
        BSystemIndexer.systemIndexToSystemDb(stationNameStr, results, log, BNiagaraSystemIndexDeviceExt.SystemIndexContextHolder.INDEX_CONTEXT);
      }

      if (remoteCount > maxEntityCount)
      {
        final String[] msgArgs = new String[] { stationNameStr, Integer.toString(remoteCount), Integer.toString(maxEntityCount) };
        lastLimitExceededMsg = Lexicon.make("systemIndex").getText("systemIndex.exceededEntityLimit", msgArgs);
        // executeOk compares the fault cause against this exact string to decide whether to
        // restore it.
        setFaultCause(lastLimitExceededMsg);
        if (log.isLoggingEnabled())
          log.message("systemIndex", "systemIndex.exceededEntityLimit.noLineFeeds", msgArgs);
      }
       else
      {
        lastLimitExceededMsg = null;
        setFaultCause("");
      } 
      
    }finally
    {
      if(client != null && client.isEngaged(this))
        client.disengage(this);
    }
  }

  @Override
  public void executeOk()
  {
    final String oldFaultCause = getFaultCause(); // save the fault cause before super resets it
    super.executeOk();
    // restore the fault cause if it was the last entity limit message
    if (lastLimitExceededMsg != null && oldFaultCause.equals(lastLimitExceededMsg))
      setFaultCause(oldFaultCause);
  }
  
  protected String getIndexDescription(final Context cx)
  {
    return Lexicon.make(TYPE.getModule(), cx).getText("niagaraSystemIndex.indexImport", new Object[] {getDevice().getName()});
  }
  
  public BIcon getIcon()
  {
    return icon;
  }
  private static final BIcon icon = BIcon.make(BIcon.std("index.png"), BIcon.std("badges/import.png"));
  
  /**
   * This field is volatile so that a write in executeIndex is visible to a thread that later runs
   * executeOk.
   */
  private volatile String lastLimitExceededMsg;
  
  private int checkLicenseForIndexing(final SystemIndexLog log) throws Exception
  {
    BSystemIndexer.checkServicesOperational(log);
    // Returns the maximum entity count the device extension allows, and it can throw if indexing
    // isn't licensed.
    return ((BNiagaraSystemIndexDeviceExt)getDeviceExt()).checkLicenseForIndexing();
  }
}
