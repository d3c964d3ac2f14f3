/*
 * Creates a fixed pool of four threads named UserCard#n over an unbounded queue; it is handed to a
 * synchronized lazy that builds it once, on first use.
 */
package common.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserCardExecutorFactory extends Lambda<ExecutorService> implements Function0<ExecutorService> {
    public static final UserCardExecutorFactory INSTANCE = new UserCardExecutorFactory();

    UserCardExecutorFactory() {
        super(0);
    }

    @Override
    public final ExecutorService invoke() {
        return Executors.newFixedThreadPool(SIZE, new NamedThreadFactory("UserCard"));
    }

    private static final int SIZE = 4;
}
