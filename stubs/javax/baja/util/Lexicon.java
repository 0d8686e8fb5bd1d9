/** Stand-in: texts come from the module's properties file, else the key and its arguments. */
package javax.baja.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.baja.sys.Context;

public record Lexicon(String module)
{
  public static Lexicon make(String module) { return new Lexicon(module); }
  public static Lexicon make(String module, Context cx) { return new Lexicon(module); }

  public String getText(String key, Object[] args)
  {
    try { return MessageFormat.format(ResourceBundle.getBundle(module).getString(key), args); }
    catch (MissingResourceException e) { return key + Arrays.toString(args); }
  }
}
