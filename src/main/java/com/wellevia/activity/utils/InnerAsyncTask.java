/*
 * Runs a task's doInBackground on a worker thread and delivers progress and the result on a
 * Looper's thread, with a status field allowing each task to run once. executeOnExecutor moves
 * status from PENDING to RUNNING, calls onPreExecute on the caller's thread, stores the params in
 * the worker and hands the FutureTask to an executor. The worker posts its result through the
 * handler in a finally block. The future's done() posts a result only if the worker never started,
 * as when the task is cancelled before it runs. The handler then calls finish, which picks
 * onCancelled or onPostExecute and sets FINISHED; by default tasks pass through a serial executor
 * that feeds a shared pool one at a time.
 */
package com.wellevia.activity.utils;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class InnerAsyncTask<Params, Progress, Result> {
    private static final String TAG = "InnerAsyncTask";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core threads are the CPU count minus one, clamped to 2..4: 8 CPUs give min(7, 4) = 4, and 2
     * CPUs give max(2, 1) = 2. The maximum is 2 * CPUs + 1, e.g. 17 on 8 CPUs.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadId = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "InnerAsyncTask #" + this.threadId.getAndIncrement());
        }
    };

    /**
     * Holds at most 128 waiting tasks. ThreadPoolExecutor adds threads beyond the core size only
     * once this queue is full, and rejects work when both the queue and the maximum thread count
     * are full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(128);
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;
    /**
     * volatile so that a change made by setDefaultExecutor on one thread is seen by execute calls
     * on other threads.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
    private static InternalHandler sMainHandler;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        // Lets even core threads end after 30 idle seconds, so the pool can shrink to no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    private final WorkerTask<Params, Result> worker;
    private final FutureTask<Result> future;
    private final Handler handler;
    private volatile Status status = Status.PENDING;
    /**
     * Set by cancel and also by the worker when doInBackground throws, so a failed task finishes
     * through onCancelled rather than onPostExecute.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Marks that the worker's call started; done() checks it so the result is posted by either the
     * worker or done(), not both.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    public InnerAsyncTask() {
        this((Looper) null);
    }

    public InnerAsyncTask(Handler handler) {
        this(handler != null ? handler.getLooper() : null);
    }

    public InnerAsyncTask(Looper callbackLooper) {
        // A null looper or the main looper shares one lazily created main-thread handler; any
        // other looper gets its own handler, so callbacks run on that looper's thread.
        this.handler = callbackLooper != null && callbackLooper != Looper.getMainLooper() ? new InnerAsyncTask.InternalHandler(callbackLooper) : getMainHandler();
        this.worker = new WorkerTask<Params, Result>() {
            public Result call() throws Exception {
                InnerAsyncTask.this.taskInvoked.set(true);
                Result result = null;

                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    result = InnerAsyncTask.this.doInBackground(this.params);
                    Binder.flushPendingCommands();
                } catch (Throwable throwable) {
                    InnerAsyncTask.this.cancelled.set(true);
                    throw throwable;
                } finally {
                    // Posting in finally means a throwing doInBackground still posts the result as
                    // it stands (null if doInBackground threw). The handler then calls onCancelled
                    // because cancelled was set just above.
                    InnerAsyncTask.this.postResult(result);
                }

                return result;
            }
        };
        this.future = new FutureTask<Result>(this.worker) {
            protected void done() {
                try {
                    // get() returns at once here because done() runs after completion. A cancelled
                    // future throws CancellationException instead, which posts null only if the
                    // worker never started.
                    InnerAsyncTask.this.postResultIfNotInvoked(this.get());
                } catch (InterruptedException e) {
                    Log.w(TAG, e);
                } catch (ExecutionException e) {
                    // An exception from doInBackground reaches here wrapped, and is rethrown as a
                    // RuntimeException on the thread that ran the future.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    InnerAsyncTask.this.postResultIfNotInvoked(null);
                }

            }
        };
    }

    private void finish(Result result) {
        // Runs on the handler's looper thread, and status becomes FINISHED only after the chosen
        // callback returns.
        if(this.isCancelled()) {
            this.onCancelled(result);
        } else {
            this.onPostExecute(result);
        }

        this.status = Status.FINISHED;
    }

    /**
     * Runs a plain Runnable on the current default executor, which is serial unless
     * setDefaultExecutor replaced it.
     */
    public static void execute(Runnable command) {
        sDefaultExecutor.execute(command);
    }

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    private Handler getHandler() {
        return this.handler;
    }

    private static Handler getMainHandler() {
        // The class-level lock makes concurrent constructors create a single main handler.
        synchronized(InnerAsyncTask.class) {
            if(sMainHandler == null) {
                sMainHandler = new InnerAsyncTask.InternalHandler(Looper.getMainLooper());
            }

            return sMainHandler;
        }
    }

    private Result postResult(Result result) {
        // The result is wrapped in a one-element array so that it shares TaskResult with progress
        // messages; handleMessage reads data[0].
        Message message = this.getHandler().obtainMessage(MESSAGE_POST_RESULT, new InnerAsyncTask.TaskResult(this, new Object[]{result}));
        message.sendToTarget();
        return result;
    }

    private void postResultIfNotInvoked(Result result) {
        boolean wasTaskInvoked = this.taskInvoked.get();
        if(!wasTaskInvoked) {
            this.postResult(result);
        }

    }

    public final InnerAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params ... params) {
        // A task runs at most once: RUNNING or FINISHED throws IllegalStateException, so each run
        // needs a new instance.
        if(this.status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        this.status = Status.RUNNING;
        // onPreExecute runs on the calling thread before the params are stored and the future is
        // queued, so it always precedes background work.
        this.onPreExecute();
        this.worker.params = params;
        exec.execute(this.future);
        return this;
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    protected abstract Result doInBackground(Params ... params);

    /**
     * The flag is set before the future is cancelled so that done() and finish treat the task as
     * cancelled. Returns false if the future had already completed.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final InnerAsyncTask<Params, Progress, Result> execute(Params ... params) {
        return this.executeOnExecutor(sDefaultExecutor, params);
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress ... values) {
    }

    protected void onCancelled(Result result) {
        // By default onCancelled forwards to onAfterPostExecute, so a subclass that overrides it
        // without calling super drops that call.
        this.onAfterPostExecute();
    }

    public final Status getStatus() {
        return this.status;
    }

    protected final void publishProgress(Progress ... values) {
        // Progress is dropped once the task is cancelled; otherwise onProgressUpdate runs later on
        // the handler's thread.
        if(!this.isCancelled()) {
            this.getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new InnerAsyncTask.TaskResult(this, values)).sendToTarget();
        }

    }

    protected void onAfterPostExecute() {
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks;
        Runnable active;

        private SerialExecutor() {
            this.tasks = new ArrayDeque();
        }

        /**
         * Takes the next wrapped task and hands it to the shared pool. active stays null when the
         * queue is empty, so the next execute call restarts the chain.
         */
        protected synchronized void scheduleNext() {
            this.active = this.tasks.poll();
            if(this.active != null) {
                THREAD_POOL_EXECUTOR.execute(this.active);
            }

        }

        public synchronized void execute(final Runnable command) {
            // Each command is wrapped so that it schedules its successor when it ends or throws.
            // This keeps one command from this executor running at a time, in submission order.
            this.tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }

                }
            });
            // Only starts the chain when nothing is active; otherwise the running wrapper picks
            // this command up when it finishes.
            if(this.active == null) {
                this.scheduleNext();
            }

        }
    }

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED;
    }

    private static class TaskResult<Data> {
        final InnerAsyncTask task;
        final Data[] data;

        TaskResult(InnerAsyncTask task, Data ... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            // msg.obj is the TaskResult built by postResult or publishProgress, and msg.what
            // selects finish or onProgressUpdate.
            InnerAsyncTask.TaskResult result = (InnerAsyncTask.TaskResult)msg.obj;
            switch(msg.what) {
                case MESSAGE_POST_RESULT:
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
            }
        }
    }

    private abstract static class WorkerTask<Params, Result> implements Callable<Result> {
        /**
         * Set by executeOnExecutor before the future is queued, and read by call on a pool thread.
         */
        Params[] params;
    }
}
