/*
 * Tests a store that writes one object to a file on a worker thread and reads it back
 * asynchronously. The store keeps its state in a Bundle, so a new store for the same file name can
 * restore that state and read the data. The helpers wait for the worker thread and then drain the
 * main looper, so callbacks posted to the main thread have run before any assertion. The tests
 * check that the stored object is answered once, that later reads answer null, and that changing
 * the bytes saved under "dtsMac" yields null and removes the file.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedDtoStoreTest {

    /**
     * A plain data object with public fields, used as the stored value.
     */
    public static class Order {
        public String handle;
        public int total;
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The null check means a call that started no thread still gets its main-looper callbacks run.
     */
    private static void finish(EncryptedDtoStore.WorkerHandle handle) throws InterruptedException {
        if (handle != null) handle.getThread().join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * readAsync answers through its callback. Collecting the answers in a list also shows how many
     * times the callback ran.
     */
    private static List<Order> read(EncryptedDtoStore store) throws InterruptedException {
        List<Order> results = new ArrayList<>();
        finish(store.readAsync(Order.class, results::add));
        return results;
    }

    @Test
    public void aStoredOrderSurvivesRecreationAndIsReadOnce() throws Exception {
        Order order = new Order();
        order.handle = "h-1";
        order.total = 1250;
        EncryptedDtoStore first = new EncryptedDtoStore(context, "order.dat");
        // The callback is a Kotlin function, so it returns kotlin.Unit. The write has finished
        // before saveState is called.
        finish(first.writeAsync(order, () -> kotlin.Unit.INSTANCE));
        Bundle saved = new Bundle();
        first.saveState(saved);

        EncryptedDtoStore recreated = new EncryptedDtoStore(context, "order.dat");
        recreated.restoreState(saved);
        List<Order> results = read(recreated);
        assertEquals(1, results.size());
        assertEquals("h-1", results.get(0).handle);
        assertEquals(1250, results.get(0).total);

        // A third store restored from the same bundle gets null, because the earlier read already
        // consumed the stored object.
        EncryptedDtoStore again = new EncryptedDtoStore(context, "order.dat");
        again.restoreState(saved);
        List<Order> second = read(again);
        assertEquals(1, second.size());
        assertNull(second.get(0));
    }

    @Test
    public void aTamperedStoreAnswersNullAndDropsTheFile() throws Exception {
        Order order = new Order();
        order.handle = "h-2";
        EncryptedDtoStore first = new EncryptedDtoStore(context, "tampered.dat");
        finish(first.writeAsync(order, () -> kotlin.Unit.INSTANCE));
        Bundle saved = new Bundle();
        first.saveState(saved);
        byte[] mac = saved.getByteArray("dtsMac");
        // Flipping the lowest bit of the first byte is enough to make the saved value disagree.
        // The read then answers null once, and the file no longer exists.
        mac[0] ^= 1;
        saved.putByteArray("dtsMac", mac);

        EncryptedDtoStore recreated = new EncryptedDtoStore(context, "tampered.dat");
        recreated.restoreState(saved);
        List<Order> results = read(recreated);
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertEquals(false, context.getFileStreamPath("tampered.dat").exists());
    }
}
