/*
 * Maps numeric store levels to display strings taken from four string-array resources, one per
 * form. The arrays are read lazily on the first lookup and kept for the formatter's lifetime, and
 * every public lookup goes through the same one-based index conversion and bounds check.
 */
package fi.valrano.app.restaurant;

import android.content.Context;

import fi.valrano.app.R;

/**
 * Used to get proper Strings of store level names in different Locale and/or forms (e.g. allative
 * and adessive).
 */
public class LevelNameFormatter {

    public final Context context;

    public String[] levelNames;

    public String[] levelNamesWithPostfix;

    public String[] levelNamesAllative;

    public String[] levelNamesAdessive;

    public LevelNameFormatter(final Context context) {
        this.context = context;
    }


    /**
     * A null level yields an empty string without touching resources; true selects the
     * levelNamesWithPostfix array, false the plain one.
     */
    public String formatLevel(final Integer level, final boolean capitalizePrefix) {
        if (level == null) {
            return "";
        }
        loadNames();
        return lookup(capitalizePrefix ? levelNamesWithPostfix : levelNames, level);
    }

    public String getAdessiveName(final int level) {
        loadNames();
        return lookup(levelNamesAdessive, level);
    }


    public String getAllativeName(final int level) {
        loadNames();
        return lookup(levelNamesAllative, level);
    }

    public String lookup(final String[] names, final int i) {
        final int index = toIndex(i);

        // Levels are one-based: level 1 reads index 0, while level 0, negative levels or a level
        // past the array length return an empty string.
        if (index >= 0 && index < names.length) {
            return names[index];
        }
        return "";
    }

    public int toIndex(int i) {
        return i - 1;
    }

    public final void loadNames() {
        // Only levelNames is tested, so all four arrays load together on the first call.
        if (this.levelNames == null) {
            this.levelNames = context.getResources().getStringArray(R.array.levelNames);
            this.levelNamesWithPostfix =
                    context.getResources().getStringArray(R.array.levelNamesWithPostfix);
            this.levelNamesAllative =
                    context.getResources().getStringArray(R.array.levelNamesAllative);
            this.levelNamesAdessive =
                    context.getResources().getStringArray(R.array.levelNamesAdessive);
        }
    }


}
