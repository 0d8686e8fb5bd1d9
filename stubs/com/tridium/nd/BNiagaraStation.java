/** Stand-in. */
package com.tridium.nd;

import com.tridium.fox.sys.BFoxClientConnection;

import javax.baja.nd.BINiagaraStation;
import javax.baja.sys.BComponent;

public class BNiagaraStation extends BComponent implements BINiagaraStation
{
  private final BFoxClientConnection clientConnection = new BFoxClientConnection();
  public String getStationName() { return getName(); }
  public BFoxClientConnection getClientConnection() { return clientConnection; }
}
