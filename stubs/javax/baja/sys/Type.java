/** Stand-in. */
package javax.baja.sys;

public record Type(Class<?> type)
{
  public String getModule() { return type.getPackageName().substring(type.getPackageName().lastIndexOf('.') + 1); }
}
