/*
 * Declares four no-argument callback hooks for implementers to provide.
 */
package callbacks;

public interface Callbacks {
    void callFirst();

    void callSecond();

    void callThird();

    void callFourth();
}
