/*
 * Maps a list element by element with another Transformer, returning a new ArrayList of the
 * results. The result has one item per input, in the same order.
 */
package fi.valrano.app.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the given transformer to each item of a list.
 */
public class ListTransformer implements Transformer
{

    public final Transformer mapper;

    public ListTransformer(Transformer mapper)
    {
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object from)
    {
        // The input must be a List, or the cast throws ClassCastException; a null input fails in
        // the loop.
        return mapAll((List<?>) from);
    }

    @SuppressWarnings( { "unchecked", "rawtypes" })
    public List mapAll(List from)
    {
        // A fresh list is always built and the input is left as it is; an empty input gives an
        // empty list.
        List to = new ArrayList();
        for (Object fromItem : from) {
            Object toItem = mapper.apply(fromItem);
            to.add(toItem);
        }
        return to;
    }
}
