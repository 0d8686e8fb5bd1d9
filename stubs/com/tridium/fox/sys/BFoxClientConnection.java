/** Stand-in. */
package com.tridium.fox.sys;

import com.tridium.fox.sys.data.BDataChannel;

import java.util.HashSet;
import java.util.Set;

import javax.baja.sys.Type;

public class BFoxClientConnection
{
  public interface Channels { Object get(String name, Type type); }

  public final BDataChannel data = new BDataChannel();
  private final Set<Object> holders = new HashSet<>();
  public void engageNoRetry(Object holder) { holders.add(holder); }
  public void disengage(Object holder) { holders.remove(holder); }
  public boolean isEngaged(Object holder) { return holders.contains(holder); }
  public Channels getChannels() { return (name, type) -> data; }
}
