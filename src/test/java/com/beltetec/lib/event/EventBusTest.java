/*
 * Exercises the event bus through its helper classes. GlobalEventRegistrar registers listeners on
 * the global bus and GlobalEventSender dispatches there synchronously. EventSender wraps its own
 * EventBus and can also dispatch on a pool thread. Recorder notes which listener ran, the event's
 * result and the thread it ran on. The tests check call order, duplicate and removed
 * registrations, that the result is the sender's source, and that onFinished is called.
 */
package com.beltetec.lib.event;

import static org.junit.Assert.*;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventBus;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.utils.EventSender;
import com.beltetec.lib.event.utils.GlobalEventRegistrar;
import com.beltetec.lib.event.utils.GlobalEventSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Sync and async dispatch, registrars, global bus. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * A listener that appends its tag to a shared list, so the call order across several listeners
     * can be asserted.
     */
    static class Recorder implements EventListener {
        final String tag;
        final List<String> log;
        /**
         * An array so the value can be read after onEvent returns. It holds event.getResult(),
         * which the tests expect to be the dispatch source.
         */
        final Object[] result = new Object[1];
        /**
         * Written on the dispatching thread and read by the test thread, which in the async test
         * are different threads.
         */
        volatile String thread;

        Recorder(String tag, List<String> log) {
            this.tag = tag;
            this.log = log;
        }

        @Override
        public void onEvent(Event event) {
            log.add(tag);
            result[0] = event.getResult();
            thread = Thread.currentThread().getName();
        }
    }

    @Test
    public void syncDispatchOnGlobalBusInOrderWithSourceAndUnregistering() {
        List<String> log = new ArrayList<>();
        Recorder a = new Recorder("a", log), b = new Recorder("b", log), c = new Recorder("c", log);
        GlobalEventRegistrar registrar = new GlobalEventRegistrar();
        registrar.registerEvent("sync", a);
        registrar.registerEvent("sync", b);
        registrar.registerEvent("sync", c);
        registrar.registerEvent("sync", a); // a pair is registered once
        // Removing b leaves a and c, so the dispatch below must log exactly a and then c.
        registrar.unRegisterEvent("sync", b);
        Object source = new Object();
        final boolean[] finished = new boolean[1];
        Event event = new Event("sync", "data") {
            @Override
            protected void onFinished() {
                finished[0] = true;
            }
        };

        // The source object given to the sender becomes every listener's event result. onFinished
        // has already run when dispatchEvent returns.
        new GlobalEventSender(source).dispatchEvent(event);

        assertEquals(List.of("a", "c"), log);
        assertSame(source, a.result[0]);
        assertSame(source, c.result[0]);
        assertTrue(finished[0]);
        assertEquals(Thread.currentThread().getName(), a.thread);

        // Clears every registration made through this registrar. The following dispatch reaches no
        // recorder, so the log stays at two entries.
        registrar.removeAllEvents();
        new GlobalEventSender().dispatchEvent(new Event("sync"));
        assertEquals(2, log.size());
    }

    @Test
    public void asyncDispatchRunsOnThePoolThenFinishes() throws Exception {
        List<String> log = new ArrayList<>();
        Recorder a = new Recorder("a", log);
        // A private bus rather than the global one, so registrations here stay apart from the
        // other test's.
        EventSender sender = new EventSender(new EventBus());
        sender.registerEvent("async", a);
        final CountDownLatch done = new CountDownLatch(1);

        sender.dispatchEventAsync(new Event("async") {
            @Override
            protected void onFinished() {
                done.countDown();
            }
        });

        // The latch opens only when onFinished runs after the async dispatch. The 5 s limit bounds
        // the wait.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("a"), log);
        assertSame(sender, a.result[0]);
        // Executors name their default threads "pool-N-thread-M", so this shows the listener ran
        // on an executor thread. The thread name is the failure message.
        assertTrue(a.thread, a.thread.startsWith("pool-"));
    }
}
