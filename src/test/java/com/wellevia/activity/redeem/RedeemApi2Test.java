package com.wellevia.activity.redeem;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.ActivityTestSetup;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedeemApi2Test {
    private Context context;

    @Before
    public void setUp() {
        ActivityTestSetup.init();
        context = RuntimeEnvironment.getApplication();
    }

    private String redeem(String cKey, String code) {
        AtomicReference<String> answer = new AtomicReference<>();
        RedeemApi2.redeemCode(context, true, "gc-1001", cKey, "ch-7", "game-1", code, "", new ActivitySDK.OnRedeemListener() {
            @Override
            public void onSuccess() {
                answer.set("ok");
            }

            @Override
            public void onFail(int code, String msg) {
                answer.set("fail " + code);
            }
        });
        Await.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void codeRedeemsOnceThenTheRoleIsListed() {
        // a role of its own, so that the code is fresh for it whatever ran before in this JVM
        String roleId = "r-" + UUID.randomUUID();
        GameUserInfoHolder.getInstance().setGameUserInfo(context, new GameUserInfo("u-" + roleId, "tok", roleId, "Aria", "12", "0", "s-1", "Server One"));
        assertEquals("ok", redeem("gc-key-1001", "SPRING2026"));
        assertEquals("fail 1002", redeem("gc-key-1001", "SPRING2026"));

        AtomicReference<List<RoleBean>> roles = new AtomicReference<>();
        RedeemApi2.fetchRoles(context, true, "gc-1001", "gc-key-1001", "", "u-" + roleId, "tok", "s-1", new ActivitySDK.OnRolesListener() {
            @Override
            public void onSuccess(List<RoleBean> list) {
                roles.set(list);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        Await.until(() -> roles.get() != null);
        assertEquals(1, roles.get().size());
        assertEquals(roleId, roles.get().get(0).roleId);
        assertEquals(12, roles.get().get(0).lev);
    }

    @Test
    public void wrongCodeAndWrongKeyFailWithTheServersCode() {
        assertEquals("fail 1001", redeem("gc-key-1001", "NOT-A-CODE"));
        assertEquals("fail 401", redeem("another-key", "WELCOME2026"));
    }
}
