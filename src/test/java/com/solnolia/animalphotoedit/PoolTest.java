/*
 * Checks FactoryPools with two pools. The list pool clears a list on release and hands the same
 * instance back. The simple pool, with capacity 2 and a factory, marks an object released on
 * release and clears the mark when it is acquired again.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import app.font.FactoryPools;
import app.font.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Pools make objects when empty, empty lists on release and flag released objects. */
@RunWith(RobolectricTestRunner.class)
public class PoolTest {

    /**
     * A poolable whose verifier the pool flips on release and acquire; the test reads it through
     * state.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier state = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return state;
        }
    }

    @Test
    public void poolsMakeResetAndFlag() {
        Pools.Pool<List<String>> lists = FactoryPools.threadSafeList();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        // Release empties the list, and the next acquire returns that same instance.
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());

        Pools.Pool<Item> items = FactoryPools.simple(2, Item::new);
        Item item = items.acquire();
        item.state.throwIfReleased();
        items.release(item);
        // Once released, throwIfReleased throws IllegalStateException; after the item is acquired
        // again, the check passes once more.
        assertThrows(IllegalStateException.class, item.state::throwIfReleased);
        assertSame(item, items.acquire());
        item.state.throwIfReleased();
    }
}
