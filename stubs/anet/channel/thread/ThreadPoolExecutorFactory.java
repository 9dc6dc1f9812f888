// Stand-in for the Alibaba networking SDK (anet.channel): its shared thread pools (a priority pool
// and a scheduler).
package anet.channel.thread;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPoolExecutorFactory {

    /** Lower values run first. */
    public static class Priority {
        public static final int HIGH = 0;
        public static final int NORMAL = 1;
        public static final int LOW = 9;
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private static final ThreadPoolExecutor PRIORITY_EXECUTOR = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory("anet-priority"));

    private static final ScheduledExecutorService SCHEDULER = new ScheduledThreadPoolExecutor(1,
            new NamedThreadFactory("anet-scheduled"));

    static {
        PRIORITY_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /** Queues the task; among waiting tasks the lower priority value runs first, then the older. */
    public static Future<?> submitPriorityTask(Runnable task, int priority) {
        PriorityTask<?> future = new PriorityTask<>(task, priority, SEQUENCE.incrementAndGet());
        PRIORITY_EXECUTOR.execute(future);
        return future;
    }

    public static Future<?> submitScheduledTask(Runnable task, long delay, TimeUnit unit) {
        return SCHEDULER.schedule(task, delay, unit);
    }

    private static class PriorityTask<V> extends FutureTask<V> implements Comparable<PriorityTask<?>> {
        final int priority;
        final long sequence;

        PriorityTask(Runnable task, int priority, long sequence) {
            super(task, null);
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(PriorityTask<?> other) {
            if (priority != other.priority) {
                return Integer.compare(priority, other.priority);
            }
            return Long.compare(sequence, other.sequence);
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
