/*
 * Plain data holder: the bounds min and max, with the specifiers they apply to; it has no
 * behaviour.
 */
package fi.valrano.app.menu2;

import java.util.List;

/**
 * A group of specifiers of the menu, with the least and most that may be chosen, as the server
 * sends it.
 */
public class SpecifierGroup {
    public int min;
    public int max;
    public List<Specifier> specifiers;
}
