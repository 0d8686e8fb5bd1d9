/** Stand-in. */
package javax.baja.sys;

public record BIcon(String image)
{
  public static BIcon std(String image) { return new BIcon(image); }
  public static BIcon make(BIcon base, BIcon badge) { return new BIcon(base.image + "+" + badge.image); }
}
