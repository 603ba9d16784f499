package fi.valrano.app.util2;

public abstract class IndexUtils
{
    // Wraps value into the inclusive range [min, max].
    public static int wrapIndex(int value, int min, int max)
    {
        int count = max - min + 1;
        // Java's % keeps the sign, e.g. -1 in [0,4] gives -1, and adding 5 then gives 4.
        int normalized = (value - min) % count + min;
        if (normalized < min)
            normalized += count;
        return normalized;
    }
}
