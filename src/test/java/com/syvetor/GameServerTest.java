package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.HashMap;

import start.GameTest;

public class GameServerTest extends GameTest {
    @Test
    public void walletAndCashAnswersReachUnity() throws Exception {
        activity.netCashWithdraw("t1", 3, 1.5f);
        String wallet = lastMessage();
        // Answers reach Unity prefixed by a status: "0" on success, "-1" when the server cannot be
        // reached.
        assertTrue(wallet.startsWith("0"));
        // Numeric arguments are sent as strings, so typeId 3 arrives as "3".
        assertEquals("3", lastRequest().getString("typeId"));
        assertTrue(wallet.contains("\"eTypeId\":\"t1\""));

        activity.cashMoney(88, "o1", "tk", 2f, 1);
        assertTrue(lastMessage().contains("\"orderId\":\"o1\""));
        assertEquals("/cash/money", lastRequest().getString("path"));
    }

    @Test
    public void inviteAndPvpAndCdKeyAnswersReachUnity() throws Exception {
        activity.getInviteDrawList(2, 10);
        assertTrue(lastMessage().contains("\"page\":\"2\""));
        activity.pvpLogin("e1", "p1", "o1");
        String pvp = lastMessage();
        // For pvp the status is followed by the path and then the JSON body.
        assertTrue(pvp.startsWith("0pvp/login"));
        assertTrue(pvp.contains("\"openId\":\"o1\""));
        activity.useCDKey("ABC");
        assertTrue(lastMessage().contains("\"key\":\"ABC\""));
    }

    @Test
    public void surveyAndQuestionnaireAnswersReachUnity() throws Exception {
        activity.getSurveyVerForNet();
        assertTrue(lastMessage().startsWith("0{"));
        activity.openQuestionnaire("q7");
        assertEquals("true", lastMessage());
        assertEquals("q7", lastRequest().getString("placeId"));
    }

    @Test
    public void gameSystemReportCarriesTheSceneOrAsksUnityForIt() throws Exception {
        // With no scene name set, the report sends an empty scene and one message goes to Unity to
        // ask for it.
        activity.gameSystemReport("win", 1, 2, 3, new HashMap<String, String>(), "a", "b");
        settle();
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals("", lastRequest().getString("scene"));

        activity.setSceneName("arena");
        // Once a scene name is set, it goes into the report sent to /system/2001.
        activity.gameSystemReport("lose", 4, 5, 6, "a", "b", "c");
        settle();
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals("arena", lastRequest().getString("scene"));
        assertEquals("/system/2001", lastRequest().getString("path"));
    }

    @Test
    public void configFetchedIsWhatTheGettersAnswer() throws Exception {
        activity.initGameConfig(5);
        // The answer of initGameConfig is also what getCustomSwitch returns for a key.
        assertEquals("5", lastMessage());
        assertEquals("5", activity.getCustomSwitch("flag"));
        activity.getBlackConfig("ban");
        settle();
        // The data fetched by getBlackConfig is read back through getConfigVigameValue.
        assertEquals("ban", activity.getConfigVigameValue("data"));
    }

    @Test
    public void unreachableServerReachesUnityAsFailure() throws Exception {
        server.stop();
        activity.netCashGetCoins();
        // With the server stopped, Unity still gets an answer, and its status is "-1".
        assertTrue(lastMessage().startsWith("-1"));
    }
}
