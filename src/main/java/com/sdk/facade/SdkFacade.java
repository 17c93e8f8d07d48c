/*
 * Exposes the social agent features as static methods, and each method with a Java body forwards
 * its arguments unchanged to the AgentManager singleton. No state is kept here, so any call order
 * or precondition comes from AgentManager. The native declarations sit beside the forwarding
 * methods and have no Java body, so their behaviour lives entirely in native code. Integer
 * parameters are passed through as agent or login type identifiers exactly as AgentManager expects
 * them.
 */
package com.sdk.facade;

import com.px.social.AgentManager;

import java.util.HashMap;

public final class SdkFacade {
    /**
     * Returns AgentManager's answer as is; the map goes through without being inspected or copied
     * here.
     */
    public static boolean inviteEnable2(HashMap<String, String> hashMap) {
        return AgentManager.getInstance().inviteEnable(hashMap);
    }

    public static native void HACofcLxJWfLWOs(HashMap<String, String> request);


    public static void setUserInfo2(int i, HashMap<String, String> hashMap) {
        AgentManager.getInstance().setUserInfo(i, hashMap);
    }


    /**
     * Uses AgentManager's two-argument login overload, unlike login2, which passes only the agent
     * id.
     */
    public static void loginWithCode(int i, int i2) {
        AgentManager.getInstance().login(i, i2);
    }

    /**
     * The returned map comes straight from AgentManager, so changes a caller makes to it are made
     * to whatever object AgentManager handed out.
     */
    public static HashMap<String, String> getLoginResult2(int i) {
        return AgentManager.getInstance().getLoginResult(i);
    }

    public static void login2(int i) {
        AgentManager.getInstance().login(i);
    }

    public static void launchPage2(int i, String str, String str2) {
        AgentManager.getInstance().launchPage(i, str, str2);
    }

    public static native void WSiALcTismTkKBWZqn(int agentId, HashMap<String, String> request);

    public static void logout2(int i) {
        AgentManager.getInstance().logout(i);
    }

    public static void invite2(HashMap<String, String> hashMap) {
        AgentManager.getInstance().invite(hashMap);
    }

    /**
     * Forwards to askPeopleForSomething with the same argument order: the id, the string array,
     * the two strings and the trailing int.
     */
    public static void askForHelp(int i, String[] strArr, String str, String str2, int i2) {
        AgentManager.getInstance().askPeopleForSomething(i, strArr, str, str2, i2);
    }

    public static HashMap<String, String> getUserInfo2(int i) {
        return AgentManager.getInstance().getUserInfo(i);
    }

    public static native void cwOlC(HashMap<String, String> request);

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void placeholder() {
    }


    public static native void dUKrsUgZO(int loginType, int status);

    public static void updateUserInfo2(int i, int i2) {
        AgentManager.getInstance().updateUserInfo(i, i2);
    }

    public static void openApplication2(int i) {
        AgentManager.getInstance().openApplication(i);
    }

    public static native void hGwRKeje(int socialType, HashMap<String, String> share);

    public static void share2(HashMap<String, String> hashMap) {
        AgentManager.getInstance().share(hashMap);
    }

    public static native void pTlOWrMAEpbf(int agentId, HashMap<String, String> request);

    /**
     * Returns AgentManager's isSupportSocialAgent result for the given id without any check of its
     * own.
     */
    public static boolean isSocialAgentSupported(int i) {
        return AgentManager.getInstance().isSupportSocialAgent(i);
    }

    public static void launchMiniProgram2(int i, String str, String str2) {
        AgentManager.getInstance().launchMiniProgram(i, str, str2);
    }

    public static native void vYjmOrbuKxso(HashMap<String, String> share);

    /**
     * Like isLogined2, this is a query only and changes no state.
     */
    public static boolean isInited2(int i) {
        return AgentManager.getInstance().isInited(i);
    }

    public static boolean isLogined2(int i) {
        return AgentManager.getInstance().isLogined(i);
    }

    public static native void yXIenxSQiSwsyL(int agentId, HashMap<String, String> request);
}
