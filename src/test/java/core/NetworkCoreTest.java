/*
 * Sends a multipart request through the app's shared client to a server at GlobalAccess.baseUrl
 * and checks the ApiResult handed to the listener. send idles the main looper while it polls, so a
 * listener posted there can run. One test checks that a master-data reply is parsed and stored.
 * The other checks that a failed reply and an unreachable server become Failure results with their
 * codes.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnelio.scm.application.GlobalAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.loader.ConfigQueryTask;
import app.model3.ServiceMaster;
import result.ApiResult;
import standin.StandInServer;

/** The shared client sends through GlobalAccess.baseUrl and hands the per-tag parser's result to the listener. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {
    /**
     * Only the path matters here: the test's hit count shows the request reached the server at
     * baseUrl.
     */
    private static final String MASTER_DATA = "https://api.example/API/UserLogin/GetMasterDataStatus";
    private StandInServer server;
    private GlobalAccess app;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // The running application is GlobalAccess, so setting baseUrl on it redirects the client
        // the tests use.
        app = (GlobalAccess) RuntimeEnvironment.getApplication();
        app.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ApiResult<?> send(String url, String tag) throws InterruptedException {
        AtomicReference<ApiResult<?>> received = new AtomicReference<>();
        app.getApiClient().postMultipart(url, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(),
                (t, result) -> received.set(result), tag, new api.response2.ApiResponseParser(), 1, Collections.emptyMap(), false);
        // Up to 400 rounds of 10 ms, about four seconds, each idling the main looper so the
        // listener can run.
        for (int i = 0; i < 400 && received.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer for " + tag, received.get());
        return received.get();
    }

    @Test
    public void masterDataIsParsedAndStored() throws Exception {
        ApiResult<?> result = send(MASTER_DATA, "GET_MASTER_URL_TAG");
        assertTrue(result instanceof ApiResult.Success);
        List<?> masters = (List<?>) ((ApiResult.Success<?>) result).data;
        assertTrue(masters.size() > 0);
        ServiceMaster first = (ServiceMaster) masters.get(0);
        // the handler stored each row before handing the list on
        assertEquals(first.getLastUpdated(), Executors.newSingleThreadExecutor().submit(new ConfigQueryTask(first.getMasterId(), 3)).get());
        assertEquals(1, server.hits("/API/UserLogin/GetMasterDataStatus"));
    }

    @Test
    public void serverAndConnectionFailuresBecomeTheirCodes() throws Exception {
        // failNext makes the next request to this path fail at the server, which must arrive as
        // code 101.
        server.failNext("/API/UserLogin/GetMasterDataStatus");
        ApiResult<?> failed = send(MASTER_DATA, "GET_MASTER_URL_TAG");
        assertTrue(failed instanceof ApiResult.Failure);
        assertEquals(101, failed.code);

        // With the server stopped, the connection fails, which must arrive as code 102.
        server.stop();
        ApiResult<?> unreachable = send(MASTER_DATA, "GET_MASTER_URL_TAG");
        assertTrue(unreachable instanceof ApiResult.Failure);
        assertEquals(102, unreachable.code);
        // A new server is started so that the @After stop has a running server to stop.
        server = StandInServer.start(0);
    }
}
