package unnamed;

/** Callback interface invoked on completion. */
public interface Callback4
{

    /** Method called on completion. */
    public void onComplete();

}
