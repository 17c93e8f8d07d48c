// Stand-in for the social platforms' sign-in and share services (the SDKs behind com.px.social.AgentManager),
// not the real ones: sign-in signs in a local account with no credentials (or fails while a test sets
// failSignIn); share, invite, mini-program, page and app requests are kept in `calls` and printed.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SocialAgents {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static volatile boolean failSignIn;

    public static boolean init(int agent) {
        return true;
    }

    // the local account's login result (an auth code asked with `mode`), or null when sign-in fails
    public static HashMap<String, String> signIn(int agent, int mode) {
        record("sign in " + agent + (failSignIn ? ": failed" : ""));
        if (failSignIn) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        result.put("openId", "local-" + agent);
        result.put("code", "code-" + agent + "-" + mode);
        return result;
    }

    public static HashMap<String, String> userInfo(int agent) {
        HashMap<String, String> info = new HashMap<>();
        info.put("openId", "local-" + agent);
        info.put("nickName", "Local player");
        info.put("headImgUrl", "");
        return info;
    }

    public static void signOut(int agent) {
        record("sign out " + agent);
    }

    public static boolean canInvite(HashMap<String, String> invite) {
        return true;
    }

    public static void share(HashMap<String, String> share) {
        record("share " + share);
    }

    public static void invite(HashMap<String, String> invite) {
        record("invite " + invite);
    }

    public static void ask(int agent, String[] people, String title, String message, int kind) {
        record("ask " + agent + " " + Arrays.toString(people) + " " + title + " " + message + " " + kind);
    }

    public static void launchPage(int agent, String url, String title) {
        record("page " + agent + " " + url + " " + title);
    }

    public static void launchMiniProgram(int agent, String id, String path) {
        record("mini program " + agent + " " + id + " " + path);
    }

    public static void openApplication(int agent) {
        record("open app " + agent);
    }

    private static void record(String call) {
        calls.add(call);
        System.out.println("social: " + call);
    }
}
