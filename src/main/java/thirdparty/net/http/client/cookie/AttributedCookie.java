package thirdparty.net.http.client.cookie;

/**
 * Cookie whose attributes can be checked for and read by name.
 */
public interface AttributedCookie extends BaseCookie {

    boolean containsAttribute(String name);

    String getAttribute(String name);

}
