/** Stand-in. */
package javax.baja.sys;

public class BComponent implements BValue
{
  String name;
  BComponent parent;
  public Type getType() { return Sys.loadType(getClass()); }
  public String getName() { return name; }
  public BComponent getParent() { return parent; }
  public <T extends BComponent> T add(String name, T child) { child.name = name; child.parent = this; return child; }
}
