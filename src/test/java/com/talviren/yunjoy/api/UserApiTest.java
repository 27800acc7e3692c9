package com.talviren.yunjoy.api;

import android.content.Context;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;
import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.resp.BaseResponse;
import com.talviren.yunjoy.resp.UserInfoResponse;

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

/** The API layer (UserApi, ResponseCallback, ResponseParser) against the server replacement, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    @Rule
    public ServerFixture server = new ServerFixture();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the answer the real ResponseCallback dispatches to. */
    static class Answer<T extends BaseResponse> extends ResponseCallback<T> {
        T success, fail;
        boolean finished;

        Answer(Class<T> cls, Context context) {
            super(cls, context);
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
        }
    }

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
    }

    private <T extends BaseResponse> Answer<T> await(Answer<T> answer) {
        assertTrue(RoboFixes.waitFor(() -> answer.finished, 5000));
        return answer;
    }

    private Answer<BaseResponse> base() {
        return new Answer<>(BaseResponse.class, context);
    }

    private Answer<UserInfoResponse> user() {
        return new Answer<>(UserInfoResponse.class, context);
    }

    @Test
    public void loginIsRefusedForAnUnknownPhoneOrAWrongPassword() {
        UserApi api = UserApi.getInstance();
        Answer<UserInfoResponse> unknown = user();
        api.login("13912345678", Md5Util.md5("password1"), unknown);
        await(unknown);
        assertEquals("3", unknown.fail.getReCode());

        int id = server.addUser("13912345678", "password1").id;
        Answer<UserInfoResponse> wrong = user();
        api.login("13912345678", Md5Util.md5("password2"), wrong);
        assertEquals("4", await(wrong).fail.getReCode());
        assertNull(wrong.success);

        Answer<UserInfoResponse> right = user();
        api.login("13912345678", Md5Util.md5("password1"), right);
        assertEquals(id, await(right).success.getUserInfo().getId());
        assertEquals("13912345678", right.success.getUserInfo().getPhone());
    }

    @Test
    public void codesAreCheckedBeforeAnythingIsChanged() {
        UserApi api = UserApi.getInstance();
        Answer<BaseResponse> badPhone = base();
        api.getCode("1391234567", "0", badPhone);
        assertEquals("1", await(badPhone).fail.getReCode());
        Answer<BaseResponse> resetUnknown = base();
        api.getCode("13912345678", "2", resetUnknown);
        assertEquals("3", await(resetUnknown).fail.getReCode());

        Answer<BaseResponse> sent = base();
        api.getCode("13912345678", "0", sent);
        assertEquals("0", await(sent).success.getReCode());
        String code = server.lastCode("13912345678");
        String other = code.equals("0000") ? "1111" : "0000";

        Answer<UserInfoResponse> unverified = user();
        api.regist("13912345678", Md5Util.md5("password1"), unverified);
        assertEquals("2", await(unverified).fail.getReCode());
        Answer<BaseResponse> wrongCode = base();
        api.verifyCode("13912345678", other, wrongCode);
        assertEquals("2", await(wrongCode).fail.getReCode());
        assertNull(server.store().userByPhone("13912345678"));

        int id = server.addUser("13700000000", "password1").id;
        Answer<BaseResponse> newPhoneTaken = base();
        api.getCode("13700000000", "1", newPhoneTaken);
        assertEquals("5", await(newPhoneTaken).fail.getReCode());
        Answer<BaseResponse> reset = base();
        api.resetPwd("13700000000", Md5Util.md5("password2"), other, reset);
        assertEquals("2", await(reset).fail.getReCode());
        assertEquals(Md5Util.md5("password1"), server.store().userById(id).loginPwd);
    }

    @Test
    public void anUnreachableServerToastsTheNetworkMessage() {
        server.stopServer();
        Answer<BaseResponse> answer = base();
        UserApi.getInstance().feedBack(1, "hello", answer);
        await(answer);
        assertNull(answer.success);
        assertNull(answer.fail);
        assertTrue(RoboFixes.waitFor(() -> context.getString(R.string.please_check_the_network).equals(ShadowToast.getTextOfLatestToast()), 3000));
    }
}
