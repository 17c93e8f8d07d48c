package com.px.social;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;

import app.sdk.core.common.config.AppConfig;
import standin.SocialAgents;

// The social agents (sign-in and share platforms, by id) the shell is set up with (settings "social"):
// sign-in, the signed-in account's login result and user info, share, invites, pages and mini programs.
public class AgentManager {
    /**
     * Built by getInstance, which reads the settings only once; agents added to the settings later
     * are not seen.
     */
    public static AgentManager instance;

    /**
     * Every id listed in the settings. inited holds only those whose SocialAgents.init returned
     * true; only those can sign in.
     */
    public final HashSet<Integer> agents = new HashSet<>();
    public final HashSet<Integer> inited = new HashSet<>();
    /**
     * Keyed by agent id. An entry here is what counts as signed in for isLogined.
     */
    public final HashMap<Integer, HashMap<String, String>> loginResults = new HashMap<>();
    public final HashMap<Integer, HashMap<String, String>> userInfos = new HashMap<>();

    public static synchronized AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
            JSONObject social = AppConfig.getInstance().config.optJSONObject("social");
            JSONArray ids = social != null ? social.optJSONArray("agents") : null;
            // A missing "social" section or "agents" array leaves both sets empty.
            for (int i = 0; ids != null && i < ids.length(); i++) {
                // optInt reads a non-number entry as 0, so such an entry registers agent 0.
                int agent = ids.optInt(i);
                instance.agents.add(agent);
                if (SocialAgents.init(agent)) {
                    instance.inited.add(agent);
                }
            }
        }
        return instance;
    }

    public boolean isSupportSocialAgent(int agent) {
        return agents.contains(agent);
    }

    public boolean isInited(int agent) {
        return inited.contains(agent);
    }

    public synchronized boolean isLogined(int agent) {
        return loginResults.containsKey(agent);
    }

    public void login(int agent) {
        login(agent, 0);
    }

    // signs in with the agent (mode: what the login asks for); a failed sign-in leaves it signed out
    public synchronized void login(int agent, int mode) {
        // An agent that is not inited counts as a failed sign-in, which also drops any earlier
        // result.
        HashMap<String, String> result = isInited(agent) ? SocialAgents.signIn(agent, mode) : null;
        if (result == null) {
            loginResults.remove(agent);
            return;
        }
        loginResults.put(agent, result);
        // User info is fetched right after each successful sign-in.
        userInfos.put(agent, SocialAgents.userInfo(agent));
    }

    public synchronized HashMap<String, String> getLoginResult(int agent) {
        HashMap<String, String> result = loginResults.get(agent);
        // No result gives a fresh empty map, never null; changes to that map are not kept.
        return result != null ? result : new HashMap<String, String>();
    }

    public synchronized void logout(int agent) {
        // signOut is called only for an agent that was signed in. User info is cleared either way.
        if (loginResults.remove(agent) != null) {
            SocialAgents.signOut(agent);
        }
        userInfos.remove(agent);
    }

    public synchronized void setUserInfo(int agent, HashMap<String, String> info) {
        userInfos.put(agent, info);
    }

    public synchronized HashMap<String, String> getUserInfo(int agent) {
        HashMap<String, String> info = userInfos.get(agent);
        return info != null ? info : new HashMap<String, String>();
    }

    // asks the agent again for the signed-in account's user info
    public synchronized void updateUserInfo(int agent, int mode) {
        // Does nothing for an agent that is not signed in.
        if (isLogined(agent)) {
            userInfos.put(agent, SocialAgents.userInfo(agent));
        }
    }

    public void share(HashMap<String, String> share) {
        SocialAgents.share(share);
    }

    public boolean inviteEnable(HashMap<String, String> invite) {
        // Invites need at least one inited agent, whatever the invite holds.
        return !inited.isEmpty() && SocialAgents.canInvite(invite);
    }

    public void invite(HashMap<String, String> invite) {
        SocialAgents.invite(invite);
    }

    public void askPeopleForSomething(int agent, String[] people, String title, String message, int kind) {
        SocialAgents.ask(agent, people, title, message, kind);
    }

    public void launchPage(int agent, String url, String title) {
        SocialAgents.launchPage(agent, url, title);
    }

    public void launchMiniProgram(int agent, String id, String path) {
        SocialAgents.launchMiniProgram(agent, id, path);
    }

    public void openApplication(int agent) {
        SocialAgents.openApplication(agent);
    }
}
