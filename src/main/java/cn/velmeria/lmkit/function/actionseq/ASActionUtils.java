/*
 * Composes ASAction steps. chain nests a second step inside the first step's completion callback,
 * and asSeq folds a list through then(). asSpawn starts every listed step with one input and
 * gathers their results by index. An error goes straight to the outer callback, and the later
 * steps of a chain never start.
 */
package cn.velmeria.lmkit.function.actionseq;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds sequences (one step after another) and spawns (steps side by side) of actions.
 */
public final class ASActionUtils {

    private ASActionUtils() {
    }

    /**
     * The second step starts from the first step's onComplete, so it runs on whichever thread the
     * first step reports on.
     */
    static <I, M, O> ASAction<I, O> chain(final ASAction<I, M> first, final ASAction<? super M, O> second) {
        return new ASAction<I, O>() {
            @Override
            public void run(final ASCallback<O> callback, I input) {
                first.run(new ASCallback<M>() {
                    @Override
                    public void onComplete(M result) {
                        second.run(callback, result);
                    }

                    @Override
                    public void onError(Object error) {
                        callback.onError(error);
                    }
                }, input);
            }
        };
    }

    public static <I, O> ASAction<I, O> asSeq(ASAction<I, O> action) {
        return action;
    }

    /**
     * The actions run one after another, each getting the previous one's result; the first error
     * stops the sequence. An empty list completes at once with its input.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ASAction asSeq(List<? extends ASAction> actions) {
        if (actions == null || actions.isEmpty()) {
            return new ASAction() {
                @Override
                public void run(ASCallback callback, Object input) {
                    callback.onComplete(input);
                }
            };
        }
        // Folds left: for a, b, c this builds (a.then(b)).then(c), so a's output feeds b and b's
        // output feeds c.
        ASAction result = actions.get(0);
        for (int i = 1; i < actions.size(); i++) {
            result = result.then(actions.get(i));
        }
        return result;
    }

    /**
     * The actions all start at once with the same input. The spawn completes, with the list of
     * their results, when all have completed; the first error is reported instead, once.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ASAction asSpawn(List<? extends ASAction> actions) {
        // The list is copied when the spawn is built, so later changes to the caller's list do not
        // change what runs; a null list throws here.
        final List<ASAction> copy = new ArrayList<>(actions);
        return new ASAction() {
            @Override
            public void run(final ASCallback callback, Object input) {
                final int count = copy.size();
                if (count == 0) {
                    callback.onComplete(new ArrayList<>());
                    return;
                }
                // These are made fresh on each run, so one spawn can be run again; one-element
                // arrays let the anonymous callbacks update them.
                final Object[] results = new Object[count];
                final int[] done = {0};
                final boolean[] failed = {false};
                for (int i = 0; i < count; i++) {
                    final int index = i;
                    copy.get(i).run(new ASCallback() {
                        @Override
                        public void onComplete(Object result) {
                            boolean all;
                            // The flag check, the store and the count share one lock, so only one
                            // completion can see the count reach its total.
                            synchronized (results) {
                                if (failed[0]) {
                                    return;
                                }
                                results[index] = result;
                                all = ++done[0] == count;
                            }
                            // The list keeps the order of the actions: if three actions finish in
                            // the order 2, 0, 1, the list is still r0, r1, r2.
                            if (all) {
                                List<Object> list = new ArrayList<>();
                                for (Object r : results) {
                                    list.add(r);
                                }
                                callback.onComplete(list);
                            }
                        }

                        @Override
                        public void onError(Object error) {
                            // Once the flag is set, later errors are dropped and later completions
                            // stop counting, so the callback hears at most one error and no
                            // completion after it.
                            synchronized (results) {
                                if (failed[0]) {
                                    return;
                                }
                                failed[0] = true;
                            }
                            callback.onError(error);
                        }
                    }, input);
                }
            }
        };
    }
}
