/*
 * Drives the API layer against the local test server, or with that server stopped, and checks what
 * a ResponseCallback subclass receives. Answer records which result hook fired and counts finish
 * calls. await polls until finished is set, so a test that sends a real request must go through it
 * before asserting. Bodies can also be fed straight to onSuccess, with no request at all.
 * RoboFixes.resetXutils runs after every test.
 */
package com.talviren.yunjoy.api;

import android.content.Context;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;
import com.talviren.yunjoy.resp.BaseResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The API layer (UserApi, ResponseCallback, ResponseParser): an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    @Rule
    public ServerFixture server = new ServerFixture();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the answer the real ResponseCallback dispatches to. */
    static class Answer<T extends BaseResponse> extends ResponseCallback<T> {
        /**
         * Each stays null unless its hook runs, so a test can tell success, fail and neither
         * apart; a request that never connects leaves both null.
         */
        T success, fail;
        boolean finished;
        /**
         * Unlike the boolean, the count can prove that a bad body finishes exactly once rather
         * than twice.
         */
        int finishes;

        Answer(Class<T> cls, Context context) {
            super(cls, context);
            // Switched off in the constructor, before any request is made, so these callbacks run
            // without the progress display.
            setShowProgress(false);
        }

        @Override
        public void onResultSuccess(Object raw, T result) {
            success = result;
        }

        @Override
        public void onResultFail(Object raw, T result) {
            fail = result;
        }

        @Override
        public void onHttpFinish() {
            finished = true;
            finishes++;
        }
    }

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
    }

    private <T extends BaseResponse> Answer<T> await(Answer<T> answer) {
        // Fails the test if onHttpFinish has not run within 5 s. It returns the same Answer, so
        // calls can chain on it.
        assertTrue(RoboFixes.waitFor(() -> answer.finished, 5000));
        return answer;
    }

    private Answer<BaseResponse> base() {
        return new Answer<>(BaseResponse.class, context);
    }

    @Test
    public void anUnreachableServerToastsTheNetworkMessage() {
        // With the server stopped the request cannot connect; it should reach neither result hook
        // but still finish.
        server.stopServer();
        Answer<BaseResponse> answer = base();
        UserApi.getInstance().feedBack(1, "hello", answer);
        await(answer);
        assertNull(answer.success);
        assertNull(answer.fail);
        // The toast may come after the finish flag is set, so it is polled for up to 3 s instead
        // of being read at once.
        assertTrue(RoboFixes.waitFor(() -> context.getString(R.string.please_check_the_network).equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /** Without a setting, logins, passwords and phones go to the app's server over HTTPS. */
    @Test
    public void theDefaultServerIsReachedOverHttps() {
        // Clearing the override that points requests at the local server leaves buildParams with
        // the app's own address; only its https scheme is checked.
        System.clearProperty("yunjoy.server");
        assertTrue(UserApi.getInstance().buildParams(ApiEndpoint.LOGIN).getUri().startsWith("https://"));
    }

    /** A body the app can't read (a proxy's page) shows the network message; it and an empty body finish once. */
    @Test
    public void anUnreadableBodyToastsTheNetworkMessageAndEachBadBodyFinishesOnce() {
        Answer<BaseResponse> unreadable = base();
        // onSuccess is called directly with an HTML page, as if the transport had delivered it, so
        // no server round trip is needed.
        unreadable.onSuccess("<html>Bad gateway</html>");
        assertTrue(RoboFixes.waitFor(() -> context.getString(R.string.please_check_the_network).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(1, unreadable.finishes);
        Answer<BaseResponse> empty = base();
        // The empty body is checked only for its single finish, not for a toast.
        empty.onSuccess("");
        assertEquals(1, empty.finishes);
    }
}
