/*
 * A Transformer that hands each value to a Step. This lets Step implementations such as
 * ModelTransformer and OptionTransformer be used wherever a Transformer is expected.
 */
package fi.valrano.app.transform;

public class DelegatingTransformer implements Transformer
{

    public final Step delegate;

    public DelegatingTransformer(Step delegate)
    {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object apply(Object from)
    {
        return delegate.apply(from);
    }

    public interface Step
    {

        Object apply(Object from);
    }
}
