/** Stand-in: each query streams the listed remote entities whose tags hold it. */
package com.tridium.fox.sys.data;

import com.tridium.nd.util.BNiagaraRemoteQueryFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.baja.sys.Type;
import javax.baja.tag.Entity;

public class BDataChannel
{
  public static final Type TYPE = new Type(BDataChannel.class);
  public final List<Entity> entities = new ArrayList<>();

  public Stream<Entity> resolveEntities(String[] queries, int offset, int limit, BNiagaraRemoteQueryFilter[] filters, BNiagaraRemoteQueryFilter[] relations)
  {
    return Arrays.stream(queries).flatMap(query -> entities.stream().filter(e -> e.tags().contains(query)));
  }

  public List<Entity> resolveEntitiesToList(String[] queries, int offset, int limit, BNiagaraRemoteQueryFilter[] filters, BNiagaraRemoteQueryFilter[] relations)
  {
    return resolveEntities(queries, offset, limit, filters, relations).toList();
  }
}
