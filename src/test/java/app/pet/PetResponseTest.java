/*
 * Checks pet details and feeding through PetResponse replies. A Robolectric shadow of PpcpClient
 * records only each request's name, so a test can check what was sent before feeding the matching
 * reply. MessageHelper.getPetInfo must send one queryPetInfo, take a matching successful reply
 * into its cache and then answer later calls from that cache. UserPetRepository.feedPet must
 * report vitality on success and the code on failure. setUp resets the master to user 100 and
 * clears recorded names. tearDown resets the master again.
 */
package app.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import api.cpp.response.PetResponse;

import app.AppState;
import app.pet2.PetDetailInfo;
import app.pet2.PetFeedInfo;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import profile.property.pet.UserPetRepository;

/** Pets: a pet's details fetched and kept, and feeding a pet from its owner's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PetResponseTest.SentRequests.class)
public class PetResponseTest {

    /** Records what the app hands to the protocol client. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * Static and cleared in setUp, so each test sees only its own requests.
         */
        static final List<String> names = new ArrayList<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> map) {
            names.add(name);
            // Returns an empty string for every request.
            return "";
        }
    }

    /**
     * Static and incremented by each test, so every test works with a pet id no earlier test
     * touched.
     */
    private static int petId = 2000000100;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(100);
        SentRequests.names.clear();
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPetsDetailsAreFetchedOnceAndThenServedFromTheCache() {
        int id = ++petId;
        List<PetDetailInfo> got = new ArrayList<>();
        MessageHelper.getPetInfo(id, false, got::add);
        // The first lookup sends exactly one queryPetInfo and delivers nothing yet.
        assertEquals(List.of("queryPetInfo"), SentRequests.names);

        PetResponse.onQueryPetInfo(0, "{\"_petID\":" + id + ",\"_petName\":\"Momo\",\"_receiveDT\":1700000000}");
        idle();
        assertEquals("Momo", got.get(0).getTitle());
        // _receiveDT is in seconds. The detail keeps milliseconds: 1700000000 × 1000.
        assertEquals(1700000000000L, got.get(0).getReceiveTime());
        assertEquals("Momo", MessageHelper.getPetName(id));

        // The second lookup is answered from the cache, so `got` grows to 2 with no new request.
        MessageHelper.getPetInfo(id, false, got::add);
        assertEquals(2, got.size());
        assertEquals(1, SentRequests.names.size());
    }

    @Test
    public void aFailedOrForeignReplyLeavesTheRequestWaiting() {
        int id = ++petId;
        List<PetDetailInfo> got = new ArrayList<>();
        MessageHelper.getPetInfo(id, false, got::add);

        // A non-zero code, then a success for a different pet id. Neither may answer the waiting
        // request or fill the name cache.
        PetResponse.onQueryPetInfo(1, "{\"_petID\":" + id + ",\"_petName\":\"Momo\"}");
        PetResponse.onQueryPetInfo(0, "{\"_petID\":" + (id + 1) + ",\"_petName\":\"Other\"}");
        idle();
        assertTrue(got.isEmpty());
        assertEquals("", MessageHelper.getPetName(id));
    }

    @Test
    public void feedingAPetReportsItsVitalityOrWhyItFailed() {
        List<Object> outcomes = new ArrayList<>();
        SimpleCPPRequestCallback<Pair<Integer, PetFeedInfo>> callback = new SimpleCPPRequestCallback<Pair<Integer, PetFeedInfo>>() {
            @Override
            public void onSuccess(Pair<Integer, PetFeedInfo> result) {
                outcomes.add(result.getSecond());
            }

            @Override
            public void onFail(int code) {
                outcomes.add(code);
            }
        };
        UserPetRepository repository = new UserPetRepository();
        repository.feedPet(7, 100, "me", (SimpleCPPRequestCallback) callback);
        idle();
        assertTrue(SentRequests.names.contains("feedPet"));
        // Answers the first feed request. Its vitality of 40 reaches onSuccess.
        PetResponse.onFeedPet(0, "{\"_petID\":7,\"_vitalityCur\":40,\"_vitalityMax\":100}");
        idle();
        assertEquals(40, ((PetFeedInfo) outcomes.get(0)).getVitalityCur());

        repository.feedPet(7, 100, "me", (SimpleCPPRequestCallback) callback);
        idle();
        // A non-zero code on the second request reaches onFail with that code.
        PetResponse.onFeedPet(1020017, "{\"_petID\":7}");
        idle();
        assertEquals(1020017, outcomes.get(1));

        // No feed request is waiting any more. This code adds no outcome but must show the
        // maintenance toast.
        PetResponse.onFeedPet(1040006, "{\"_petID\":7}");
        idle();
        assertEquals(2, outcomes.size());
        assertEquals(AppState.getApplication().getString(R.string.the_function_is_maintaining),
                ShadowToast.getTextOfLatestToast());
    }
}
