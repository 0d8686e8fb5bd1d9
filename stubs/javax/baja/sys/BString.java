/** Stand-in. */
package javax.baja.sys;

public record BString(String value) implements BValue
{
  public static BString make(String value) { return new BString(value); }
}
