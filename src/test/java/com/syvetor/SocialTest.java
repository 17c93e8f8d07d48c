package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.config.ConfigHelper;
import com.px.social.AgentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.sdk.bridge.Message2;
import standin.SocialAgents;
import start.GameTest;

// The native library's config, and social sign-in and share through the social agents.
public class SocialTest extends GameTest {
    /**
     * Message2 results taken from the EventBus. Code 0 is login, 1 user info, 2 login with info
     * and 22 the customer service page.
     */
    private final List<Message2> results = new ArrayList<>();

    @Subscribe
    public void result(Message2 message) {
        results.add(message);
    }

    @Before
    public void listen() {
        AgentManager.instance = null;
        SocialAgents.calls.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void quiet() {
        SocialAgents.failSignIn = false;
        EventBus.getDefault().unregister(this);
    }

    private Message2 last(int code) throws InterruptedException {
        // settle first lets asynchronous results arrive. The result is the latest message with the
        // code, or null.
        settle();
        Message2 found = null;
        for (Message2 message : results) {
            if (message.getCode() == code) {
                found = message;
            }
        }
        return found;
    }

    @Test
    public void configValueComesFromTheNativeLibrary() {
        assertEquals("1.0.2.3", activity.getConfigValue("version"));
        // A key the native library lacks gives "".
        assertEquals("", activity.getConfigValue("missing"));
    }

    @Test
    public void configIsNotReadWhileNoScreenIsShown() {
        // After the screen is destroyed, ConfigHelper answers "" instead of reading.
        controller.destroy();
        assertEquals("", ConfigHelper.requestResult("version"));
    }

    @Test
    public void loginSignsInTheLocalAccountWhoseInfoReachesUnity() throws Exception {
        activity.login(1);
        // args[0] is the success flag, and args[1] is the user info as JSON.
        assertEquals(true, last(0).getArgs()[0]);

        activity.getUserInfo(1);
        assertEquals(true, last(1).getArgs()[0]);
        assertEquals("local-1", new JSONObject((String) last(1).getArgs()[1]).getString("openId"));
        assertTrue(lastMessage().contains("local-1"));
    }

    @Test
    public void failedOrUnsupportedLoginLeavesThePlayerSignedOut() throws Exception {
        SocialAgents.failSignIn = true;
        activity.login(1);
        assertEquals(false, last(0).getArgs()[0]);
        activity.getUserInfo(1);
        assertEquals(false, last(1).getArgs()[0]);

        SocialAgents.failSignIn = false;
        // Agent 3 is unsupported, so its login fails without reaching any agent. The one call
        // recorded is the earlier failed sign-in.
        assertFalse(activity.isSupportSocialAgent(3));
        activity.login(3);
        assertEquals(false, last(0).getArgs()[0]);
        assertEquals(1, SocialAgents.calls.size());
    }

    @Test
    public void closingTheAccountSignsOutOfEachAgent() throws Exception {
        activity.loginAndGetUserInfo(2);
        assertEquals("local-2", new JSONObject((String) last(2).getArgs()[1]).getString("openId"));

        // closeAccount signs out of each agent, so user info afterwards fails.
        activity.closeAccount();
        settle();
        activity.getUserInfo(2);
        assertEquals(false, last(1).getArgs()[0]);
        assertTrue(SocialAgents.calls.contains("sign out 2"));
    }

    @Test
    public void weChatInfoIsAnAuthCodeOfTheAskedType() throws Exception {
        activity.getWeChatInfo(5);
        assertEquals("code-1-5", new JSONObject((String) last(1).getArgs()[1]).getString("code"));
    }

    @Test
    public void shareAndMiniProgramReachTheSocialAgents() throws Exception {
        activity.share("{\"title\":\"t\"}");
        activity.openMiniProgram("gh_1", "pages/index");
        settle();
        // The share JSON reaches the agent as a map. Calls are recorded in order.
        assertEquals("share {title=t}", SocialAgents.calls.get(0));
        assertEquals("mini program 1 gh_1 pages/index", SocialAgents.calls.get(1));
    }

    @Test
    public void weChatCustomerServiceOpensItsPage() throws Exception {
        activity.openWxCustomer("https://kf.example/1", "Help");
        assertEquals(22, last(22).getCode());
        assertEquals("page 1 https://kf.example/1 Help", SocialAgents.calls.get(0));
    }

    @Test
    public void inviteIsSharedWithThePlayersId() throws Exception {
        activity.inviteShare();
        // The invite carries the player's uuid.
        assertEquals("invite {uuid=" + activity.getUuid() + "}", SocialAgents.calls.get(0));
    }
}
