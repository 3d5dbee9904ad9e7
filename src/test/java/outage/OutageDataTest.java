package outage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.LiveData;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.outage.model.OutageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import api.request.ApiRequest;
import app.network.TransactionResponse;
import outagemodel.CurrentOutageData;
import standin.OutageRoutes;
import standin.StandInServer;

/** The outage lists the outage screens load, through the app's request stack and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OutageDataTest {
    private static final String CURRENT_URL = "https://outage-api.example/SCM_10.0_s-outage/json/CurrentOutage_EN.json";

    private StandInServer server;
    private OutageViewModel viewModel;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        viewModel = new OutageViewModel();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void loadCurrent() {
        ApiRequest.get$default(viewModel.getRepository(), CURRENT_URL, "OUTAGE_CURRENT_TAG", null, false, false, 0, null, false, 252, null);
    }

    private static <T> T await(LiveData<T> data) {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return data.getValue();
    }

    /** The current outages the list and map show, with the areas' zip codes and affected customers. */
    @Test
    public void currentOutagesAreLoaded() {
        loadCurrent();
        CurrentOutageData data = await(viewModel.currentOutage);
        assertNotNull(data);
        assertEquals(2, data.outageList.size());
        OutageData downtown = data.outageList.get(0);
        assertEquals(101, downtown.getOutageId());
        assertEquals("30301", downtown.getZipCode());
        assertEquals(240, downtown.getNumberOfCustomerAffected());
        assertEquals("Marietta", data.outageList.get(1).getCityName());
    }

    /** A non-2xx answer is not parsed: the failure reaches the screen's messages under the request's tag. */
    @Test
    public void serverErrorIsReportedWithItsTag() {
        server.failNext(OutageRoutes.CURRENT, 500);
        loadCurrent();
        TransactionResponse failure = await(viewModel.messages);
        assertNotNull(failure);
        assertEquals("OUTAGE_CURRENT_TAG", failure.requestTag);
    }
}
