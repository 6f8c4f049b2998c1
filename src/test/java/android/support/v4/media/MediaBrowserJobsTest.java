/*
 * Checks that a children-changed notice for one parent reloads children only for subscriptions
 * whose options match, through both ServiceImpl and ServiceBinderImpl. It also tests the option
 * comparison on page and page size. Each connection is keyed by a fresh Binder in the service's
 * connection map, and its callback records the connection name, loaded children and page.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;

import functions.ObjectPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mediaservice.BrowserService;
import mediaservice.Connection;
import mediaservice.ServiceBinderImpl;
import mediaservice.ServiceImpl;
import mediautil.OptionsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserJobsTest {
    private static final String PAGE = "android.media.browse.extra.PAGE";
    private final List<String> received = new ArrayList<>();
    private final BrowserService service = new BrowserService() {
        @Override
        public List<?> onLoadChildren(String parentId, Bundle subscriptionOptions) {
            // Echoes the parent id and page, so the received text shows which options each reload
            // used.
            return Arrays.asList(parentId + "/" + subscriptionOptions.getInt(PAGE));
        }
    };

    private static Bundle page(int page) {
        Bundle options = new Bundle();
        options.putInt(PAGE, page);
        options.putInt("android.media.browse.extra.PAGE_SIZE", 10);
        return options;
    }

    private void connect(String name, String parentId, Bundle... subscriptions) {
        Connection connection = new Connection((parent, children, subscriptionOptions, options) ->
                received.add(name + " " + children + " " + options.getInt(PAGE)));
        List<ObjectPair> list = new ArrayList<>();
        for (Bundle options : subscriptions) {
            list.add(new ObjectPair(new Binder(), options));
        }
        connection.subscriptions.put(parentId, list);
        service.connections.put(new Binder(), connection);
    }

    private void checkChildrenChanged(Runnable job) {
        // Connection a subscribes to root with pages 1, 2 and 1, and b to another parent. A root
        // notice with page 1 should reach only a's two page-1 subscriptions: two identical
        // entries, none for b.
        connect("a", "root", page(1), page(2), page(1));
        connect("b", "other", page(1));
        job.run();
        assertEquals(Arrays.asList("a [root/1] 1", "a [root/1] 1"), received);
    }

    @Test
    public void childrenReloadThroughServiceImpl() {
        checkChildrenChanged(new g_2(new ServiceImpl(service), "root", page(1), 4));
    }

    @Test
    public void childrenReloadThroughServiceBinderImpl() {
        checkChildrenChanged(new g_2(new ServiceBinderImpl(service), "root", page(1), 5));
    }

    @Test
    public void optionsMatchOnPageAndPageSize() {
        assertFalse(OptionsUtils.sameOptions(page(1), page(2)));
        Bundle larger = page(1);
        larger.putInt("android.media.browse.extra.PAGE_SIZE", 20);
        assertFalse(OptionsUtils.sameOptions(page(1), larger));
        // A null Bundle counts as equal to an empty one, but not to one that sets a page.
        assertTrue(OptionsUtils.sameOptions(null, new Bundle()));
        assertFalse(OptionsUtils.sameOptions(null, page(1)));
    }
}
