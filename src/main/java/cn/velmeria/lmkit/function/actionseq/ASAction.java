package cn.velmeria.lmkit.function.actionseq;

/**
 * One asynchronous step: takes an input and reports its output, or an error, to the callback.
 * Steps chain with then(), each one's output becoming the next one's input.
 */
public abstract class ASAction<I, O> {

    public abstract void run(ASCallback<O> callback, I input);

    /**
     * This step followed by the next one, as one step.
     */
    public <N> ASAction<I, N> then(ASAction<? super O, N> next) {
        return ASActionUtils.chain(this, next);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ASAction next(ASAction action) {
        return then(action);
    }

    /**
     * Runs the step with no input.
     */
    public void start(ASCallback<O> callback) {
        run(callback, null);
    }
}
