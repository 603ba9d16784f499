/*
 * SharedPreferences type that redeclares getStringSet and adds no members of its own.
 */
package fi.valrano.app.util2;

import android.content.SharedPreferences;

import java.util.Set;

public interface SharedPrefs extends SharedPreferences
{
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue);
}
