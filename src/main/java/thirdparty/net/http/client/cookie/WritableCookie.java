package thirdparty.net.http.client.cookie;

/**
 * A cookie that can be set (HttpClient's SetCookie, relocated); nothing sets one through this type yet.
 */
public interface WritableCookie extends BaseCookie {
}
