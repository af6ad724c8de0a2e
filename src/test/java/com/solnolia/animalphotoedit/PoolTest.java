package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import app.font.a_2;
import app.font.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 10: pools make objects when empty, empty lists on release and flag released objects. */
@RunWith(RobolectricTestRunner.class)
public class PoolTest {

    static class Item implements a_2.d {
        final d.b_2 state = new d.b_2();

        @Override
        public d d() {
            return state;
        }
    }

    @Test
    public void poolsMakeResetAndFlag() {
        Pools.Pool<List<String>> lists = a_2.a();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());

        Pools.Pool<Item> items = a_2.a(2, Item::new);
        Item item = items.acquire();
        item.state.a();
        items.release(item);
        assertThrows(IllegalStateException.class, item.state::a);
        assertSame(item, items.acquire());
        item.state.a();
    }
}
